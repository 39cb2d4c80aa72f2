/*
 * Holds the lightning bolt effect as one lazily built shared actor, left unrotated, with images
 * from the lightning folder. setInstance replaces the shared actor, and passing null makes the
 * next getInstance build a fresh one.
 */
package cyleren.and.delve.model.actors.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class LightningBoltActor extends ParticleEffectActor
{
	private static LightningBoltActor instance;

	public LightningBoltActor(ParticleEffect particleEffect)
	{
		super(particleEffect);
	}

	public static LightningBoltActor getInstance()
	{
		if(instance == null)
		{
			ParticleEffect pe = new ParticleEffect();
			loadEffect(pe);
			instance = new LightningBoltActor(pe);
		}

		return instance;
	}

	static void loadEffect(ParticleEffect pe)
	{
		pe.load(Gdx.files.internal("particle/lightningbolt.p"), Gdx.files.internal("particle/lightning"));
		pe.findEmitter("firebeam");
		pe.scaleEffect(0.015f);
	}

	public void LoadParticleEffect()
	{
		loadEffect(particleEffect);
	}

	public static void setInstance(LightningBoltActor lightningBolt) {
		instance = lightningBolt;
	}
}
