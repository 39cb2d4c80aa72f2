/*
 * Runs the cleric's hammer skill in the game screen. It fixes the damage, shows a looping hammer
 * swing in the skill effect group and makes every MonsterActor on the stage answer taps with
 * HitMonster. A tap while the group is not empty aims the hammer at the monster, moves it into the
 * stage and flies it there. The hammer sound plays at the moment of the tap. When the flight ends,
 * the monster is wounded by the stored amount and the game switches to the Attack phase.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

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

public class ClericHammerOfGod extends SkillEffect {
	
	/**
	 * Static, so it is shared by every instance and by the static listener. It is set only through
	 * SetAmount.
	 */
	static int amount;
	
	public static void SetAmount(){
		// The base damage is 2, or 4 when the acting hero holds doubledamage. That state is
		// removed by the multiplier call.
		amount = 2*SpecialStateObserver.GetCorrrectionMultiplier();
	}
	
	public void SetSkillEffectActor() {
		// Computed once at setup, so the doubledamage check runs once per use of the skill. Each
		// hit reads the stored value.
		ClericHammerOfGod.SetAmount();
		
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		// Clearing leaves the hammer as child 0, which HitMonster reads as the hammer.
		seActor.clear();
		
		SimpleActor hammer = new SimpleActor(Assets.Skills.findRegion("clericHammerOfGod_active"));
		hammer.setSize(2.5f, 2.5f);
		hammer.setOrigin(1.25f, 1.25f);
		hammer.setPosition(0.5f, 0f);
			
		seActor.addActor(hammer);
		this.AddActionAnimation(hammer);
		
		seActor.setVisible(true);
		
		for(Actor a:twod.stage.getActors()){
			if(a instanceof MonsterActor){ 
				a.clearListeners();
				a.addListener(HitMonster);
			}
		} 
	}
	
	public static final EventListener HitMonster = new InputListener(){
		public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
			boolean res = false;
			// Once the effect actor is empty, taps return false and stay unhandled.
			if(!FighterCharge.SkillEffectActorEmpty()){
				final MonsterActor ma = (MonsterActor)event.getListenerActor();
				
				SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
				// The hammer must be the group's first child. The angle is read before the hammer is
				// moved out of the group.
				SimpleActor hammer = (SimpleActor) seActor.getChildren().get(0);
				float angle = (float) FighterCharge.CalculateAngleBetweenTwoPoint(ma.getX(), ma.getY(), hammer.getX(), hammer.getY());
				
				FighterCharge.RemoveActorFromGroupAndInsertInStage(hammer, ScreenManager.GetGameScreen().SkillEffectActor);
				
				// A quick 0.05 s turn toward the target comes first. Then comes a half-second
				// flight that shrinks the hammer to half scale, and a fade. The damage and the
				// phase change run only after all of that finishes.
				hammer.addAction(sequence(
						rotateBy(angle, 0.05f),
					    parallel(moveTo(ma.getX(), ma.getY(), 0.5f), scaleTo(0.5f, 0.5f, 0.5f), rotateTo(angle*0.5f, 0.5f)), 
					    fadeOut(0.05f),
					    new Action(){
					    	@Override
							public boolean act(float delta) {
					    		ma.WoundMonster(amount);
					    		
					    		delve.GameInstance.setCurrentPhase(GamePhase.Attack);
								return true;
							} 
					    },
					    removeActor()
						));
			
				AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_HAMMERHIT);
				res = true;
			}
			return res;
		}
	};
	
	/**
	 * Loop: rise by (1, 2) while tilting, drop 1.5 across and 2 down while turning to 90°, then
	 * hide, reset the rotation, snap back to (0.5, 0), its start spot from setup, and show again.
	 */
	public void AddActionAnimation(SimpleActor a){
		 a.addAction(forever(sequence(parallel(moveBy(1f, 2f, 1f), 
											   rotateBy(-30f, 1f)),
									  parallel(moveBy(-1.5f, -2f, 0.5f), rotateTo(90,0.5f)),
									  fadeOut(0.05f),
									  rotateTo(0f), 
									  moveTo(0.5f, 0f, 0.05f),
									  fadeIn(0.05f)
									  )));
	}
}
