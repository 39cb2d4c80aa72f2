package cyleren.and.delve.graphics.map;

import com.badlogic.gdx.utils.ObjectMap;

import cyleren.and.delve.graphics.Animation;

/* This definition will be filled with the entity's settings (speed, health, light and fog-of-war
 * distances, animations) and then consumed by the map
 * which will create a new Entity from it.
 */
public class EntityDef extends MapActorDef {
    /**
     * Values are in pixels. Entity divides speed by pixelsPerMeter when it is created.
     */
    public float speed = 200;
    public float health = 100;
    public float lightDistance = 300;
    public float fogOfWarDistance = 200;
    public ObjectMap<Animation.Type, Animation> animations;
}
