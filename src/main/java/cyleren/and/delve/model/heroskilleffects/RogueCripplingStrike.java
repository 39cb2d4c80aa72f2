/*
 * Sets up the rogue's crippling strike as a fist that bobs and swaps its image in the game
 * screen's effect group until a monster is tapped. Setup clears the group, replaces the listeners
 * of every monster on the stage with the shared HitMonster and computes the static amount. A tap
 * flies the fist to the monster, wounds it by amount and switches the phase to Attack.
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
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class RogueCripplingStrike extends SkillEffect {
	/**
	 * Static so the static listener can read it; it holds whatever the latest setup computed.
	 */
	static int amount=0;
	private void SetAmount(){		
	
		 // Damage is the value of the current heroes' crippling-strike skill combination times the
		 // correction multiplier, e.g. a value of 4 and a multiplier of 2 give 8.
		 amount=UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(SkillType.rogueCripplingStrike).getSkillCombination().GetValue()*SpecialStateObserver.GetCorrrectionMultiplier();

	}
	@Override
	public void SetSkillEffectActor(){
		final SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
		
		SimpleActor fist=new SimpleActor(Assets.Skills.findRegion("rogueCripplingStrikeStarted"));
	      fist.setSize(2.5f,2.5f);
	      fist.setOrigin(1.25f, 1.25f);
	      fist.setPosition(-0.75f, 1.25f);
	  	seActor.addActor(fist);	
	  	AddActionAnimation(fist);
	  	seActor.setVisible(true);

	  	
	  	 Iterator<Actor> iter = twod.stage.getActors().iterator();
			while (iter.hasNext()) {
				Actor a = iter.next();	
				if (a instanceof MonsterActor){
					a.clearListeners();
					a.addListener(HitMonster);		
					}
			}	  	
	  	
	  	// This runs after the listeners are in place, which still works because amount is only
	  	// read when the fist lands.
	  	SetAmount();

	}

	 @Override
	    public void AddActionAnimation(SimpleActor actor){
		 // Each loop slides the fist 1 right and 3 down over 1 s and shows the flying image. It
		 // then snaps back in 0.05 s and shows the starting image again.
		 actor.addAction(
	        		Actions.forever(
	        				Actions.sequence(
	        						Actions.moveBy(1,-3,1f), 
	        						new Action() {
				        				@Override
				        				public boolean act(float delta) {
				        					// The fist is looked up as the effect group's first
				        					// child rather than taken from the parameter, so the
				        					// group must still hold it first.
				        					SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
				        					SimpleActor fist=(SimpleActor)seActor.getChildren().get(0);
				        					fist.setRegion(Assets.Skills.findRegion("rogueCripplingStrikeFlying"));	
				        					return true;
				        				}
				        			},
				        			Actions.moveBy(-1,3,.05f),
				        			new Action() {
				        				@Override
				        				public boolean act(float delta) {
				        					SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
				        					SimpleActor fist=(SimpleActor)seActor.getChildren().get(0);
				        					fist.setRegion(Assets.Skills.findRegion("rogueCripplingStrikeStarted"));	
				        					return true;
				        				}
				        			}
				        			
				        			)));
	  }
	    
	final public static EventListener HitMonster = new InputListener(){
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {		
		// Taps are ignored once the effect actor is empty.
		if (	!FighterCharge.SkillEffectActorEmpty()){
				
			final MonsterActor ma = (MonsterActor) event.getListenerActor();

			final SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
			// Setup leaves the fist as the group's first child.
			final SimpleActor fist=(SimpleActor)seActor.getChildren().get(0);
			
	
			
			// The angle is read before the fist leaves the effect group for the stage.
			float angle=(float)FighterCharge.CalculateAngleBetweenTwoPoint(ma.getX(), ma.getY(), fist.getX(), fist.getY());
			FighterCharge.RemoveActorFromGroupAndInsertInStage(fist,ScreenManager.GetGameScreen().SkillEffectActor);

		
			
			// The fist turns toward the monster in 0.05 s. Over 0.5 s it flies there, eases to
			// half the angle and shrinks to half size, then it fades, wounds and is removed.
			fist.addAction(Actions.sequence(Actions.rotateBy(angle,0.05f),
					Actions.parallel(
							Actions.rotateTo(angle*.5f,0.5f),
			        		Actions.moveTo(ma.getX(), ma.getY(),0.5f),
			        		Actions.scaleTo(0.5f,0.5f, 0.5f)
							),				
					Actions.fadeOut(0.05f),
					
					new Action() {
						
						@Override
						public boolean act(float delta) {
							// amount is read here at impact, about 0.6 s after the tap.
							ma.WoundMonster(amount);
							delve.GameInstance.setCurrentPhase(GamePhase.Attack);
							return true;
						}
					},
					
					Actions.removeActor()
					));
			
			
			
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
