/*
 * Holds the fireball particle effect as one lazily built shared actor, together with six counter
 * icons. Each counter flagged as an indicator counts as one point of arranged damage.
 * GetFreeFireballCounter returns the first counter that is not flagged, or null once all six are
 * flagged, and GetArrangedDamage counts the flagged ones, from 0 to 6.
 */
package cyleren.and.delve.model.actors.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.util.ArrayList;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.resource.Assets;

public class FireballActor extends ParticleEffectActor
{
	private static FireballActor instance;

	public static float CounterSize = 0.4f;
	private ArrayList<SimpleActor> fireballCounters = new ArrayList<SimpleActor>();

	public FireballActor(ParticleEffect particleEffect)
	{
		super(particleEffect);
	}

	public static FireballActor getInstance()
	{
		if(instance == null)
		{
			ParticleEffect pe = new ParticleEffect();
			loadEffect(pe);
			instance = new FireballActor(pe);
			// setRotation is not overridden by the parent class, so only the actor turns and the
			// emitter angles stay unchanged.
			instance.setRotation(90);

			instance.fireballCounters.clear();
			for(int i=0;i<6;i++)
			{
				instance.fireballCounters.add(GenerateFireballCounter());
			}
		}

		return instance;
	}

	private static SimpleActor GenerateFireballCounter()
	{
		SimpleActor sa;
		sa = new SimpleActor(Assets.Skills.findRegion("fireball_counter"));
		sa.setSize(CounterSize,CounterSize);
		return sa;
	}

	/**
	 * Reads the fireball definition with its images from the fire folder and shrinks it by 0.015
	 * to world scale.
	 */
	static void loadEffect(ParticleEffect pe)
	{
		pe.load(Gdx.files.internal("particle/fireball.p"), Gdx.files.internal("particle/fire"));
		pe.findEmitter("firebeam");
		pe.scaleEffect(0.015f);
	}

	/**
	 * Reloads the definition into the same effect object and sets the 90° rotation again.
	 */
	public void LoadParticleEffect()
	{
		loadEffect(particleEffect);
		setRotation(90);
	}

	public static void setInstance(FireballActor fireball) {
		instance = fireball;
	}

	/**
	 * Widens the first emitter's upper x-scale range sixfold, and each call compounds: two calls
	 * give 36 times.
	 */
	public void Explode()
	{
		ParticleEmitter pe = particleEffect.getEmitters().get(0);
		pe.getXScale().setHighMax(pe.getXScale().getHighMax()*6f);
		pe.getXScale().setHighMin(pe.getXScale().getHighMin()*6f);
	}

	public ArrayList<SimpleActor> GetFireballCounters()
	{
		return fireballCounters;
	}

	public SimpleActor GetFreeFireballCounter()
	{
		SimpleActor actor = null;
		for(SimpleActor a:fireballCounters)
			if(!a.isIndicator())
			{
				actor = a;
				break;
			}

		return actor;
	}

	public int GetArrangedDamage()
	{
		int res = 0;
		for(SimpleActor sa:fireballCounters)
			if(sa.isIndicator())
				res++;

		return res;
	}
}
