/*
 * Sets up the frost ray. A frost particle effect is placed at (17.5, 2) and faded in, one falling
 * snowflake is made for each frost count, and HitMonster replaces every monster's listeners. Each
 * tap claims a snowflake, turns the effect toward the tapped monster and stretches the ray to fit
 * the distance. After 0.9 s the effect is reset to its start, the monster is frozen and the
 * group's first snowflake is removed. When the last snowflake is removed, the phase goes back to
 * Attack and the effect leaves the stage.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.particles.FrostRayActor;
import cyleren.and.delve.model.actors.particles.ParticleEffectActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class FrostRay extends SkillEffect {

	static final float snowSize = 0.8f;
	/**
	 * Horizontal spacing: snowflake i sits at x = i * 0.7.
	 */
	static final float widthBetweenSnow = 0.7f;
	
	/**
	 * Number of snowflakes, and so of rays, per cast; it is read when SetSkillEffectActor runs.
	 */
	private int frostcount = 2;
	
	
	@Override
	public void SetSkillEffectActor()
	{
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
	
		//Set Particle Actor
		ScreenManager.GetGameScreen().ParticleEffectActor = FrostRayActor.getInstance();
		// Positions the screen's ParticleEffectActor, so it must follow the assignment above.
		SetStartPositionOfParticleEffect();		
		twod.stage.addActor(ScreenManager.GetGameScreen().ParticleEffectActor);		
		ScreenManager.GetGameScreen().ParticleEffectActor.addAction(fadeOut(0));
		ScreenManager.GetGameScreen().ParticleEffectActor.addAction(fadeIn(0.5f));
		
		
		//Create Frostcount actors	
		for(int i=0;i< getFrostcount() ;i++)
		{
			SimpleActor snowflake = new SimpleActor(Assets.Skills.findRegion("wizardRayOfFrost_active"));
			snowflake.setSize(snowSize, snowSize);	
			seActor.addActor(snowflake);
			// The position is set before AddActionAnimation, which captures it as the point each
			// fall restarts from.
			snowflake.setPosition(i * widthBetweenSnow,MathUtils.random(3.1f,3.6f));			
			AddActionAnimation(snowflake);
		}
		
		seActor.setVisible(true);	
			
		for(Actor a :twod.stage.getActors())
		{
			if(a instanceof MonsterActor)
			{
				a.clearListeners();
				a.addListener (HitMonster);
			}
		}
	}
	

	public final static EventListener HitMonster = new InputListener()
	{
		 @Override
		 public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)		
	 		{
					final MonsterActor ma = (MonsterActor)event.getListenerActor();
					// Each tap claims a snowflake that no earlier ray has claimed; with none left the
					// tap is ignored.
					Actor snowflake = null;
					for(Actor s : ScreenManager.GetGameScreen().SkillEffectActor.getChildren())
						if(snowflake == null && s.getUserObject() == null) snowflake = s;
					if(snowflake == null)
						return false;
					// Any non-null user object marks the snowflake as claimed, even while its ray
					// is still in flight.
					snowflake.setUserObject("shot");
					ParticleEffectActor pa =ScreenManager.GetGameScreen().ParticleEffectActor;
					
					// No360 measures clockwise from +y while scene2d rotation is counterclockwise,
					// hence the negation; the ray aims at a point 80% across the monster's bottom
					// edge.
					double angle = -FighterCharge.CalculateAngleBetweenTwoPointNo360(
										pa.getX(),pa.getY(), ma.getX()+ ma.getWidth()*0.8f,ma.getY() );
				
					// The distance uses the monster's corner, not the aim point.
					double distance = Math.sqrt (Math.pow(pa.getX() - ma.getX(), 2) + Math.pow(pa.getY() - ma.getY(), 2));
					
					// A particle at (17.5, 2) and a monster at (5.5, 7) give distance 13 and a ray
					// size of 1560.
					final float dist = (float) distance * 120;
					
					pa.addAction( 
								sequence(
											rotateBy((float) angle ,0.3f),
											new Action(){
												 @Override
												 public boolean act(float delta)		
									 		     {
													((FrostRayActor)pa).SetFrostRaySize((int)dist);
													return true;
									 		     }
											},
											delay(0.9f),
											new Action()		//called when delay ends
										{
											 @Override
											 public boolean act(float delta)		
										 		 {		
												 	SetStartPositionOfParticleEffect();												
												 	ma.AddSpecialStateActor(new SpecialState(eSpecialState.freezed,1));												
												 	//remove first snowflake
												 	SimpleActor snowflake = (SimpleActor) ScreenManager.GetGameScreen().SkillEffectActor.getChildren().get(0);
												 	// The group's first child is removed, whichever ray
												 	// finishes.
												 	ScreenManager.GetGameScreen().SkillEffectActor.removeActor(snowflake);
												 	//If final snowflake is destroyed
												 	if(ScreenManager.GetGameScreen().SkillEffectActor.getChildren().size == 0)
												 	{
												 		delve.GameInstance.setCurrentPhase(GamePhase.Attack);
												 		ScreenManager.GetGameScreen().ParticleEffectActor.addAction(removeActor());
												 	}
												return true;
										 		}
										}
								)					
						);	
						
				
					return true;
	 		}	
	};
	
	
	
	/**
	 * Reloads and resets the effect and puts it back at its start point; it acts on the screen's
	 * current ParticleEffectActor, which must already be the FrostRayActor.
	 */
	private static void SetStartPositionOfParticleEffect()
	{
		FrostRayActor.getInstance().LoadParticleEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.ResetEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.setPosition(17.5f, 2);
	}
	@Override
	public void AddActionAnimation(SimpleActor a) {
		
		// Start position captured once; every fall ends at y = 0 and jumps back here.
		Vector2 p = new Vector2 (a.getX(),a.getY() );
				
	
		// The random pause is drawn once when the action is built, so a snowflake keeps the same
		// pause on every loop, and each fall turns it another 30 degrees.
		a.addAction(
			forever(
						sequence(
									delay(MathUtils.random(0.2f,0.3f)),									
									parallel(rotateBy(30,1), moveBy(0,-p.y,1.0f)),								
									fadeOut(0.1f),
									moveTo(p.x,p.y, 0),
									fadeIn(0.1f)
								)	
						)									
				);		
					
		}
	
		
	public int getFrostcount() {
		return frostcount;
	}

	/**
	 * Takes effect on the next SetSkillEffectActor.
	 */
	public void setFrostcount(int frostcount) {
		this.frostcount = frostcount;
	}
}
