/*
 * Runs the dungeon view: it loads the current dungeon's tiled map named in UserParams, places the
 * hero entity with a point light, and routes keyboard and HUD input. Each frame render draws a
 * brick backdrop, steps the game in fixed 1/60 steps where update turns held keys into one
 * direction, moves the hero and stores its position in UserParams, then renders the map and the
 * HUD stage. Rendering stops early when another screen has become current during an update. hide
 * disposes the map, and show loads it again through SetCurrentMap.
 */
package cyleren.and.delve.screen;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.graphics.Animation;
import cyleren.and.delve.graphics.map.Entity;
import cyleren.and.delve.graphics.map.EntityDef;
import cyleren.and.delve.graphics.map.Map;
import cyleren.and.delve.graphics.maputils.Direction;
import cyleren.and.delve.graphics.maputils.DirectionMove;
import cyleren.and.delve.graphics.maputils.InputController;
import cyleren.and.delve.graphics.maputils.MapUtils;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.ui.DungeonToolActor;
import cyleren.and.delve.ui.uiDialog;
import cyleren.and.delve.user.UserParams;

/**
 * Extends InputAdapter so the screen itself can sit first in the input multiplexer and catch F2.
 */
public class DungeonScreen  extends InputAdapter implements Screen{
	public Map map;
    public Entity player;

	/**
	 * Fixed simulation step in seconds; render pays out accumulated time in chunks of this size.
	 */
	private final float timestep = 1 / 60f;

	private String text;
    
    private InputController input ;
	/**
	 * Time carried between frames that has not yet filled a whole step.
	 */
	private float accumulator;
	
	public TextButton SaveButton;
	
	/**
	 * Movement list; each key check leaves a single entry, and it stays set after keys are
	 * released until StopBandMovement or show clears it.
	 */
	public ArrayList<DirectionMove> directions = new ArrayList<DirectionMove>();
    

    // zoom scaled from 1.8 at a screen width of 800
    private float GetZoom(){
    	float width800 = 800f;
    	float zoom800 = 1.8f;
    	// Zoom is inversely proportional to width: 1600 wide gives 0.9, 400 wide gives 3.6.
    	return zoom800/(Size.Width/width800);
    }
    
