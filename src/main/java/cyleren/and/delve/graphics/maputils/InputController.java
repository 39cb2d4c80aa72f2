/*
 * Takes all libGDX input once constructed and turns it into game actions. Key presses are kept in
 * a pressed list ordered by press and in a toggle list; Escape and Back open the main menu
 * instead. Dragging pans the map camera while the view still overlaps the map. A tap outside the
 * blocking rectangles runs Pathfinder from the player to the tap and turns the path into
 * DirectionMove steps on the dungeon screen.
 */
package cyleren.and.delve.graphics.maputils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import cyleren.and.delve.graphics.map.Pathfinder;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;

/**
 * Controls keyboard and touch inputs from user
 *
 */
public class InputController extends InputAdapter {

    /**
     * Reused across drag events; last holding (-1, -1, -1) means no drag point has been seen since
     * the last touch up.
     */
    final Vector3 curr = new Vector3();
    final Vector3 last = new Vector3(-1, -1, -1);
    final Vector3 delta = new Vector3();

    private Array<Integer> keyPressedList = new Array<Integer>();
    private Array<Integer> keyToggledList = new Array<Integer>();

    public InputController()
    {
        // Registering here replaces any earlier input processor, so the newest instance gets every
        // event.
        Gdx.input.setInputProcessor(this);
    }

    /**
     * A fresh set is built on each call, and isValidKey calls this for every key event.
     */
    public static ObjectSet<Integer> validKeys ()
    {
    	Integer[] temp = {Keys.A, Keys.DPAD_LEFT, Keys.W, Keys.DPAD_UP, Keys.D, Keys.DPAD_RIGHT, Keys.S, Keys.DPAD_DOWN, Keys.K, Keys.L, 245};
    	ObjectSet<Integer> validKeys=new ObjectSet<Integer>();
    	for(int key:temp)
    		validKeys.add(key);
    	
    	return  validKeys;
    }

    private boolean isValidKey(Integer keycode)
    {
        return keycode != null && validKeys().contains(keycode);
    }

    private Integer lastKeyPressed()
    {
        // The list is ordered by press time, so its last element is the most recent key still
        // held; null when none is held.
        return keyPressedList.size == 0 ? null : keyPressedList.get(keyPressedList.size-1);
    }

    private Integer lastKeyToggled()
    {
        return keyToggledList.size == 0 ? null : keyToggledList.get(keyToggledList.size-1);
    }

    private void addKeyPressed(int keycode)
    {
        if (isValidKey(keycode)) {
            // Removing before appending moves a repeated key to the end, so no key is listed twice
            // and the last element stays the newest.
            removeKeyPressed(keycode);
            keyPressedList.add(keycode);
        }
    }

    private void handleKeyToggled(Integer keycode)
    {
        if (isValidKey(keycode)) {
            // Each valid key down flips the toggle: pressing K twice adds it, then removes it.
            if (isKeyToggled(keycode)) {
                keyToggledList.removeValue(keycode, false);
            }
            else {
                keyToggledList.add(keycode);
            }
        }
    }

    private void removeKeyPressed(int keycode)
    {
        // Iterates over a copy because removeValue changes the list.
        for (Integer keyPressed : new Array<Integer>(keyPressedList)) {
            if (keyPressed == keycode) {
                keyPressedList.removeValue(keyPressed, true);
            }
        }
    }

    /**
     * Returns true if the key is currently pressed
     */
    public boolean isKeyPressed(Integer keycode)
    {
        return keyPressedList.contains(keycode, false);
    }

    /**
     * Returns true if the key is currently toggled (a toggle will stay on until the key
     * is pressed again)
     */
    public boolean isKeyToggled(Integer keycode)
    {
        return keyToggledList.contains(keycode, false);
    }

    /**
     * Returns true if the pressed key is the last key you clicked
     */
    public boolean isLastKeyPressed(Integer keycode)
    {
        Integer lastKey = lastKeyPressed();
        // When nothing is held, only a null argument matches.
        return lastKey == null ? keycode == null : lastKey.equals(keycode);
    }

    /**
     * Returns true if the pressed key is the last toggled you clicked
     */
    public boolean isLastKeyToggled(Integer keycode)
    {
        Integer lastKey = lastKeyToggled();
        return lastKey == null ? keycode == null : lastKey.equals(keycode);
    }

    @Override
    public boolean keyDown (int keycode)
    {
        boolean handled=false;
        // these keys return to the main menu
    	if (keycode == Keys.ESCAPE||keycode==Keys.BACK)
        {
    		ScreenManager.getInstance().show(eScreen.MAIN_MENU);
            handled=true;
        }
    	else
        {
            addKeyPressed(keycode);
            handleKeyToggled(keycode);
            
            // InputAdapter returns false, so only Escape and Back report the key as handled.
            handled= super.keyDown(keycode);
        }
        
        return handled;
    }
    
    @Override
    public boolean touchUp (int x, int y, int pointer, int button) {
		// Clears the drag anchor so the next drag does not jump from the previous gesture's point.
		last.set(-1, -1, -1);
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		// Toggles stay as they are on release.
		removeKeyPressed(keycode);
        return super.keyUp(keycode);
	}
    
