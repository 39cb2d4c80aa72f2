package cyleren.and.delve.graphics.maputils;

/**
 * Possible Directions a MapObject/MapTile might be facing
 *
 */
public enum Direction{
    /**
     * Pathfinder only ever yields the four orthogonal values.
     */
    NORTH,
    NORTHEAST,
    EAST,
    SOUTHEAST,
    SOUTH,
    SOUTHWEST,
    WEST,
    NORTHWEST
}
