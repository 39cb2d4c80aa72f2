package cyleren.and.delve.graphics.map;

import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.objects.TiledMapTileMapObject;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.graphics.maputils.MapUtils;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

/*TODO
extract box2d related stuff to the separate wrapper class
 */
public class Map implements Disposable {
    private float ambientLight;
    private World world;
    private RayHandler rayHandler;
    public float pixelsPerMeter;
    private int velocityIterations, positionIterations;
    public Entity cameraTarget;
    public TiledMap tiledMap;
    private OrthogonalTiledMapRenderer renderer;
    private Array<MapActor> actors;
    private Batch batch;
    private Texture pixel;
    private Box2DDebugRenderer b2dr;
    /**
     * ownsBatch is true only when this map created its own SpriteBatch, and dispose frees only
     * that batch.
     */
    private boolean debug, ownsBatch;

    private static final String GROUND_NAME = "ground";
    private static final String FOREGROUND_NAME = "foreground";
    private static final String COLLISION_NAME = "collision";
    private static final String MONSTERS_NAME = "monsters";

    public static final float MonsterSize=182f;

    /*
    *       класс MapMonster хранит в себе прямоугольник

     */
    private ArrayList<MapMonster> monsters;
    /**
     * Indexed [tileX][tileY]; true means the tile overlaps no collision rectangle.
     */
    public boolean[][] PathfindingArray;
    public ArrayList<Rectangle> blockingRectangles;

    /**
     * ownsBatch is set after delegation, so the map disposes only the batch it made.
     */
    public Map(TiledMap tiledMap, float pixelsPerMeter) {
        this(tiledMap, pixelsPerMeter, new SpriteBatch());
        ownsBatch = true;
    }

    /**
     * Size of a single tile in the tilesheet measured in pixels.
     */
    public Map(TiledMap tiledMap) {
        // Tile width becomes pixelsPerMeter, so one tile is one world unit (32 px tiles give 32
        // pixels per meter).
        this(tiledMap, tiledMap.getProperties().get("tilewidth", Integer.class));
    }

    public Map(TiledMap tiledMap, float pixelsPerMeter, Batch batch) {
        this.batch = batch;

        // At 1280×720 and 32 pixels per meter the camera shows 40 × 22.5 world units.
        float width = Gdx.graphics.getWidth(); // TODO seems to have legacy in it.
        float height = Gdx.graphics.getHeight();

        /* The camera is the eye from which we look at the world.
         * Its field of view is the screen size converted to meters. */
        twod.mapCamera.setToOrtho(false, width / pixelsPerMeter, height / pixelsPerMeter);

        this.tiledMap = tiledMap;
        // A unit scale of 1/pixelsPerMeter draws tiles in meters, the same units the camera and
        // Box2D bodies use.
        renderer = new OrthogonalTiledMapRenderer(tiledMap, (1 / pixelsPerMeter), batch);

        /* You can change ambient light value at any time by calling `setAmbientLight(f)` */
        this.ambientLight = 1f;

        /* For LibGDX's 2D physics we use a physics engine called Box2D. Oh yeah!
         * The world object keeps track of all the physics simulation.
         *   new Vector2(x, y) - gravitational pull
         *   true - don't simulate the bodies that are at rest (conserve CPU) */
        world = new World(new Vector2(), true);

        /* To supply our world with all the needed light... we use a RayHandler. */
        rayHandler = new RayHandler(world);
        rayHandler.setAmbientLight(ambientLight);

        /* Box2D uses meter-kg-second units of measure by default, we proved it that the unit of measure is Pixel.
         * Therefore we use this scaling to simulate physics with */
        this.pixelsPerMeter = pixelsPerMeter; // TODO is used to set property

        /* Box2D performs collision and velocity detection in a fixed amount of iterations.
         * The higher each one is, the more accurately it'd detect physics. */
        velocityIterations = 6;
        positionIterations = 3;

        actors = new Array<MapActor>();

        pixel = Assets.TexturePixel;

        b2dr = new Box2DDebugRenderer();

        /**
         * Считаем массив, показывающий куда может, а куда не может двигаться бот.
         */
        CreatePathfindingArray();
        /**
         * считаем массив monsters, в котором хранятся все монстры, содержащиеся на карте.
         */
        CreateMapMonsters();

        // This list must exist before createCollision fills it.
        blockingRectangles=new ArrayList<Rectangle>();
        /**
         * конвертируем коллижены в box2d-тела, с которыми сталкивается игрок.
         */
        MapUtils.createCollision(this, tiledMap.getLayers().get(COLLISION_NAME).getObjects(),  blockingRectangles);
    }

