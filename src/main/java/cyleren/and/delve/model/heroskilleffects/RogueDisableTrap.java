/*
 * Runs the rogue's trap disarm on the trap disarm screen. Setup shows a bobbing disarm icon in
 * that screen's effect group, creates a fresh die and gives every TrapActor on the stage the
 * DisableTrap listener. Tapping a trap marks it resolved, throws the die from the icon to the trap
 * and compares the roll plus the selected skill's modifier with the trap's difficulty. A miss
 * costs the selected hero the trap's deadliness in HP; either way the game is saved.
 */
package cyleren.and.delve.model.heroskilleffects;

import java.util.Iterator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.TrapActor;
import cyleren.and.delve.model.actors.sDiceActor;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class RogueDisableTrap extends SkillEffect {
	private SimpleActor  disarm;
	/**
	 * One die per setup, reused by every trap tapped afterwards.
	 */
	private sDiceActor diceActor;
	
	@Override
	public void SetSkillEffectActor() {
		diceActor=new sDiceActor();
		final SkillEffectActor seActor=ScreenManager.GetTrapDisarmScreen().skillEffectActor;
		seActor.clear();
		
		disarm=new SimpleActor(Assets.Skills.findRegion("rogueDisableTrap"));
	    disarm.setSize(2.5f,2.5f);
	      disarm.setOrigin(1.25f, 1.25f);
	      disarm.setPosition(0, 0);
		
	  	seActor.addActor(disarm);
	  	AddActionAnimation(disarm);
	  	seActor.setVisible(true);       
	  	
	  	 Iterator<Actor> iter = twod.stage.getActors().iterator();
			while (iter.hasNext()) {
				Actor a = iter.next();	
				if (a instanceof TrapActor){
					a.clearListeners();
					a.addListener(DisableTrap);		
					}
			}
	}
	 @Override
	    public void AddActionAnimation(SimpleActor actor){
		 // The start delay is 0.2 s per index in the game screen's effect group, e.g. index 2
		 // waits 0.4 s.
		 final int childrenIndex=ScreenManager.GetGameScreen().SkillEffectActor.getChildren().indexOf(actor,true);
		   float delay=childrenIndex*0.2f;
		   // After the delay the icon spins half a turn per 0.5 s while bobbing 1 up and back each
		   // second, with no end.
		   actor.addAction(Actions.sequence(
				    Actions.delay(delay),
				    Actions.forever(
				    		Actions.parallel(
				    				Actions.rotateBy(180,0.5f),				      		      
				    					Actions.sequence(
				    							Actions.moveBy(0,1,.5f),
				    							Actions.moveBy(0,-1,.5f)
				    							)			      		      			
				    			)					
				    		)
				    ));
	  }
	private final EventListener DisableTrap=new InputListener() {		
	
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			final TrapActor trapactor=(TrapActor) event.getListenerActor();
			// A resolved trap swallows the tap, so each trap is rolled at most once. It is marked
			// resolved at the tap, so a second tap during the throw rolls nothing.
			if (trapactor.getTrap().isResolved())return true;
			trapactor.getTrap().setResolved(true);
			
			twod.tooltip.HideTooltip();
			
			// The die starts where the icon sits, found by adding the icon's offset to the effect
			// group's position.
			diceActor.setPosition(ScreenManager.GetTrapDisarmScreen().skillEffectActor.getX()+disarm.getX(), ScreenManager.GetTrapDisarmScreen().skillEffectActor.getY()+disarm.getY());
			twod.stage.addActor(diceActor); 
			disarm.addAction(
							Actions.sequence(
		      		Actions.fadeOut(.1f),
		      		Actions.removeActor()
		      		));

			 diceActor.setRolled(true);	
			  // MathUtils.random(1, 6) includes both ends, like a six-sided die.
			  diceActor.setResult(MathUtils.random(1, 6));
			    // This total is fixed at the tap, e.g. a roll of 4 with a modifier of 1 gives 5.
			    final int disableTrapResult=diceActor.getResult()+Skill.getDisableTrapModificator(ScreenManager.GetTrapDisarmScreen().getSelectedSkillActor().getSkill().getType());
			   
			// The selected skill actor must sit two levels below its HeroActor.
			final HeroActor ha=(HeroActor)(ScreenManager.GetTrapDisarmScreen().getSelectedSkillActor().getParent().getParent());

			 
			diceActor.addAction( Actions.sequence(
					  Actions.parallel(
						Actions.moveTo(trapactor.getX()+trapactor.getWidth()*.5f, trapactor.getY()+trapactor.getHeight()	,0.5f),
						Actions.rotateBy(180,0.5f)
						),
				
						new Action() {
							@Override
							public boolean act(float delta) {
								diceActor.setRolled(false);				
								// Ties succeed. A total of 5 against difficulty 5 turns the die
								// green and costs nothing, while 3 against 5 turns it red and
								// takes the deadliness from the hero's HP.
								if (disableTrapResult>=trapactor.getTrap().getDifficulty()){
									  diceActor.setColor(Color.GREEN);
								  }else{
									  diceActor.setColor(Color.RED);
									  int damage=trapactor.getTrap().getDeadliness();
									 ha.CorrectHeroHP(-damage);
								}
								// The trap is saved on either outcome, and the button back to the
								// dungeon is enabled once every trap is resolved.
								ScreenManager.GetTrapDisarmScreen().SetGoToDungeonButtonVisible();
								delve.GameInstance.SaveGame();
								return true;
							}
						},
				Actions.scaleBy(1.2f, 1.2f, .1f)
				)
					
					
					);


			
			
			return true;
			}
		};
}