    @Override
	public boolean touchDragged (int x, int y, int pointer) {
		twod.mapCamera.unproject(curr.set(x, y, 0));
		if (!(last.x == -1 && last.y == -1 && last.z == -1)) {
			twod.mapCamera.unproject(delta.set(last.x, last.y, 0));
			// delta is the last world point minus the current one, so the camera moves against the
			// finger and the map follows it.
			delta.sub(curr);
			
			DungeonScreen dscreen=(DungeonScreen)ScreenManager.getInstance().GetScreen(eScreen.DUNGEON);
			
			// если новая позиция камеры не выходит за пределы игрового поля
			Vector3 pos=new Vector3(twod.mapCamera.position);
			pos.add(delta.x,delta.y, 0);
			Rectangle intersection = new Rectangle();
			Rectangle loc=new Rectangle(0,0,dscreen.map.getWidth(),dscreen.map.getHeight());
			
			// The viewport the camera would have after the move is tested against the map's area;
			// the pan is refused only when they no longer overlap at all. A refused pan returns
			// before last is updated, so the next event measures from the last accepted point.
			boolean canMove=Intersector.intersectRectangles(new Rectangle((pos.x-(twod.mapCamera.viewportWidth/2)), (pos.y-(twod.mapCamera.viewportHeight/2)),
					twod.mapCamera.viewportWidth-1,twod.mapCamera.viewportHeight-1), loc, intersection);
			if(!canMove) return false;
			
			dscreen.map.cameraTarget=null;
			twod.mapCamera.position.add(delta.x, delta.y, 0); 
		}
		last.set(x, y, 0);
		return false;
	}
    
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return newTouchDown(screenX, screenY, pointer, button);
	}
	
	 
	private boolean newTouchDown(int screenX, int screenY, int pointer,
			int button) {
		boolean res=false;
		Vector2 position =ScreenManager.GetDungeonScreen().player.getBody().getPosition();
		// Adding half the player's size starts the search from its centre, not from its
		// bottom-left corner.
		position.add(new Vector2(ScreenManager.GetDungeonScreen().player.getWidth()/2f, ScreenManager.GetDungeonScreen().player.getHeight()/2f));
		Vector3 screen=twod.mapCamera.unproject(new Vector3(screenX, screenY, 0f));
		// The blocking test gets the tap scaled back to pixels, while dest stays in world units
		// for the grid search.
		Vector2 worldPosition=new Vector2(screen.x*ScreenManager.GetDungeonScreen().map.pixelsPerMeter, screen.y*ScreenManager.GetDungeonScreen().map.pixelsPerMeter);
		
		if(TouchBlocks(worldPosition)) return res;
		
		Vector2 dest= new Vector2(screen.x, screen.y);
		ScreenManager.GetDungeonScreen().directions.clear();
		// Pathfinder truncates both points to grid cells.
		Pathfinder.WaveTracingSolve(ScreenManager.GetDungeonScreen().map.PathfindingArray, position, dest);
		if(Pathfinder.pathSolved){
			Vector2 tekvector;
			Vector2 predvector = new Vector2();
			// path runs from finish to start, so walking it backwards gives moves in order. The
			// start cell only seeds predvector; each later cell adds its step direction and
			// target. Example: path (3,2),(2,2),(2,1) gives NORTH to (2,2), then EAST to (3,2).
			for(int i=Pathfinder.path.size()-1;i>=0;i--)
			{
				tekvector=Pathfinder.path.get(i);
				if(i==Pathfinder.path.size()-1) predvector=tekvector;
				else
				{
					ScreenManager.GetDungeonScreen().directions.add(new DirectionMove(Pathfinder.GetDirection(tekvector, predvector),tekvector));
			        predvector=tekvector;
				}
			}
			// InputAdapter returns false, so the tap is reported unhandled even when a path was
			// found.
			res= super.touchDown(screenX, screenY, pointer, button);
		}
		return res;
	}
	
	 
	/**
	 * Queues one straight move toward the tap on the axis with the larger difference, ties going
	 * vertical, and sets the player as the camera target.
	 */
	public boolean oldTouchDown(int screenX, int screenY, int pointer, int button) {
		boolean res=false;
		
		// вычисли позицию, куды нужно идти
		Vector2 position =ScreenManager.GetDungeonScreen().player.getBody().getPosition();
		Vector3 screen=twod.mapCamera.unproject(new Vector3(screenX, screenY, 0f));
		Vector2 worldPosition=new Vector2(screen.x*ScreenManager.GetDungeonScreen().map.pixelsPerMeter, screen.y*ScreenManager.GetDungeonScreen().map.pixelsPerMeter);
		
		if(TouchBlocks(worldPosition)) return res;
		
		Vector2 dest= new Vector2(screen.x, screen.y);
		ScreenManager.GetDungeonScreen().directions.clear();

		float divX=screen.x-position.x;
		float divY=screen.y-position.y;
		if(Math.abs(divX)>Math.abs(divY)){
			if(divX>0) ScreenManager.GetDungeonScreen().directions.add(new DirectionMove(Direction.EAST,dest));
			else ScreenManager.GetDungeonScreen().directions.add(new DirectionMove(Direction.WEST,dest));
		}
		else{
			if(divY>0) ScreenManager.GetDungeonScreen().directions.add(new DirectionMove(Direction.NORTH,dest));
			else ScreenManager.GetDungeonScreen().directions.add(new DirectionMove(Direction.SOUTH,dest));
		}
		
		ScreenManager.GetDungeonScreen().map.cameraTarget=ScreenManager.GetDungeonScreen().player;
		res= super.touchDown(screenX, screenY, pointer, button);
		
	    return res;
	}

	/**
	 * True when any blocking rectangle contains the point.
	 */
	private boolean TouchBlocks(Vector2 point) {
		for(Rectangle rectangle:ScreenManager.GetDungeonScreen().map.blockingRectangles){
			if(rectangle.contains(point)) return true;
		}
		return false;
	}

	
}
