/*
 * Wraps a Box2D body with a sprite and a size in meters, so a map object can be placed, drawn and
 * moved through the physics world. create turns a MapActorDef given in pixels into a body with one
 * box fixture, then init stores the def, the body and the size in meters. Position and angle are
 * always read live from the body. After reset destroys the body and clears this state, the getters
 * that read the body or size must not be called.
 */
package cyleren.and.delve.graphics.map;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class MapActor {

	private Body body;
	private MapActorDef def;
	private Vector2 size;
	private TextureRegion sprite;
    private Rectangle currentRectangle = new Rectangle();

	protected MapActor() {
	}

	/**
	 * Converts the pixel size to meters: at 32 pixels per meter, a 48x32 sprite becomes 1.5 x 1.
	 */
	protected void init(MapActorDef def, Body body, float pixelsPerMeter) {
		this.def = def;
		this.body = body;

		sprite = def.sprite;
		size = new Vector2(def.size.x / pixelsPerMeter, def.size.y / pixelsPerMeter);
	}

	/**
	 * The body is destroyed in the given world and the reference dropped; render then returns
	 * early because sprite is null.
	 */
	protected void reset(World world) {
		def = null;
		sprite = null;
		size = null;

		world.destroyBody(body);
		body = null;
	}

	public void update() {
	}

	public void render(Batch batch) {
		if (sprite == null) {
			return;
		}

		// The body position is the sprite's bottom-left corner, because create offsets the fixture
		// by half the size; an origin at the centre makes the sprite rotate about the fixture's
		// centre.
		float x = getX();
		float y = getY();
		float width = size.x;
		float height = size.y;
		float originX = width / 2f;
		float originY = height / 2f;
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		// radians to degrees
		float rotation = getAngle() * MathUtils.radiansToDegrees;

		batch.draw(sprite, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	public void teleport(float x, float y) {
		teleport(x, y, getAngle());
	}

	/**
	 * Position is in meters and angle in radians, the same units the getters return.
	 */
	public void teleport(float x, float y, float angle) {
		body.setTransform(x, y, angle);
	}

	protected void collided(Map map, MapActor mapactor) {
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (o instanceof MapActor) {
			if (this != o) {
				result = false;
			}
		} else if (o instanceof Body) {
			if (body != o) {
				result = false;
			}
		} else {
			result = super.equals(o);
		}
		return result;
	}

	public TextureRegion getSprite() {
		return sprite;
	}

	public void setSprite(TextureRegion sprite) {
		this.sprite = sprite;
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public float getAngle() {
		return body.getAngle();
	}

	public float getWidth() {
		return size.x;
	}

	public float getHeight() {
		return size.y;
	}

	public Object getUserData() {
		return body.getUserData();
	}

	public static <T extends MapActor> T create(Class<T> type, MapActorDef def, World world, float pixelsPerMeter) {
		// Only Entity is supported
		if (type != Entity.class) {
			throw new IllegalArgumentException("Unsupported Actor Type: " + type.getSimpleName());
		}

		MapActor mapActor = new Entity();

		// A size of (-1, -1) means unset and becomes one meter tall and ratio meters wide; with 32
		// pixels per meter and ratio 1.5 that is 48x32 pixels. The def is changed in place, so a
		// reused def keeps these values.
		if ((def.size.x == -1) && (def.size.y == -1)) {
			def.size.set(def.ratio * pixelsPerMeter, 1f * pixelsPerMeter);
		}

		if ((def.bounds.x == -1) && (def.bounds.y == -1) && (def.bounds.width == -1) && (def.bounds.height == -1)) {
			// Unset bounds become a box 2.5 pixels smaller than one meter, scaled by ratio:
			// 29.5*1.5 = 44.25 by 29.5 pixels at 32 pixels per meter.
			def.bounds.set(0f, 0f, (pixelsPerMeter - 2.5f) * def.ratio, pixelsPerMeter - 2.5f);
		}

		BodyDef bodyDef = new BodyDef();
		bodyDef.bullet = def.bullet;
		bodyDef.fixedRotation = def.fixedRotation;
		bodyDef.position.set(def.position.x / pixelsPerMeter, def.position.y / pixelsPerMeter);
		bodyDef.type = def.bodyType;

		PolygonShape shape = new PolygonShape();

		float width = def.bounds.width / pixelsPerMeter;
		float height = def.bounds.height / pixelsPerMeter;
		// x and y centre the box inside the sprite, so the box centre lands at half the size
		// whatever the bounds; bounds.x and bounds.y are not read. Tracing the example: a
		// 1.383x0.922 box centred at (0.75, 0.5).
		float x = ((def.size.x / pixelsPerMeter) - width) / 2f;
		float y = ((def.size.y / pixelsPerMeter) - height) / 2f;

		shape.setAsBox(width / 2f, height / 2f, new Vector2((width / 2f) + x, (height / 2f) + y), 0);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = def.density;
		fixtureDef.friction = def.friction;
		fixtureDef.restitution = def.restitution;
		fixtureDef.shape = shape;

		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape.
		shape.dispose();

		mapActor.init(def, body, pixelsPerMeter);

		return (T) mapActor;
	}

	public static MapActorDef destroy(MapActor mapActor) {
		// Marks the body by setting its user data to true and hands back the def; the body stays
		// in the world.
		mapActor.body.setUserData(true);
		return mapActor.def;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public MapActorDef GetMapActorDef() {
		return def;
	}
    /**
     * The same Rectangle is refilled on each call, so a caller that keeps it sees it change on the
     * next call. Units are meters, with x and y at the body position.
     */
    public Rectangle GetCurrentRectangle() {
        currentRectangle.x = getX();
        currentRectangle.y = getY();
        currentRectangle.width = getWidth();
        currentRectangle.height = getHeight();
        return currentRectangle;
    }
}
