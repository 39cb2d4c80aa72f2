/*
 * Holds the frost ray effect as one lazily built shared actor, rotated 90°. SetFrostRaySize
 * lengthens or shortens the beam by changing how long its particles live.
 */
package cyleren.and.delve.model.actors.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

public class FrostRayActor extends ParticleEffectActor
{
	private static FrostRayActor instance;

	public FrostRayActor(ParticleEffect particleEffect)
	{
		super(particleEffect);
	}

	public static FrostRayActor getInstance()
	{
		if(instance == null)
		{
			ParticleEffect pe = new ParticleEffect();
			loadEffect(pe);
			instance = new FrostRayActor(pe);
			instance.setRotation(90);
		}

		return instance;
	}

	static void loadEffect(ParticleEffect pe)
	{
		pe.load(Gdx.files.internal("particle/frost_ray.p"), Gdx.files.internal(""));
		pe.findEmitter("firebeam");
		pe.scaleEffect(0.015f);
	}

	public void LoadParticleEffect()
	{
		loadEffect(particleEffect);
		setRotation(90);
	}

	public static void setInstance(FrostRayActor frostRay) {
		instance = frostRay;
	}

	/**
	 * Requires an emitter named "firebeam" in the loaded file; its upper life value becomes size,
	 * in milliseconds, so longer-lived particles travel farther.
	 */
	public void SetFrostRaySize(int size)
	{
		ParticleEmitter pe = particleEffect.findEmitter("firebeam");

		ParticleEmitter.ScaledNumericValue lifeValue =  pe.getLife();
		lifeValue.setHigh(size);
	}
}
