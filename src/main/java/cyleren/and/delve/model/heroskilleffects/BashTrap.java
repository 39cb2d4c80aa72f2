/*
 * Runs the bash-trap skill on the trap disarm screen. It shows a bobbing boot over a trap image
 * and rebinds every TrapActor on the stage to a tap listener. Tapping an unresolved trap moves the
 * boot out of its group into the stage and animates a kick. When the kick ends, it marks the trap
 * resolved and the selected skill used and deselected. It then takes HP from the hero, removes
 * both trap actors and shows the go-to-dungeon button. SetSkillEffectActor must run before any
 * tap, since the listener uses the boot and trap it creates.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.TrapActor;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class BashTrap extends SkillEffect {
	static float Size = 2.0f;
	
	SimpleActor boot;
	SimpleActor trap;
	
	public void SetSkillEffectActor() {
		SkillEffectActor seActor = ScreenManager.GetTrapDisarmScreen().skillEffectActor;
		// Clearing first drops any earlier effect actors, so the group holds only the boot and
		// trap after setup.
		seActor.clear();
		
		boot = new SimpleActor(Assets.Skills.findRegion("armored_boot"));
		boot.setSize(Size, Size);
		boot.setPosition(1f, 1.5f);
			
		seActor.addActor(boot);
		this.AddActionAnimation(boot);
		
		trap = new SimpleActor(Assets.Monsters.findRegion("015_trap"));
		trap.setSize(Size, Size);
		trap.setPosition(0f, -1f);
			
		seActor.addActor(trap);
		// The trap is added after the boot and would draw over it, so toFront puts the boot back
		// on top.
		boot.toFront();
		
		seActor.setVisible(true);
		
		for(Actor a:twod.stage.getActors()){
			if(a instanceof TrapActor){ 
				// Earlier listeners are removed, so a tap on a trap only triggers the bash.
				a.clearListeners();
				a.addListener(BashTrap);
			} 			
		} 
	}
	 
	private final EventListener BashTrap = new InputListener(){
		public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
			final TrapActor trapactor = (TrapActor)event.getListenerActor(); 
			// Taps on an already resolved trap do nothing but still return true, so the event
			// counts as handled.
			if (!trapactor.getTrap().isResolved()){
				twod.tooltip.HideTooltip();
				
				FighterCharge.RemoveActorFromGroupAndInsertInStage(boot,ScreenManager.GetTrapDisarmScreen().skillEffectActor); 
				
				boot.addAction(sequence(
								parallel(moveTo(trapactor.getX()+1f, trapactor.getY()+3f, 0.5f),
										 rotateTo(-20f, 0.5f)
										),
								parallel(moveTo(trapactor.getX()+0.5f, trapactor.getY()+1f, 0.5f)
										), 
								new Action(){ 
								@Override 
								public boolean act(float delta) {
									trapactor.getTrap().setResolved(true);
									ScreenManager.GetTrapDisarmScreen().getSelectedSkillActor().setUsed(true);
									ScreenManager.GetTrapDisarmScreen().getSelectedSkillActor().setSelected(false);
									HeroActor ha = (HeroActor) ScreenManager.GetTrapDisarmScreen().getSelectedSkillActor().getParent().getParent();
									// The damage is deadliness minus one, so deadliness 3 costs 2
									// HP and deadliness 1 costs nothing.
									ha.CorrectHeroHP(-trapactor.getTrap().getDeadliness()+1);
									trapactor.addAction(removeActor());
									trap.addAction(removeActor());
									ScreenManager.GetTrapDisarmScreen().SetGoToDungeonButtonVisible();
									
									return true;
								}
								},
								removeActor()
								)
						);
			}
			return true;
		}
    };  	

	public void AddActionAnimation(SimpleActor a){
		int childrenIndex = ScreenManager.GetGameScreen().SkillEffectActor.getChildren().indexOf(a, true);
		// The start is staggered by child index at 0.2 s per slot, so index 0 starts at once and
		// index 2 after 0.4 s. The loop then swings the actor between (0, -0.1) and its starting
		// spot (1, 1.5).
		float delay = childrenIndex*0.2f; 
		a.addAction(sequence(delay(delay), forever(sequence(parallel(moveTo(0f, -0.1f, 0.5f),
				  rotateBy(-20f, 0.5f)), parallel(moveTo(1f, 1.5f, 0.5f), rotateBy(20f, 0.5f))))));
	}
}
