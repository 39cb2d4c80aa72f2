/*
 * Draws one die face from the dice atlas. While rolled is true, each frame draws a random face
 * from 1 to 6, so the die flickers; once it is cleared, the stored result is shown.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.resource.Assets;

/**
 * A single d6 thrown on its own (trap disarm). While rolled it shows changing faces, then the result.
 */
public class sDiceActor extends Actor {
	private boolean rolled = false;
	/**
	 * Starts at 1 so an unrolled die shows a face. draw looks up the region "dice" plus this
	 * value, so setResult must keep it among the faces the atlas holds.
	 */
	private int result = 1;

	public sDiceActor() {
		setSize(1f, 1f);
		setOrigin(0.5f, 0.5f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A new face is chosen on every draw call, so the flicker speed follows the frame rate.
		int face = rolled ? MathUtils.random(1, 6) : result;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(Assets.Dice.findRegion("dice" + face), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}

	public void setRolled(boolean rolled) {
		this.rolled = rolled;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