    private GlyphLayout metrics;
 
    
    /**
     * Building the screen asks the audio manager to load the dungeon music; show starts playing
     * it.
     */
    public DungeonScreen() {
    	AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.music_load, 
    			AudioObserver.AudioTypeEvent.MUS_DUNGEON);
    }
    
    /**
     * sets dungeonmap from current Dungeon saved in userparams
     */
    public void SetCurrentMap(){
    	// dungeonmap
    	String mapstring = UserParams.GetInstance().getCurrentDungeon().getDungeonmap();
        // The path is built from the dungeon's map name, e.g. a map name of crypt loads
        // maps/crypt.tmx.
        map= new Map(new TmxMapLoader().load("maps/"+mapstring+".tmx"));

    }
    @Override
    public void show() {
    	SetCurrentMap();
    	
        map.setAmbientLight(0.55f);

        map.setZoom(GetZoom());

        // player
        EntityDef playerDef = new EntityDef();
        playerDef.animations = Animation.extract(Assets.Hero, 1, false);
        TextureRegion r = playerDef.animations.get(Animation.Type.WALK_EAST).getKeyFrames()[0];
        // Sprite width-to-height ratio from the first east-walking frame, enlarged by 1.2; e.g. a
        // 32 by 48 frame gives 0.8.
        playerDef.ratio = (float)r.getRegionWidth()/r.getRegionHeight()*1.2f;
        // The hero starts at the map's start position; a stored position replaces it below.
        playerDef.position.set(map.GetStartPositionForBand());

        player = map.addActor(Entity.class, playerDef);
        // teleport to location in user params, if nessecary.
        if (UserParams.GetInstance().getBandPositionInDungeon().x!=0||
        	UserParams.GetInstance().getBandPositionInDungeon().y!=0    ){
        	// A stored position of exactly (0,0) is treated as none, so the hero then stays at the
        	// map's start point.
        	player.teleport(UserParams.GetInstance().getBandPositionInDungeon().x, 
        					UserParams.GetInstance().getBandPositionInDungeon().y    );
        }
        // Centering comes after any teleport so the view opens on the hero's actual position.
        map.centerOn(player);

        // A black point light with 300 rays reaching 700 units, converted to meters, follows the
        // hero once attached; zero softness and x-ray off let bodies cast hard shadows.
        PointLight light =
                new PointLight(map.getRayHandler(), 300, Color.BLACK, map.toMeters(700), 0, 0);
        light.setSoftnessLength(0f);
        light.setXray(false);
        player.attachLight(light);
        twod.uiCamera.setToOrtho(false,Size.Width,Size.Height);
        twod.uiCamera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight()/ 2, 0);
        
        input = new InputController();
        SetDungeonInputController();
        
        text = "Latest Deployment: Nov 4 2015 at 9:24 PM CET";
        metrics = new GlyphLayout(Assets.systemFont,text);
        map.cameraTarget = player;
        // The map camera starts at the hero so the first frame is not offset.
        twod.mapCamera.position.set(player.getX(), player.getY(),0f);
        // Movement kept from a previous visit is cleared so the hero does not start walking.
        directions.clear();
        AudioManager.getInstance().PlayDungeonMusic();
    }
    
    /**
     * sets dungeonscreen inputcontroller
     */
    public void SetDungeonInputController(){
    	// Order matters: this screen sees events first for F2, then the key tracker, then the HUD
    	// stage.
    	Gdx.input.setInputProcessor(new InputMultiplexer(this,input, twod.HUDstage));
    	CreateHUDObjects1();
    }
    
    
    
    private void CreateHUDObjects1(){
    	// Clears the shared stage and puts the single DungeonToolActor back, reset and in front.
    	twod.HUDstage.clear();
    	DungeonToolActor.getInstance().setPosition(DungeonToolActor.posX, DungeonToolActor.posY);
    	DungeonToolActor.getInstance().setVisible(true);
    	twod.HUDstage.addActor(DungeonToolActor.getInstance());
    	DungeonToolActor.getInstance().Reset();
        DungeonToolActor.getInstance().toFront();
    }
    
    private void CreateHUDObjects(){
    	twod.HUDstage.clear();
    	final Table buttons = new Table();
	
    	buttons.defaults().space(Size.Width*0.02f);

    	TextButton testButton = new TextButton("Test",Assets.btnStyle);
    	testButton.addListener(new InputListener(){
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			return true;
    		}        	
    	});
        buttons.add(testButton);
    	
    	TextButton LoadButton = new TextButton(GetText.getString("load"),Assets.btnStyle);
        
    	LoadButton.addListener(new InputListener(){
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			uiDialog.ShowLoadGameDialog();
    			   return super.touchDown(event, x, y, pointer, button);
    		}        	
    	});
    	buttons.add(LoadButton);
    	

        SaveButton = new TextButton(GetText.getString("Save"),Assets.btnStyle);
        
        SaveButton.addListener(new InputListener(){
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {
    			Gdx.input.setInputProcessor(twod.HUDstage);
				 uiDialog.ShowSaveDialog2();
    			return true;
    		}        	
    	});
        
        buttons.add(SaveButton);
        buttons.setTransform(true);
        buttons.pack();
       
        twod.HUDstage.addActor(buttons);
        buttons.debug();
        buttons.setPosition(0.1f*Size.Width,0.05f*Size.Height);
    }

    
    public void update (float delta) {
    	
    	/*
    	 * keyboard
    	 */
        if (input.isKeyPressed(Keys.W)||input.isKeyPressed(Keys.DPAD_UP)  ){
        	// Later checks win: with W and D both held, EAST replaces NORTH because each check
        	// clears the list first.
        	directions.clear();
            directions.add(new DirectionMove(Direction.NORTH));
            map.cameraTarget = player;
        }   
        if (input.isKeyPressed(Keys.S)||input.isKeyPressed(Keys.DPAD_DOWN)  ){
            directions.clear();
            directions.add(new DirectionMove(Direction.SOUTH));
            map.cameraTarget = player;
        }   
        if (input.isKeyPressed(Keys.A) ||input.isKeyPressed(Keys.DPAD_LEFT) ){
        	directions.clear();
            directions.add(new DirectionMove(Direction.WEST));
            map.cameraTarget = player;
        }   
        if (input.isKeyPressed(Keys.D)||input.isKeyPressed(Keys.DPAD_RIGHT) ){
        	directions.clear();
            directions.add(new DirectionMove(Direction.EAST));
            map.cameraTarget = player;
        } 
        player.move(MapUtils.directionSetToDirection(directions), delta);
     // saves positio in userparams
        UserParams.GetInstance().setBandPositionInDungeon(player.getBody().getPosition());
        // The map steps by the fixed timestep whatever delta the caller passed.
        map.update(timestep);
        twod.uiCamera.update();
    }
    
    /**
     * With the list empty the hero stops on the next update unless a key sets a new direction.
     */
    public void StopBandMovement(){
     	
    	directions.clear();
    }
    

    /*
     * timestep is fixed to 1/60, elapsed time per frame is capped at 0.25
     */
    @Override
    public void render(float delta) {
    	twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        {
        	Assets.BrickSprite.draw(twod.SBatch);
        }
        twod.SBatch.end();

        // e.g. 0.04 s elapsed runs update twice and carries about 0.0067 s to the next frame.
        float elapsed = Math.min(delta, 0.25f);
        accumulator += elapsed;
        while(accumulator >= timestep) {
            update(elapsed);
            // An update can hand control to another screen; returning then avoids drawing this
            // screen's map after that switch.
            if(!delve.GameInstance.getScreen().equals(this))
            	return;
            accumulator -= timestep;
        }
        if(!delve.GameInstance.getScreen().equals(this))
        	return;
        
               
        map.render();    
        

        // now spritebatch if we need to:
        
        Batch batch = map.getBatch();
        batch.setProjectionMatrix(twod.uiCamera.combined);
        batch.begin();
        {
            float textX = (Gdx.graphics.getWidth() - metrics.width) / 2;
            float textY = Gdx.graphics.getHeight() - metrics.height;
        }
        batch.end();
        
		twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		twod.HUDstage.draw();
    
    }
    
    

    @Override
    public boolean keyDown(int keycode) {
        // F2 toggles the map's debug drawing; super returns false, so the multiplexer still passes
        // the key on to the tracker and the stage.
        if(keycode == Keys.F2) {
            map.toggleDebug();
        }
        return super.keyDown(keycode);
    }
    
    

    @Override
    public void hide() {
        // Leaving the screen frees the map; show loads a fresh one.
        dispose();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // On resume the tool actor is reset, as when the HUD is rebuilt.
        DungeonToolActor.getInstance().Reset();
    }
    
    
    @Override
    public void dispose() {
    	// The null check covers dispose being called before show has loaded any map.
    	if (map!=null)
    		map.dispose();
    }
}
