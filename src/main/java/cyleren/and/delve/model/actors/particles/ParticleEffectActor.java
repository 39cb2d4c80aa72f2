/*
 * Wraps a libGDX particle effect as a scene2d actor. Each act moves the effect to the actor's
 * stage position, advances it, and restarts it whenever it finishes. rotateBy also turns the
 * emitters' angles, while setRotation only turns the actor.
 */
package cyleren.and.delve.model.actors.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectActor extends Actor
{
	ParticleEffect particleEffect;
	Vector2 acc = new Vector2();

	public ParticleEffectActor(ParticleEffect particleEffect)
	{
		this.particleEffect = particleEffect;

		// The effect comes scaled by its loadEffect, so it is not scaled again here.
		this.particleEffect.findEmitter("firebeam");
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		setColor(getColor());
		particleEffect.draw(batch);
		setColor(Color.WHITE);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// The vector is reused on every act; converting the local point (0,0) yields the actor's
		// lower-left corner in stage coordinates.
		acc.set(0,0);
		localToStageCoordinates(acc);

		particleEffect.setPosition(acc.x, acc.y);
		particleEffect.update(delta);

		if(particleEffect.isComplete())
		{
			particleEffect.start();
		}
	}

	@Override
	public void rotateBy(float amountInDegrees)
	{
		super.rotateBy(amountInDegrees);

		Array<ParticleEmitter> emitters =  particleEffect.getEmitters();

		for (int i = 0; i < emitters.size; i++)
		{
			ParticleEmitter.ScaledNumericValue val =  emitters.get(i).getAngle();
			// Both high bounds become the old high maximum plus the turn, so a high range
			// collapses to one value; for example, 80..100 after rotateBy(90) becomes 190..190.
			// The low value shifts from its minimum.
			val.setHigh(val.getHighMax()+amountInDegrees, val.getHighMax()+amountInDegrees);
			val.setLow(val.getLowMin()+amountInDegrees);
		}
	}

	@Override
	public void sizeBy(float width, float height)
	{
		super.sizeBy(width, height);
	}

	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
	}

	public void start()
	{
		particleEffect.start();
	}

	public void allowCompletion()
	{
		particleEffect.allowCompletion();
	}

	public void ResetEffect()
	{
		// libGDX's reset() now also undoes scaleEffect; the effect keeps its scale, as before.
		particleEffect.reset(false);
	}
}
