/*
 * Wraps a looping libGDX animation of texture regions with its own elapsed time. Callers advance
 * it with update, rewind it with reset and read the current frame or index without tracking time
 * themselves. The static extract builds a three-frame walk animation for each of the four
 * directions from a texture atlas and returns them keyed by Type.
 */
package cyleren.and.delve.graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/* This is basically a LibGDX Animation with a stateTime attached,
 * so we can easily move to the next sprite in the collection.
 */
public class Animation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {
    private float stateTime;

    private Animation(float frameDuration, Array<TextureRegion> keyFrames) {
        super(frameDuration, keyFrames);
        // LOOP makes the frame index wrap. With three frames of 1/6 s each, a stateTime of 0.55 s
        // gives index 3, which wraps to frame 0.
        setPlayMode(com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP);
    }

    public void update(float delta) {
        stateTime += delta;
    }

    public void reset() {
        stateTime = 0;
    }

    public TextureRegion getKeyFrame() {
        return getKeyFrame(stateTime);
    }

    public int getKeyFrameIndex() {
        return getKeyFrameIndex(stateTime);
    }

    // The following methods provide way of easily extracting and storing the animations from spritesheets.

    public enum Type {WALK_NORTH, WALK_EAST, WALK_SOUTH, WALK_WEST}

    public static ObjectMap<Type, Animation> extract(TextureAtlas atlas, int character, boolean male) {
        ObjectMap<Type, Animation> animations = new ObjectMap<Type, Animation>();

        Array<TextureRegion> tempSpritesNorth = grabSprites("up", atlas);
        Array<TextureRegion> tempSpritesSouth = grabSprites("down", atlas);
        Array<TextureRegion> tempSpritesWest = grabSprites("left", atlas);
        Array<TextureRegion> tempSpritesEast = grabSprites("right", atlas);

        animations.put(Type.WALK_NORTH, new Animation(1 / 6f, tempSpritesNorth));
        animations.put(Type.WALK_SOUTH, new Animation(1 / 6f, tempSpritesSouth));
        animations.put(Type.WALK_WEST, new Animation(1 / 6f, tempSpritesWest));
        animations.put(Type.WALK_EAST, new Animation(1 / 6f, tempSpritesEast));

        return animations;
    }

    private static Array<TextureRegion> grabSprites(String dest, TextureAtlas atlas) {
        Array<TextureRegion> sprites = new Array<TextureRegion>(TextureRegion.class);

        // Regions are looked up by name with indices 1 to 3, so every animation has exactly three
        // frames; a region missing from the atlas is added as null.
        for (int i = 1; i <= 3; i++) {
            sprites.add(atlas.findRegion(dest, i));
        }

        return sprites;
    }
}
