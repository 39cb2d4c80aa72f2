package cyleren.and.delve.graphics.maputils;

import com.badlogic.gdx.math.Vector2;

/**
 * One step of the band's walk: a direction, and for a step of a tapped path the cell it leads to
 * (null for a key move).
 */
public class DirectionMove {
    private Direction direction;
    private Vector2 position;

    public DirectionMove(Direction direction) {
        this.direction = direction;
    }

    public DirectionMove(Direction direction, Vector2 position) {
        this.direction = direction;
        this.position = position;
    }

    public Direction getDirection() {
        return direction;
    }

    public Vector2 getPosition() {
        return position;
    }
}
