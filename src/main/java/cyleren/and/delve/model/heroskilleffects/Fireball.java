/*
 * Sets up the fireball skill. A fireball particle is faded in at (17, 2), each monster's counters
 * and listeners are cleared and replaced by HitMonster, and all fireball counters have their
 * indicator turned off. Each tap on a monster places one free counter on it, until six counters
 * are placed across all monsters. At six, the fireball flies off and explodes, and each living
 * monster shakes and takes damage scaled by the counters it holds. TouchFireballCounter takes a
 * tapped counter back off.
 */
package cyleren.and.delve.model.heroskilleffects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.particles.FireballActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver.AudioCommand;
import cyleren.and.delve.resource.audio.AudioObserver.AudioTypeEvent;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class Fireball  extends SkillEffect{
	
	/**
	 * Counters to place before the fireball goes off; with a multiplier of 1 this is six damage in
	 * all.
	 */
	public final static int FireballDamages = 6; 
	

	
	/**
	 * Damage for a monster holding damagecount counters: two counters with a multiplier of 1 deal
	 * 2.
	 */
	private static int GetAmount(int damagecount)
	{
		return SpecialStateObserver.GetCorrrectionMultiplier() * damagecount;
	}
	
	@Override
	public void SetSkillEffectActor(){
		SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
		seActor.clear();
		
		ScreenManager.GetGameScreen().ParticleEffectActor = FireballActor.getInstance();	
		FireballActor.getInstance().LoadParticleEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.ResetEffect();
		ScreenManager.GetGameScreen().ParticleEffectActor.setPosition(17, 2);
		twod.stage.addActor(ScreenManager.GetGameScreen().ParticleEffectActor);
		// Both actions start on the same frame in the order they were added, so the effect fades
		// in from fully transparent over 0.5 s.
		ScreenManager.GetGameScreen().ParticleEffectActor.addAction(fadeOut(0));
		ScreenManager.GetGameScreen().ParticleEffectActor.addAction(fadeIn(0.5f));
		
					
		for(Actor a :twod.stage.getActors())
		{
			if(a instanceof MonsterActor)
			{
				// Dropping counters left on monsters from an earlier cast starts the count again
				// from zero.
				a.clearListeners();
				((MonsterActor)a).ClearCounters();
				a.addListener (HitMonster);
			}
		}
		
		for(SimpleActor actor : FireballActor.getInstance().GetFireballCounters())
		{

			actor.setIndicator(false);
		}
	}
	

	
	public final static EventListener HitMonster = new InputListener()
	{
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)		
	 		{
			
			
					// Taps after the sixth counter change nothing but are still reported as
					// handled.
					if(FireballActor.getInstance().GetArrangedDamage() < FireballDamages)
					{
						MonsterActor a = (MonsterActor) event.getListenerActor();
						SimpleActor sa= FireballActor.getInstance().GetFreeFireballCounter();
						sa.setIndicator(true);
						a.AddCounter(sa);
						
					
					
						// The check comes after AddCounter because the counter just placed is what
						// can bring the total to six.
						if(FireballActor.getInstance().GetArrangedDamage() == FireballDamages)
						{
								FireballActor.getInstance().addAction(ExplodeFireball());
								burnMonsters();
						}
					}
					
					return true;
	 		}
	};




	@Override
	public void AddActionAnimation(SimpleActor a) {
		
	}

/**
 * Takes the tapped counter out of the group holding it and turns its indicator off.
 */
public static final  EventListener TouchFireballCounter = new InputListener() 
{
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)		
	{
		SimpleActor sa = (SimpleActor) event.getTarget() ;
		Group monsterCounters = sa.getParent();
		monsterCounters.removeActor(sa);
		sa.setIndicator(false);
		return true;
	}
};

private static void burnMonsters()
{
	UserParams.GetInstance().getCurrentEncounter();
	ScreenManager.GetGameScreen().UpdateMonsterActors();
	for(MonsterActor mactor : ScreenManager.GetGameScreen().GetMonsterActors())
	{
		Monster monster = mactor.getMonster();
		// Dead or fled monsters get no animation and so take no damage, even if they hold
		// counters.
		if(monster.isDeadOrFleed() == false)
		{		
			 			
			mactor.addAction(MonsterExplodeInFireball(1f));				
		}
	}
	AudioManager.getInstance().onNotify(AudioCommand.sound_play, AudioTypeEvent.SFX_FIREBALL);
}




/**
 * Takes about 1.2 s: a 0.2 s pause, a 0.5 s flight to (6, 8), the explosion, another 0.5 s, then
 * removal from the stage.
 */
public static Action ExplodeFireball()
{
	return sequence(
			delay(0.2f),
			moveTo(6,8,0.5f),
			new Action()
			{
				@Override
				public boolean act(float delta) {					
					FireballActor.getInstance().Explode();
					return true;
				}
			},
			delay(0.5f),
			removeActor()
			);
}


/**
 * With duration 1: a 0.5 s wait, then 1 s in which four 0.125 s turns of plus or minus 30 degrees
 * run beside a 0.5 unit rise and fall, then the damage step, 1.5 s in all.
 */
public  static final Action MonsterExplodeInFireball(float duration)
{		
	float halfDuration = duration * 0.5f;
	float quarterDuration = halfDuration * 0.5f;

	return sequence( delay(halfDuration),
						parallel(
							sequence(
										rotateBy(30f,quarterDuration),
										rotateBy(-30f,quarterDuration),
										rotateBy(30f,quarterDuration),
										rotateBy(-30f,quarterDuration)
									),
									sequence(
											moveBy(0,0.5f,halfDuration),
											moveBy(0,-0.5f,halfDuration)
										)
								),
						
								new Action(){
									@Override
									public boolean act(float delta) {
										// Must run on a MonsterActor. A monster holding no
										// counters takes no wound, and the phase is set back to
										// Attack once for each animated monster.
										MonsterActor ma = (MonsterActor) getActor();							
										if(ma.GetCounterSize()>0)
											((MonsterActor)getActor()).WoundMonster(Fireball.GetAmount(ma.GetCounterSize()));					
										ma.ClearCounters();
										delve.GameInstance.setCurrentPhase(GamePhase.Attack);
										return true;
									}
								}
	
						);	
		
}

}