    /**
     * A tile is unwalkable when its square, using tilewidth on both axes, intersects any collision
     * rectangle not marked removed. Removed objects are skipped, so rebuilding reopens those
     * tiles.
     */
    public void CreatePathfindingArray(){
        int width=tiledMap.getProperties().get("width", Integer.class);
        int height=tiledMap.getProperties().get("height", Integer.class);
        int tilewidth=tiledMap.getProperties().get("tilewidth", Integer.class);
        TiledMapTileLayer layer = (TiledMapTileLayer) tiledMap.getLayers().get(GROUND_NAME);
        MapLayer collision = tiledMap.getLayers().get(COLLISION_NAME);
        ArrayList<Rectangle> blocks=new ArrayList<Rectangle>();
        for (MapObject mo: collision.getObjects()){
            if (mo instanceof RectangleMapObject) {
                if (!MapUtils.RectangleMapObjectIsRemoved((RectangleMapObject) mo)) {
                    RectangleMapObject rmo = (RectangleMapObject) mo;
                    blocks.add(rmo.getRectangle());
                }
            }
        }
        Rectangle intersection=new Rectangle();
        int[] dimensions = {width, height};
        // This is the same as new boolean[width][height], indexed x first.
        PathfindingArray = (boolean[][]) java.lang.reflect.Array.newInstance(boolean.class, dimensions);
        for (int i=0;i<width;i++){
            for (int j=0;j<height;j++){
                PathfindingArray[i][j]=true;
                Rectangle tekrect=new Rectangle(i*tilewidth, j*tilewidth, tilewidth, tilewidth);

                for (Rectangle r:blocks){

                    if (Intersector.intersectRectangles(tekrect, r, intersection)){
                        PathfindingArray[i][j]=false;
                    }
                }
            }
        }
    }

    /**
     * Only monsters UserParams does not mark as killed are listed. The list is built once here,
     * while render re-checks kills every frame.
     */
    private void CreateMapMonsters(){

        monsters=new ArrayList<MapMonster>();
        MapLayer layer = tiledMap.getLayers().get(MONSTERS_NAME);

        for (MapObject object : layer.getObjects()) {
            // Every object on the monsters layer must be a TiledMapTileMapObject, or this cast
            // throws.
            TiledMapTileMapObject mo=(TiledMapTileMapObject)object;
            if (!UserParams.GetInstance().IsMonsterKilledOnDungeonMap(mo.getName())) {
                monsters.add(new MapMonster(mo, pixelsPerMeter));
            }

        }
    }

