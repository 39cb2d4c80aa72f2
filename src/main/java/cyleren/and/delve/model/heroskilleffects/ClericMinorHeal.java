/*
 * Shows two pulsing hearts in the shared skill effect actor and makes every eligible hero a heal
 * target. SetSkillEffectActor builds the hearts, starts their loop through AddActionAnimation and
 * attaches the static HealHero listener to the heroes. One tap on a hero sends both hearts to it.
 * The heal, the recharge and the switch back to the attack phase happen when the first heart
 * arrives, not at the tap.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class ClericMinorHeal extends SkillEffect {
	static int index;
	/**
	 * HP restored by one cast; being static, the value is shared by every instance.
	 */
	static int amount = 2;
	private static int RECHARGE = 2;

	public static final EventListener HealHero = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

			// Ignores the tap once the hearts have left the skill effect actor, so a second tap
			// cannot launch them again.
			if(FighterCharge.SkillEffectActorEmpty())
				return false;
			
			final HeroActor ha = (HeroActor)event.getListenerActor();
			SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
			// Walking a copy lets each heart be moved out of seActor without iterating the group's
			// live child array.
			ArrayList<Actor> arr = new ArrayList<Actor>();
			for(Actor a : seActor.getChildren()){
				arr.add(a);
			}
			for(Actor a : arr){
				FighterCharge.RemoveActorFromGroupAndInsertInStage(a,ScreenManager.GetGameScreen().SkillEffectActor);
				if(arr.indexOf(a)==0){
					// only the first heart applies the heal and ends the skill
					a.addAction(sequence(parallel(moveTo(ha.getX()+ha.getWidth()*0.5f,ha.getY()+ha.getHeight()*0.5f,0.5f),rotateTo(0,0.5f),fadeOut(0.5f)),new Action(){

						@Override
						public boolean act(float delta) {
							// Runs once after the 0.5 s flight, because act returns true. It marks
							// the used skill unavailable with RECHARGE, adds amount HP to the
							// tapped hero and returns the game to the attack phase.
							ScreenManager.GetGameScreen().getUsedSkillActor().getSkill().setUnavailable(ClericMinorHeal.RECHARGE);
							ha.CorrectHeroHP(amount);
							delve.GameInstance.setCurrentPhase(GamePhase.Attack);
							return true;
						}			
						
					},removeActor()));
					
				}else {
					// The other heart makes the same flight to the hero's centre (a hero at x 10
					// with width 4 gives x 12) and is removed without any game effect.
					a.addAction(sequence(parallel(moveTo(ha.getX()+ha.getWidth()*0.5f,ha.getY()+ha.getHeight()*0.5f,0.5f),rotateTo(0,0.5f),fadeOut(0.5f)),removeActor()));						
				}
			}
			return true;
		}
	};
	private boolean resurrect = false;

	@Override
	public void SetSkillEffectActor(){
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
		// Clearing drops whatever an earlier skill left in the shared actor before the hearts are
		// added.
		seActor.clear();
		for(int i=0;i<2;i++){
			SimpleActor heart = new SimpleActor(Assets.Tools.findRegion("heart"));
			heart.setSize(2.5f,2.5f);
			heart.setOrigin(1.25f,1.25f);
			// The hearts overlap by half their width: the first sits at x 0 and the second at x
			// 1.25.
			heart.setPosition(i*2.5f*0.5f,0);
			seActor.addActor(heart);
			// index is static and must be set before AddActionAnimation, which reads it to pick
			// this heart's tilt.
			index = i;
			AddActionAnimation(heart);
		}
		seActor.setVisible(true);
		for(Actor a : twod.stage.getActors()){
			if(a instanceof HeroActor){
				if(((HeroActor) a).getHero() != 	null){
					// Dead heroes are targets only when resurrect is set; heroes that fail a check
					// keep their current listeners.
					if(isResurrect() || !((HeroActor) a).getHero().isDead()){
						a.clearListeners();					
						a.addListener(HealHero);
					}
				}
			}
		}
	}
	
	@Override
	public void AddActionAnimation(SimpleActor a){
		float angle;
		// The first heart tilts to 45 degrees and any other to -45. One loop rises 2 units while
		// tilting, fades out, snaps upright, sinks back and fades in, about 2 s in all.
		if(index==0) angle = 45;
		else angle = -45;
		
		a.addAction(forever(sequence(parallel(moveBy(0,2,0.5f),rotateTo(angle, 0.5f)),fadeOut(0.5f),rotateTo(0),moveBy(0,-2,0.5f),fadeIn(0.5f))));
	}

	public boolean isResurrect() {
		return resurrect;
	}

	public void setResurrect(boolean resurrect) {
		this.resurrect = resurrect;
	}
}
