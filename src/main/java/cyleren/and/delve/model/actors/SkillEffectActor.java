/*
 * Group for skill effect visuals; drawing is left to the standard Group child rendering.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SkillEffectActor extends Group{

	@Override
    public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