    public void update(float timeStep) {
        if (cameraTarget != null) {
            // The camera closes 20% of the remaining gap per call: 10 units away, it moves 2 and
            // leaves 8. The speed depends on frame rate.
            twod.mapCamera.position.x += (cameraTarget.getX() - twod.mapCamera.position.x) * 0.2f;
            twod.mapCamera.position.y += (cameraTarget.getY() - twod.mapCamera.position.y) * 0.2f;
        }

        twod.mapCamera.update();

        /* Advance the world, by the amount of time that has elapsed since the last frame.
         * Генерируем требуемое число раз (меньше - хуже симуляция, больше - точнее) */
        world.step(timeStep, velocityIterations, positionIterations);

        rayHandler.update();

        // Walking backwards keeps removeIndex from skipping the actor after a removed one.
        for (int i = actors.size - 1; i >= 0; i--) {
            MapActor actor = actors.get(i);
            if (actor != null) {
                actor.update();
                // A Boolean true user-data value marks a dead actor. It is reset and removed
                // within the same update.
                if (actor.getUserData() instanceof Boolean) {
                    boolean isDead = (boolean) actor.getUserData();
                    if (isDead) {
                        actor.reset(world);
                        actors.removeIndex(i);
                    }
                }

            }
        }

        // This runs after the world step, so the player rectangle reflects this frame's positions.
        CheckCollisionsWithMapObjects();
        // Sent on every update with a null argument.
        GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.DungeonWin,null);

    }

    /**
     * Each overlapping monster saves the game and then notifies. This repeats every frame while
     * the overlap lasts, once per monster.
     */
    private void CheckCollisionsWithMapObjects() {
        Rectangle playerR;
        playerR = ScreenManager.GetDungeonScreen().player.GetCurrentRectangle();
        Rectangle result = new Rectangle();

        for (MapMonster mmonster:monsters){
            if (Intersector.intersectRectangles(playerR, mmonster.getMonsterRectangle(), result)) {
                delve.GameInstance.SaveGame();
                GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.IntersectWithMonster, mmonster.getMapObject().getName());
            }

        }

    }

    /* Render the map
     * and objects stored on layers.
     * The base layer that is drawn is always at index 0. */
    public void render() {
        // Draw order is tile layers (except foreground and monsters), then actors, then
        // foreground, then live monster sprites, all in one batch. Lights and debug shapes are
        // drawn over that.
        renderer.setView(twod.mapCamera);
        batch.begin();
        for (MapLayer layer : tiledMap.getLayers()) {
            if (layer instanceof TiledMapTileLayer && !layer.getName().equalsIgnoreCase(FOREGROUND_NAME) && !layer.getName().equalsIgnoreCase(MONSTERS_NAME)) // render every tile layer, except foreground and monsters
                renderer.renderTileLayer((TiledMapTileLayer) layer);
        }

        for (int i = 0; i < actors.size; i++) {
            actors.get(i).render(batch);
        }

        // The foreground layer must exist and be a tile layer, or this cast fails.
        renderer.renderTileLayer((TiledMapTileLayer) tiledMap.getLayers().get(FOREGROUND_NAME));
        MapLayer layer = tiledMap.getLayers().get(MONSTERS_NAME);
        for (MapObject object : layer.getObjects()) {
            TiledMapTileMapObject mo=(TiledMapTileMapObject)object;
            if (!UserParams.GetInstance().IsMonsterKilledOnDungeonMap(mo.getName())) {
                // Object position and size are in pixels and are divided by pixelsPerMeter to
                // match the renderer's unit scale.
                float width = mo.getProperties().get("width", Float.class);
                float height = mo.getProperties().get("height", Float.class);
                renderer.getBatch().draw(mo.getTextureRegion(), mo.getX() / pixelsPerMeter, mo.getY() / pixelsPerMeter, width / pixelsPerMeter, height / pixelsPerMeter);
            }
        }
        batch.end();

        // Lights are drawn after batch.end because the RayHandler does its own drawing.
        rayHandler.setCombinedMatrix(twod.mapCamera);
        rayHandler.render();

        if (debug) b2dr.render(world, twod.mapCamera.combined);
    }

    //Utility object creation methods
    public <T extends MapActor> T addActor(Class<T> actorType, MapActorDef def) {
        T actor = MapActor.create(actorType, def, world, pixelsPerMeter);
        actors.add(actor);
        return actor;
    }

    /* Remove the MapActors from screen. */
    public MapActorDef removeActor(MapActor actor) {
        return MapActor.destroy(actor);
    }

    /* Make camera follow this entity. */
    public void centerOn(Entity entity) {
        this.cameraTarget = entity;
    }

    public boolean toggleDebug() {
        debug = (debug) ? false : true;
        return debug;
    }

    // UTILITY METHODS

    public float toMeters(float pixels) {
        return pixels / pixelsPerMeter;
    }

    public float toPixels(float meters) {
        return pixelsPerMeter * meters;
    }

    public void dispose() {
        if (ownsBatch && batch != null) batch.dispose();
        // The constructor always assigns world, so this frees the physics world, lights and debug
        // renderer together.
        if (world != null) {
            world.dispose();
            rayHandler.dispose();
            b2dr.dispose();
            System.gc(); // hint the system to garbage collect.
        }
    }

    public Batch getBatch(){return batch;}

    public int getWidth(){ return tiledMap.getProperties().get("width", Integer.class);}
    public int getHeight(){ return tiledMap.getProperties().get("height", Integer.class);}
    public int getTileWidth(){ return tiledMap.getProperties().get("tilewidth", Integer.class);}
    public int getTileHeight(){ return tiledMap.getProperties().get("tileheight", Integer.class);}

    public World getWorld(){ return world;}
    public RayHandler getRayHandler(){ return rayHandler;}

    public float getAmbientLight(){ return ambientLight;}
    public void setAmbientLight(float ambientLight){rayHandler.setAmbientLight(ambientLight); this.ambientLight =ambientLight;}

    public float getZoom(){return twod.mapCamera.zoom;};
    public void setZoom(float zoom){twod.mapCamera.zoom=zoom;}

    public Vector2 GetStartPositionForBand(){
        // Going through toString accepts the property whether it is stored as a number or as text.
        // Text that is not an integer throws NumberFormatException.
        int startx=Integer.valueOf(tiledMap.getProperties().get("startx").toString());
        int starty=Integer.valueOf(tiledMap.getProperties().get("starty").toString());
        return new Vector2(startx, starty);
    }

    /**
     * Only the Box2D body stored under BLOCKINGBODY is destroyed. The map object stays in the
     * layer and PathfindingArray is unchanged. An unknown name or an absent body is ignored.
     */
    public void RemoveCollisionBlockByName(String doorName){
        MapLayer collisionLayer = tiledMap.getLayers().get(COLLISION_NAME);
        MapObject mo=collisionLayer.getObjects().get(doorName);
        if(mo!=null) {
            RectangleMapObject rectangleMapObject=(RectangleMapObject)mo;
            if (rectangleMapObject.getProperties().containsKey("BLOCKINGBODY")) {
                Body body = (Body) rectangleMapObject.getProperties().get("BLOCKINGBODY");
                if(body!=null)
                    getWorld().destroyBody(body);
            }
        }
    }
}
