package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws one texture region with the actor's position, origin, size, scale, rotation and colour.
 * The indicator flag marks a counter that has been placed (fireball counters).
 */
public class SimpleActor extends Actor {
	private TextureRegion region;
	private boolean indicator = false;

	public SimpleActor(TextureRegion region) {
		this.region = region;
		if (region != null)
			setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (region == null) return;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public boolean isIndicator() {
		return indicator;
	}

	public void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}
}
