/*
 * Shows two counter-rotating cogs in the game screen's effect group and gives every monster on the
 * stage the DisableTrap listener. The group itself gets no listener, so only taps on monsters
 * count. A tap flies the cogs off and wounds the first monster in the game screen's list by its
 * full current HP. It then sets the Attack phase after a second.
 */
package cyleren.and.delve.model.heroskilleffects;

import java.util.Iterator;

import com.badlogic.gdx.math.Interpolation;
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
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class RogueDeactivateTrap2 extends SkillEffect {
	SimpleActor cog;
	SimpleActor cog2;
	@Override
	public void SetSkillEffectActor() {
		final SkillEffectActor seActor=ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
	   cog =new SimpleActor(Assets.Skills.findRegion("cog"));
	  cog.setSize(3, 3);
	  cog.setOrigin(1.5f, 1.5f);
	  cog2=new SimpleActor(Assets.Skills.findRegion("cog"));
	  cog2.setSize(2, 2);
	  cog2.setOrigin(1, 1);
	  cog2.setPosition(2, 2);
	  cog.setPosition(0, 0);
		
		  	seActor.addActor(cog);
		  	seActor.addActor(cog2);		  		  		  
		  	// One turn per 4 s for the big cog, one reverse turn per 2 s for the small one.
		  	cog.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(360,4))));
		  	cog2.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(-360,2))));
		  	cog.toFront();
		  	seActor.setVisible(true);
       
	  	seActor.setVisible(true);	  	
	  	 Iterator<Actor> iter = twod.stage.getActors().iterator();
			while (iter.hasNext()) {
				Actor a = iter.next();	
				if (a instanceof MonsterActor){
					a.clearListeners();
					a.addListener(DisableTrap);		
					}
			}
	}
	
	 @Override
	    public void AddActionAnimation(SimpleActor actor){
	}
	    
	/**
	 * An instance field so it can reach the cogs set up above.
	 */
	private final EventListener DisableTrap=new InputListener() {		
	
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

			if (	!FighterCharge.SkillEffectActorEmpty()){

					FighterCharge.RemoveActorFromGroupAndInsertInStage(cog,ScreenManager.GetGameScreen().SkillEffectActor);
					FighterCharge.RemoveActorFromGroupAndInsertInStage(cog2,ScreenManager.GetGameScreen().SkillEffectActor);


					// Both cogs fly up and left on a circle curve over 1 s while spinning once,
					// then remove themselves.
					cog.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-20,5,1,Interpolation.circle),Actions.rotateBy(360,1)),
					Actions.removeActor()
					));
					cog2.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-15,15,1,Interpolation.circle),Actions.rotateBy(360,1)),
					Actions.removeActor()
					));
					
					// The target is looked up at tap time rather than taken from the tapped actor,
					// and the list must not be empty.
					MonsterActor monsterTrapActor=ScreenManager.GetGameScreen().GetMonsterActors().get(0);
					monsterTrapActor.WoundMonster(monsterTrapActor.getMonster().getCurrenthp());
					
					
					// Delayed 1 s so the phase changes after the cogs are gone.
					twod.stage.addAction(Actions.sequence(
							Actions.delay(1),
							new Action() {
								@Override
								public boolean act(float delta) {
									delve.GameInstance.setCurrentPhase(GamePhase.Attack);
									return true;
								}
							}
							));
			
			return true;
		}
		return false;
		}
		};
}
