/*
 * Stores a Tiled tile object's area as a Rectangle in meters, dividing its x and y and its "width"
 * and "height" properties by pixelsPerMeter, and keeps the source object alongside it.
 */
package cyleren.and.delve.graphics.map;

import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.math.Rectangle;

public class MapMonster {
	private Rectangle monsterRectangle;
	private TiledMapTileMapObject mapObject;

	public MapMonster(TiledMapTileMapObject mo,float pixelsPerMeter) {
	    // If either property is missing, get yields null and the division fails on unboxing.
	    Float width = mo.getProperties().get("width", Float.class);
        Float height = mo.getProperties().get("height", Float.class);

        setMonsterRectangle(new Rectangle(mo.getX()/pixelsPerMeter, mo.getY()/pixelsPerMeter, width/pixelsPerMeter, height/pixelsPerMeter));
		setMapObject(mo);
	}

	public Rectangle getMonsterRectangle() {
		return monsterRectangle;
	}

	public void setMonsterRectangle(Rectangle monsterRectangle) {
		this.monsterRectangle = monsterRectangle;
	}

	public TiledMapTileMapObject getMapObject() {
		return mapObject;
	}

	public void setMapObject(TiledMapTileMapObject mapObject) {
		this.mapObject = mapObject;
	}
}
