/*
 * Sets up the rogue's backstab as a dagger thrown by tapping. The game screen's effect group is
 * cleared and given one spinning dagger, and every monster on the stage gets the shared HitMonster
 * listener in place of its own. A tapped monster receives the dagger, takes the static amount as
 * damage, and the phase switches to Attack.
 */
package cyleren.and.delve.model.heroskilleffects;

import java.util.Iterator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class RogueBackstab extends SkillEffect {
	/**
	 * Static, so the static listener can read it; whichever setup ran last decides the damage.
	 */
	static int amount;

	private void SetAmount(){	
		// Selected dice count times the correction multiplier, e.g. 3 dice with a multiplier of 2
		// give 6.
		amount= UserParams.GetInstance().getDice().SelectedDices.size()*SpecialStateObserver.GetCorrrectionMultiplier();
	}
	@Override
	public void SetSkillEffectActor(){
		final SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
		SetAmount();
		
		
		SimpleActor dagger=new SimpleActor(Assets.Skills.findRegion("rogueBackstab_active"));
	      dagger.setSize(2.5f,2.5f);
	      dagger.setOrigin(1.25f, 1.25f);
	      dagger.setPosition(0.5f, 0);
	  	seActor.addActor(dagger);
	  	
	  	AddActionAnimation(dagger);
	  	seActor.setVisible(true);
	  	
	  	
	  	
	  	 Iterator<Actor> iter = twod.stage.getActors().iterator();
			while (iter.hasNext()) {
				Actor a = iter.next();	
				if (a instanceof MonsterActor){
					// Clearing first drops the monster's earlier listeners, so a tap only throws
					// the dagger.
					a.clearListeners();
					a.addListener(HitMonster);		
					}
			}
	
	}
	@Override
	public void AddActionAnimation(SimpleActor actor) {
		actor.addAction(Actions.forever(Actions.rotateBy(360,2)));
		
	}
	final public static EventListener HitMonster = new InputListener(){
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {		
		// Taps are ignored once the effect actor is empty; returning false
		// leaves the event unhandled.
		if (	!FighterCharge.SkillEffectActorEmpty()){
				
			final MonsterActor ma = (MonsterActor) event.getListenerActor();

			final SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
			// Setup leaves the dagger as the group's first child.
			final SimpleActor dagger=(SimpleActor)seActor.getChildren().get(0);
			
	
			
			// The angle is read while the dagger is still in the effect group, before it moves to
			// the stage.
			float angle=(float)FighterCharge.CalculateAngleBetweenTwoPoint(ma.getX(), ma.getY(), dagger.getX(), dagger.getY());
			FighterCharge.RemoveActorFromGroupAndInsertInStage(dagger,ScreenManager.GetGameScreen().SkillEffectActor);

		
			
			// The dagger turns in 0.05 s. Over the next 0.5 s it flies to the monster while easing
			// to half the angle and shrinking to half size, then it fades, deals the wound and
			// removes itself.
			dagger.addAction(Actions.sequence(Actions.rotateBy(angle,0.05f),
					Actions.parallel(
							Actions.rotateTo(angle*.5f,0.5f),
			        		Actions.moveTo(ma.getX(), ma.getY(),0.5f),
			        		Actions.scaleTo(0.5f,0.5f, 0.5f)
							),				
					Actions.fadeOut(0.05f),
					
					new Action() {
						
						@Override
						public boolean act(float delta) {
							ma.WoundMonster(amount);
							delve.GameInstance.setCurrentPhase(GamePhase.Attack);
							return true;
						}
					},
					
					Actions.removeActor()
					));
			
			
			
			// The sound plays at the tap, about 0.6 s before the wound.
			AudioManager
			.getInstance()
			.onNotify(
					AudioObserver.AudioCommand.sound_play,
					AudioObserver.AudioTypeEvent.SFX_DAGGER);
			
		return true;
		}
		else
			return false;
			}	
	};
}
