package cyleren.and.delve.graphics.maputils;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;

import cyleren.and.delve.graphics.Animation;
import cyleren.and.delve.graphics.map.Map;
import cyleren.and.delve.user.UserParams;

public class MapUtils {

    /**
     * The step to take now: the first of the list, or null when there is none.
     */
    public static DirectionMove directionSetToDirection(ArrayList<DirectionMove> directions) {
        return directions.isEmpty() ? null : directions.get(0);
    }

    /**
     * Diagonals walk with the north or south animation.
     */
    public static Animation.Type directionToWalk(Direction direction) {
        switch (direction) {
            case EAST:
                return Animation.Type.WALK_EAST;
            case WEST:
                return Animation.Type.WALK_WEST;
            case NORTH:
            case NORTHEAST:
            case NORTHWEST:
                return Animation.Type.WALK_NORTH;
            default:
                return Animation.Type.WALK_SOUTH;
        }
    }

    /**
     * Makes a static body for each collision rectangle not yet removed, keeps it in the object's
     * BLOCKINGBODY property and adds the rectangle, in pixels, to blockingRectangles.
     */
    public static void createCollision(Map map, MapObjects objects, ArrayList<Rectangle> blockingRectangles) {
        for (MapObject mo : objects) {
            if (!(mo instanceof RectangleMapObject) || RectangleMapObjectIsRemoved((RectangleMapObject) mo))
                continue;
            Rectangle r = ((RectangleMapObject) mo).getRectangle();
            float halfWidth = r.width * 0.5f / map.pixelsPerMeter;
            float halfHeight = r.height * 0.5f / map.pixelsPerMeter;
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set(r.x / map.pixelsPerMeter + halfWidth, r.y / map.pixelsPerMeter + halfHeight);
            Body body = map.getWorld().createBody(bodyDef);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(halfWidth, halfHeight);
            body.createFixture(shape, 0f);
            shape.dispose();
            mo.getProperties().put("BLOCKINGBODY", body);
            blockingRectangles.add(r);
        }
    }

    /**
     * A collision object is removed once its name is recorded as killed (a lever opens its door).
     */
    public static boolean RectangleMapObjectIsRemoved(RectangleMapObject rectangleMapObject) {
        String name = rectangleMapObject.getName();
        return name != null && UserParams.GetInstance().IsMonsterKilledOnDungeonMap(name);
    }
}
