/*
 * Casts a lightning bolt without taps. The lightning particle is placed at (17, 2), monsters lose
 * all listeners, and one bolt sprite is sent from (16, 1) to each monster that is not dead or
 * fled. Each bolt turns toward its monster, stretches, flies there, wounds it and disappears. Two
 * seconds after the cast, timed actions remove the particle and set the phase back to Attack,
 * whenever the bolts land.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.particles.LightningBoltActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class LightningBolt extends SkillEffect{

	
	/**
	 * Base time unit: each bolt fades in and stretches over half of it and flies over 0.8 of it,
	 * and the cast ends after twice it.
	 */
	static float fullDuration = 1;
	static float lightningDelay = 0.2f;
	
	
	/**
	 * One damage unit per bolt, scaled by the correction multiplier.
	 */
	private static int GetAmount()
	{
		return SpecialStateObserver.GetCorrrectionMultiplier() * 1;
	}
	
	@Override
	public void SetSkillEffectActor()
	{
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
		//add particle
		ScreenManager.GetGameScreen().ParticleEffectActor = LightningBoltActor.getInstance();			
		LightningBoltActor.getInstance().LoadParticleEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.ResetEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.setPosition(17, 2);
		twod.stage.addActor(ScreenManager.GetGameScreen().ParticleEffectActor);
		
		for(Actor a :twod.stage.getActors())
		{
			if(a instanceof MonsterActor)
			{
				// With no listeners, taps on monsters do nothing while the bolts fly.
				a.clearListeners();				
			}
		}
		
		LightningBoltActor.getInstance().addAction(sequence(delay(fullDuration *2f ),removeActor()));
		// Runs on the stage, so the phase change does not depend on the particle actor, which is
		// removed at the same moment.
		twod.stage.addAction(
							sequence(
										delay(fullDuration *2f ),
											new Action(){
											@Override
											public boolean act(float delta) {
												delve.GameInstance.setCurrentPhase(GamePhase.Attack);												
												return true;
											}
											}
			
			));
		
		
		//Create a lightning image for each living monster and send it to the monster
		
		HitMonsterByLightningBolt();


	}
	
	

	private void HitMonsterByLightningBolt()
	{
		UserParams.GetInstance().getCurrentEncounter();
		ScreenManager.GetGameScreen().UpdateMonsterActors();
		for(MonsterActor mactor : ScreenManager.GetGameScreen().GetMonsterActors())
		{
			Monster monster = mactor.getMonster();
			if(monster.isDeadOrFleed() == false)
			{							 			
				Actor lightning = new SimpleActor(Assets.Skills.findRegion("lightningbolt"));
				twod.stage.addActor(lightning);
				lightning.setSize(2,2);
				// A centered origin makes the turn and the vertical stretch happen about the
				// sprite's middle.
				lightning.setOrigin(lightning.getWidth()*0.5f,lightning.getHeight()*0.5f);							
				lightning.setPosition(16, 1);
				lightning.addAction(LB_Monster(mactor,lightning));						
				
				
			}
			
		}
		
	}
	
 private Action LB_Monster(final MonsterActor mactor, Actor lightning)
	{
		
	// Staggers bolts by 0.01 s per place in the monster list, so the third monster's bolt starts
	// 0.02 s late.
	float delay= 0.01f * ScreenManager.GetGameScreen().GetMonsterActors().indexOf(mactor);
	
		// Angle from the bolt at (16, 1) to the monster's center: a center at (6, 7) gives about
		// 149 degrees, and subtracting 90 gives about 59, measured from straight up.
		double angle = FighterCharge.CalculateAngleBetweenTwoPoint(
				mactor.getX() + mactor.getWidth() * 0.5f,
				mactor.getY()+ mactor.getHeight() * 0.5f, 
				lightning.getX(),lightning.getY());
		
		angle = angle - 90;
			
		
	// The bolt fades in and stretches to three times its height while it turns for 0.2 s, then
	// flies for 0.8 s to the monster's horizontal center, ending the bolt's height below the
	// monster's bottom edge.
	return 
			 sequence(
				
					delay(delay),
					parallel(
								sequence (
											fadeIn(LightningBolt.fullDuration * 0.5f)									
								),
								scaleTo(1,3,LightningBolt.fullDuration * 0.5f),
								
								sequence(							
											rotateBy((float)angle, LightningBolt.fullDuration * 0.2f),
											moveTo(	mactor.getX() + mactor.getWidth() * 0.5f,
													mactor.getY() - lightning.getHeight(),
													LightningBolt.fullDuration * 0.8f),		
									
									
											
									new Action()
									{
										 @Override
										 public boolean act(float delta)		
									 		{
								
									 			// Each wound lands when its own bolt arrives, about
									 			// 1 s after that bolt's delay.
									 			mactor.WoundMonster(LightningBolt.GetAmount());								
												return true;
									 		}
									},
									
									removeActor()							
									)					
								)
				)
			
			
		
			;
		
	}

	@Override
	public void AddActionAnimation(SimpleActor a) {
		
	}

}
