/*
 * Turns key and drag input into screen changes and camera panning over a tiled map. Escape or Back
 * asks the ScreenManager singleton for the main menu. A drag stores its previous screen point in
 * last and uses (-1,-1,-1) to mean "no previous point". touchUp sets that value again. Each drag
 * step converts both points to world units and moves the camera by their difference. The move only
 * happens if a small rectangle around the proposed camera position still overlaps the map's world
 * bounds.
 */
package cyleren.and.delve.tools;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;

public class DungeonMapController extends InputAdapter {
	final Vector3 curr = new Vector3();
	/**
	 * Sentinel for "no drag in progress"; the first touchDragged after it only records a point.
	 */
	final Vector3 last = new Vector3(-1, -1, -1);
	final Vector3 delta = new Vector3();
	final OrthographicCamera camera;

	TiledMap map;
	OrthogonalTiledMapRenderer renderer;
	
	public DungeonMapController (final OrthographicCamera camera, OrthogonalTiledMapRenderer mapRenderer) {
		this.camera = camera;
		this.map = mapRenderer.getMap();
		this.renderer = mapRenderer;
	}
	
	@Override
	public boolean keyDown (int keycode) {
		// Returns true for every key, so keys other than Escape/Back are consumed too.
		if (keycode == Keys.ESCAPE ||  keycode == Keys.BACK  ){
			ScreenManager.getInstance().show(eScreen.MAIN_MENU);
		}
		return true;
	}

	@Override
	public boolean touchDown (int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		camera.unproject(curr.set(x, y, 0));
		if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
			camera.unproject(delta.set(last.x, last.y, 0));
			// delta = last world point minus current world point: if current x is 12 and last x is
			// 10, delta.x is -2 and the camera shifts left, so the map follows the finger.
			delta.sub(curr);
			
			Vector3 pos = new Vector3(camera.position);
			pos.add(delta.x,delta.y,0);
			Rectangle intersection = new Rectangle();
			// The map's bounds in world units.
			Rectangle maplimit = new Rectangle(0, 0,
					map.getProperties().get("width", Integer.class) * map.getProperties().get("tilewidth", Integer.class) * renderer.getUnitScale(),
					map.getProperties().get("height", Integer.class) * map.getProperties().get("tileheight", Integer.class) * renderer.getUnitScale());
			// Spans from pos minus a sixth of the viewport up to pos: viewport 60x30 at (100,50)
			// gives x 90..100, y 45..50.
			Rectangle cam = new Rectangle(pos.x - camera.viewportWidth/6, pos.y - camera.viewportHeight/6, camera.viewportWidth/6, camera.viewportHeight/6);
			
			boolean canMove = Intersector.intersectRectangles(cam, maplimit, intersection); 
			
			if (!canMove){
				// last is not updated here, so the next drag step still measures from the last
				// accepted point.
				return false;
			}
			
			
			camera.position.add(delta.x, delta.y, 0);
		}
		
		// Screen coordinates are kept, not world ones, and the next step converts them again with
		// the moved camera.
		last.set(x, y, 0);
		return false;
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		last.set(-1, -1, -1);
		return false;
	}

}
