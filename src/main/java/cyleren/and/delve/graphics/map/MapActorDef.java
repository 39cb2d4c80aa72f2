/*
 * Collects what MapActor.create needs to build a body and its box fixture; position, size and
 * bounds are in pixels and are divided by pixels per meter there.
 */
package cyleren.and.delve.graphics.map;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

public class MapActorDef {

	public BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
	public boolean bullet;
	public float density;
	public float friction;
	public float restitution;
	public float ratio;
	public boolean airborne;
	public boolean isSensor;
	public boolean fixedRotation = true;
	public TextureRegion sprite;
	public final Vector2 position = new Vector2();
	/**
	 * The -1 values are a sentinel that create replaces with sizes derived from ratio.
	 */
	public final Vector2 size = new Vector2(-1f, -1f);
	public final Rectangle bounds = new Rectangle(-1f, -1f, -1f, -1f);

}
