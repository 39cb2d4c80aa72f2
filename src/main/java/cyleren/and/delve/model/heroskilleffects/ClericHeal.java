/*
 * Runs the cleric's heal skill. It shows a floating fist in the game screen's skill effect group
 * and binds HealHero to each living HeroActor. A tap moves every child of the group into the stage
 * and flies each one to the tapped hero's centre. The heal runs when the first child arrives,
 * using a value read from the dice pool at the moment of the tap. A separate stage timer switches
 * the game to the Attack phase 0.88 s after the tap.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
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
import cyleren.and.delve.user.UserParams;

public class ClericHeal extends SkillEffect {
	static int amount = 2;
	static int index;
	
	public void SetSkillEffectActor() {
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
		SimpleActor fist = new SimpleActor(Assets.Skills.findRegion("clericHeal_active"));
		fist.setSize(2.5f, 2.5f);
		fist.setOrigin(1.25f, 1.25f);
		fist.setPosition(1.25f, 0f);
			
		seActor.addActor(fist);
		this.AddActionAnimation(fist);

		seActor.setVisible(true);
		for(Actor a:twod.stage.getActors()){
			if(a instanceof HeroActor){ 
				// Listeners are cleared on every hero actor first, so an empty or dead slot loses
				// its earlier handler and gets no new one.
				a.clearListeners();
				// Only a present, living hero can be healed.
				if(((HeroActor) a).getHero() != null && !((HeroActor) a).getHero().isDead())
					a.addListener(HealHero);
			}
		} 
	}
	
	private int lastdice; 
	
	public static final EventListener HealHero = new InputListener(){
		public boolean touchDown(InputEvent event, float x,	float y, int pointer, int button) {
			boolean res = false;
			// Once the effect actor is empty, taps are logged and return false.
			if(FighterCharge.SkillEffectActorEmpty()){
			     Gdx.app.log("ClericMiracle", "Actor in use");
			}
			else {
				final HeroActor ha = (HeroActor)event.getListenerActor();
				final SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
				ArrayList<Actor> arr = new ArrayList<Actor>();
				// Read once per tap, before any animation. It is final so the delayed heal action
				// sees this same value.
				final int SixNumber = UserParams.GetInstance().getDice().GetUnused6DiceForClericHeal();
				
				// The children are copied into a separate list first, so the loop walks a fixed
				// list while each actor is moved out of the group.
				for(Actor a:seActor.getChildren()) arr.add(a);
				
				for(final Actor a:arr){
					FighterCharge.RemoveActorFromGroupAndInsertInStage(a, ScreenManager.GetGameScreen().SkillEffectActor);
	
					// Only the first child carries the heal action. Any others just fly, fade and
					// are removed.
					if (arr.indexOf(a) == 0){ 
						a.addAction(sequence(
						   parallel(moveTo(ha.getX()+ha.getWidth()*0.5f, ha.getY()+ha.getHeight()*0.5f, 0.5f), rotateTo(0f, 0.5f), fadeOut(0.5f)),
						   new Action(){
							@Override
							public boolean act(float delta) {
								// A value of 1 heals every living hero to full, so a hero at 3 of
								// 7 HP gains 4. Any other value heals only the tapped hero by that
								// many points.
								if(SixNumber == 1){
									for(HeroActor ha:ScreenManager.GetGameScreen().HeroActors){ 
										if(ha.getHero() != null && !ha.getHero().isDead()) ha.CorrectHeroHP(ha.getHero().getMaxHealth()-ha.getHero().getCurrentHealth());
									};
								}
								else ha.CorrectHeroHP(SixNumber);
								return true;
							} 
						   },
						   removeActor()
						));
					}
					else {
						a.addAction(sequence(parallel(moveTo(ha.getX()+ha.getWidth()*0.5f, ha.getY()+ha.getHeight()*0.5f, 0.5f), rotateTo(0f, 0.5f), fadeOut(0.5f)),
						removeActor()
						));
					}
				}
				
				// The phase change runs on a stage-level timer that starts at the tap, so it does
				// not wait on any child's action finishing.
				twod.stage.addAction(sequence(delay(0.88000005f),
								new Action(){
				    					@Override
										public boolean act(float delta) {
				    						delve.GameInstance.setCurrentPhase(GamePhase.Attack);
				    						return true;
									} 
								}));
			
				res = true; 
			}
			return res;
		}
	};
	
	public void AddActionAnimation(SimpleActor a){
		 
		 float angle;
		 // As a static int, index starts at 0, which gives a 45° tilt. Any other value tilts -45°.
		 if (index == 0) angle = 45f;else angle = -45f;
		
		 // Loop: rise 2 units while tilting, fade out, reset the rotation, sink 2 units back while
		 // hidden, then fade in at the start spot.
		 a.addAction(forever(sequence(
				 parallel(moveBy(0f, 2f, 0.5f), rotateTo(angle, 0.5f)), 
				 fadeOut(0.5f),
				 rotateTo(0f), 
				 moveBy(0f, -2f, 0.5f),
				 fadeIn(0.5f)
				 )));
	}
}
