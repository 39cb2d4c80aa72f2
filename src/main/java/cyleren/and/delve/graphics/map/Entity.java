/*
 * Drives a physics-backed map actor that draws the current frame of one of its walk animations,
 * moves by setting its Box2D body's velocity, and carries lights along with it. init copies speed,
 * health and animations from the definition and must run before update, render or move, which read
 * those fields; reset clears them. Each move call picks a velocity from the step's direction,
 * optionally steers toward the step's target cell and pops it from the dungeon screen's direction
 * list, then switches to and advances the matching walk animation.
 */
package cyleren.and.delve.graphics.map;

import box2dLight.Light;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import cyleren.and.delve.graphics.Animation;
import cyleren.and.delve.graphics.maputils.DirectionMove;
import cyleren.and.delve.graphics.maputils.MapUtils;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

/* Entities, such as your character or monsters are,
 * are MapActors with animations.
 */
public class Entity extends MapActor {
    private Body body;
    private ObjectMap<Animation.Type, Animation> animations;
    private Animation animation;
    private float speed, health;
    private Array<Light> lights;

    protected void init(MapActorDef def, Body body, float pixelsPerMeter) {
        super.init(def, body, pixelsPerMeter);
        this.body = body;
        EntityDef edef = (EntityDef) def;
        animations = edef.animations;
        // Speed is stored divided by pixels per meter: the default 200 with 32 pixels per meter
        // becomes 6.25.
        speed = edef.speed / pixelsPerMeter;
        health = edef.health;
        animation = animations.get(Animation.Type.WALK_SOUTH);
        lights = new Array<>();
    }

    protected void reset(World world) {
        super.reset(world);
        animations.clear();
        animations = null;
        animation = null;
        speed = -1;
        health = -1;
    }

    public void update() {
        super.update();
        // Each attached light is placed at the body position offset by half the actor's width and
        // height.
        for (int i = lights.size - 1; i >= 0; i--) {
            Light light = lights.get(i);
            float lightX = body.getPosition().x + getWidth() / 2;
            float lightY = body.getPosition().y + getHeight() / 2;
            light.setPosition(lightX, lightY);
        }
    }

    /* Each frame, the current sprite from this character's current animation will be selected. */
    public void render(Batch batch) {
        if (animation != null) setSprite(animation.getKeyFrame());
        super.render(batch);
    }

    public void move(DirectionMove directionMove, float delta) {
        Vector2 motion = new Vector2();
        // A null step stops the body at once and leaves the animation on its current frame, since
        // nothing advances it.
        if (directionMove == null)
            body.setLinearVelocity(0, 0);
        else {
            switch (directionMove.getDirection()) {
                case NORTH:
                    motion.y = speed;
                    break;
                case NORTHEAST:
                    // Diagonals use 0.75 of speed on both axes, so their length is about 1.06
                    // times speed rather than exactly speed.
                    motion.x = speed * 0.75f;
                    motion.y = speed * 0.75f;
                    break;
                case EAST:
                    motion.x = speed;
                    break;
                case SOUTHEAST:
                    motion.x = speed * 0.75f;
                    motion.y = -speed * 0.75f;
                    break;
                case SOUTH:
                    motion.y = -speed;
                    break;
                case SOUTHWEST:
                    motion.x = -speed * 0.75f;
                    motion.y = -speed * 0.75f;
                    break;
                case WEST:
                    motion.x = -speed;
                    break;
                case NORTHWEST:
                    motion.x = -speed * 0.75f;
                    motion.y = speed * 0.75f;
                    break;

                default:
                    break;
            }
            if(directionMove.getPosition()!=null) {


                Rectangle playerR;
                playerR = new Rectangle(ScreenManager.GetDungeonScreen().player.getX(), ScreenManager.GetDungeonScreen().player.getY(), ScreenManager.GetDungeonScreen().player.getWidth(), ScreenManager.GetDungeonScreen().player.getHeight());
                // The target cell is a 1 by 1 rectangle at the step position truncated to whole
                // numbers.
                Rectangle myRect = new Rectangle((int) directionMove.getPosition().x, (int) directionMove.getPosition().y, 1, 1);
                Entity player = ScreenManager.GetDungeonScreen().player;
                // The other axis is steered toward the cell's centre line, so a band standing off
                // the grid lines up with the cell and does not catch on a wall beside the way.
                Vector2 off = new Vector2(directionMove.getPosition()).add(0.5f, 0.5f).sub(player.getX() + player.getWidth() / 2, player.getY() + player.getHeight() / 2).scl(10);
                // Only an axis the direction left at zero gets steering: the gap to the cell
                // centre is multiplied by 10 and clamped, so a gap of 0.2 asks for 2, cut to speed
                // if speed is smaller.
                if (motion.x == 0) motion.x = MathUtils.clamp(off.x, -speed, speed);
                if (motion.y == 0) motion.y = MathUtils.clamp(off.y, -speed, speed);
                // The step counts as reached, and is removed from the list, once the points at 10%
                // and 90% of the player's width and height both lie inside the cell.
                if (myRect.contains(player.getX() + player.getWidth() * 0.1f, player.getY() + player.getHeight() * 0.1f) && myRect.contains(player.getX() + player.getWidth() * 0.9f, player.getY() + player.getHeight() * 0.9f))
                    ScreenManager.GetDungeonScreen().directions.remove(directionMove);
                twod.mapCamera.position.set(player.getX(), player.getY(), 0f);
            }
            body.setLinearVelocity(motion);
            // The walk animation for this direction must be in the map; otherwise get returns null
            // and the next line fails.
            animation = animations.get(MapUtils.directionToWalk(directionMove.getDirection()));
            animation.update(delta);
        }

    }

    public void attachLight(Light light) {
        // Lights are compared by identity, so attaching the same one twice keeps a single entry.
        if (!lights.contains(light, true)) lights.add(light);
    }

    public void detachLight(Light light) {
        lights.removeValue(light, true);
    }

    public float getSpeed() {
        return speed;
    }

    public float getHealth() {
        return health;
    }
}
