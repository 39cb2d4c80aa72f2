/*
 * Turns each selected die showing a one into a falling leaf that heals one HP on the hero it is
 * thrown at. SetSkillEffectActor counts the ones and places a group of leaves in the shared skill
 * effect actor. It then starts a loop that keeps the leaves falling and attaches the static
 * HealHero listener to eligible heroes. Each tap takes one leaf out of the group and flies it to
 * the tapped hero, so leaves can be spread over several heroes. When the last one lands, the
 * listeners are removed and the game returns to the attack phase.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class DruidQureWounds extends SkillEffect {
	private int leafNumber;
	public static final float LeafSize = 2f;

	/**
	 * Rebuilt on every cast; HealHero finds it as child 0 of the skill effect actor.
	 */
	private Group tree;

	private boolean resurrect=false;

	
	public static final EventListener HealHero = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

			if(FighterCharge.SkillEffectActorEmpty())
				return false;
			
			final HeroActor ha = (HeroActor)event.getListenerActor();
			final SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
			// The tree is the only child added to seActor, so it sits at index 0. Each tap takes
			// its first remaining leaf; with the last one still flying the tree is empty.
			final Group currentTree = (Group)seActor.getChildren().get(0);
			if(currentTree.getChildren().size == 0)
				return false;
			final Actor leaf = currentTree.getChildren().get(0);
			FighterCharge.RemoveActorFromGroupAndInsertInStage(leaf, seActor);
			// Clearing stops the fall the loop gave this leaf, so the flight starts from where the
			// leaf is now.
			leaf.clearActions();
			// The leaf lands at 20% of the hero's width and half its height, turning upright over
			// 0.3 s. It then fades for 0.5 s before the HP is added.
			leaf.addAction(sequence(parallel(moveTo(ha.getX()+ha.getWidth()*0.2f,ha.getY()+ha.getHeight()*0.5f,0.3f),rotateTo(0,0.3f)),fadeOut(0.5f),new Action(){
							
				@Override
				public boolean act(float delta) {
					ha.CorrectHeroHP(1);
					// last leaf used: close the skill
					if(currentTree.getChildren().size==0){
						seActor.setVisible(false);
						// Every hero actor loses its listeners, not only those that received
						// HealHero.
						for(HeroActor ha : ScreenManager.GetGameScreen().HeroActors){
							ha.clearListeners();
						}
						delve.GameInstance.setCurrentPhase(GamePhase.Attack);
					}
					return true;
				}}
				,removeActor()));
			
			return true;
		}
	};
	public boolean isResurrect() {
		return resurrect;
	}

	public void setResurrect(boolean resurrect) {
		this.resurrect = resurrect;
	}
	@Override
	public void SetSkillEffectActor() {
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
		seActor.clear();
		SetLeafNumber();
		// If no one was selected, no hero gets a listener and the skill closes as soon as
		// SkillReadyForUse has set SkillUse.
		if(this.leafNumber==0){
			seActor.setVisible(false);
			ReturnToAttackAfterSkillUse();
			return;
		}
		tree = new Group();
		tree.setPosition(0,0);
		seActor.addActor(tree);
		AddAnimation();
		seActor.setVisible(true);
		for(Actor a : twod.stage.getActors()){			
			if(a instanceof HeroActor){
				if(((HeroActor) a).getHero() != 	null){
					// Dead heroes are targets only when resurrect is set; others keep their
					// current listeners.
					if(!((HeroActor) a).getHero().isDead() || isResurrect()){
						a.clearListeners();					
						a.addListener(HealHero);
					}
				}
			}
		}		
	}

	// one leaf per selected die showing a one
	private void SetLeafNumber() {
		this.leafNumber=0;
		for(Integer diceresult : UserParams.GetInstance().getDice().SelectedDices){
			if(diceresult==1)
				this.leafNumber++;
		}
	}

	
	private void AddAnimation() {
		for(int i=0;i<leafNumber;i++){
			SimpleActor leaf = new SimpleActor(Assets.Skills.findRegion("druidQureWounds_active"));
			leaf.setSize(1,1);
			leaf.setOrigin(0.5f, 0.5f);			
			tree.addActor(leaf);
			// Leaves start invisible; the first pass of the loop positions them and fades them in.
			leaf.addAction(fadeOut(0));
			leaf.setPosition(0,2);
		}
		// Passes are 2 s apart, longer than the 1.4 s worst case (0.4 s delay plus 1 s fall) for a
		// leaf to land, so passes do not overlap.
		tree.addAction(forever(sequence(new Action(){

			@Override
			public boolean act(float delta) {
				// Only leaves still in the group are reset; a thrown leaf has left it and keeps
				// its flight.
				Group g = (Group)this.getTarget();
				for(Actor a : g.getChildren()){
					// Each pass drops a leaf from a whole-number x of 2 to 4 at y 4 down to x 0.5
					// to 2 at y 0. The leaf appears after a 0.1 to 0.4 s delay, falls for 1 s with
					// pow2 easing and turns by -30 to -60 degrees.
					int xposition1= MathUtils.random(2,4);
					float xposition2 =MathUtils.random(0.5f, 2f);
					a.setRotation(0);
					float delay = MathUtils.random(0.1f, 0.4f);
					int rotate = MathUtils.random(30, 60);
					rotate = -rotate;
					a.addAction(fadeOut(0)); 
					a.setPosition(xposition1,4);
					a.addAction(sequence(delay(delay),fadeIn(0),parallel(moveTo(xposition2, 0,1,Interpolation.pow2),rotateBy(rotate,1))));
				}
				return true;
			}
		},delay(2f))));
		
	}

	@Override
	public void AddActionAnimation(SimpleActor a) {
		
	}
}
