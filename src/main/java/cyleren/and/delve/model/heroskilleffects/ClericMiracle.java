/*
 * Places four ankhs in a diamond inside the shared skill effect actor, and a tap on any hero
 * restores every hero to full health. SetSkillEffectActor builds the ankhs, starts their pulse and
 * attaches the static HealHero listener to each HeroActor on the stage. On a tap, each ankh flies
 * to the hero actor at its own index in HeroActors, so the tapped hero only starts the cast. A
 * stage action returns the game to the attack phase after the flights end.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Vector2;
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

public class ClericMiracle extends SkillEffect {
	static int index;
	static int amount = 2;
	
	private static float ankSize = 1.6f;
	/**
	 * Offsets around the point (1,1): bottom, right, top and left, one per ankh in creation order.
	 */
	private static Vector2[] positions = {new Vector2(1,0),new Vector2(2,1),new Vector2(1,2),new Vector2(0,1)};
	
	public static final EventListener HealHero = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

			if(FighterCharge.SkillEffectActorEmpty())
				return false;
			
			ArrayList<Actor> arr = new ArrayList<Actor>();
			for(Actor a : ScreenManager.GetGameScreen().SkillEffectActor.getChildren()){
				arr.add(a);
			}
			// each ankh flies to the hero with the same index and fully heals it
			for(int i=0;i<arr.size();i++){
				final SimpleActor ankh = (SimpleActor)arr.get(i);
				FighterCharge.RemoveActorFromGroupAndInsertInStage(ankh,ScreenManager.GetGameScreen().SkillEffectActor);
				// Ankh i pairs with HeroActors entry i, so that list needs at least as many
				// entries as there are ankhs.
				final HeroActor ha = ScreenManager.GetGameScreen().HeroActors.get(i);
				ankh.addAction(sequence(moveTo(ha.getX()+ha.getWidth()*0.5f,ha.getY()+ha.getHeight()*0.5f,0.3f),fadeOut(0.5f), 
						new Action(){
							@Override
							public boolean act(float delta) {
								// Hero actors without a hero are skipped. Otherwise CorrectHeroHP
								// gets the full max health, applied after the 0.3 s flight and the
								// 0.5 s fade.
								if(ha.getHero()!=null){
									ha.CorrectHeroHP(ha.getHero().getMaxHealth());
								}
								return true;
							}}	));
			}
			
			// The 1.1 s delay outlasts the 0.8 s each ankh needs to reach its hero and heal, so
			// the phase changes after every heal.
			twod.stage.addAction(sequence(delay(1.1f),new Action(){

				@Override
				public boolean act(float delta) {
					delve.GameInstance.setCurrentPhase(GamePhase.Attack);
					return true;
				}			
				
			}));
			return true;
		}
	};
	private int lastdice;

	@Override
	public void SetSkillEffectActor(){
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor; 
		seActor.clear();
		for(int i=0;i<4;i++){
			SimpleActor ankh = new SimpleActor(Assets.Skills.findRegion("clericMiracle_active"));
			ankh.setSize(ankSize,ankSize);
			ankh.setOrigin(ankSize*0.5f,ankSize*0.5f);
			ankh.setPosition(positions[i].x,positions[i].y);
			seActor.addActor(ankh);
			// Ankhs start invisible; the loop's first step fades them in over 0.5 s, then each
			// grows to twice its size while rising 1 unit.
			ankh.addAction(fadeOut(0));
			AddActionAnimation(ankh);
		}
		seActor.setVisible(true);
		for(Actor a : twod.stage.getActors()){
			if(a instanceof HeroActor){
				a.clearListeners();					
				a.addListener(HealHero);
			}
		}
	}
	
	@Override
	public void AddActionAnimation(SimpleActor a){
						
		a.addAction(forever(sequence(fadeIn(0.5f),parallel(moveBy(0,1,0.5f),scaleTo(2,2,0.5f)),fadeOut(0.1f),parallel(moveBy(0,-1),scaleTo(1,1)))));
	}
}
