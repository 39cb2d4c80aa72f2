/*
 * Static holder of the 2D state all screens share: cameras, one sprite batch, two stages with
 * viewports, tooltips and a back button. GenerateStage2dElements must run before any screen
 * touches stage, HUDstage, SBatch or the tooltips, which stay null until then. The world stage
 * works in CameraWidth by CameraHeight units through mCamera and draws with SBatch; the HUD stage
 * works in Width by Height pixels through uiCamera.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.MyTooltip;
import cyleren.and.delve.ui.TutorialTooltip;
import cyleren.and.delve.ui.UpTooltip;

public class twod {
	
	public static OrthographicCamera uiCamera = new OrthographicCamera();
	public static OrthographicCamera mCamera = new OrthographicCamera();
	public static OrthographicCamera mapCamera = new OrthographicCamera();
	public static SpriteBatch SBatch;
	
	public static Viewport viewport;
	public static Viewport HUDviewport;
	public static Stage stage;
	public static Stage HUDstage;
	
	public static MyTooltip tooltip;
	public static UpTooltip upTooltip;
	public static TutorialTooltip tutorialTooltip;
		
	private static SimpleActor backbutton;
	
	public static void GenerateStage2dElements() {
		mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
		mCamera.update();
		uiCamera.setToOrtho(false, Size.Width, Size.Height);
		uiCamera.update();
		
		SBatch = new SpriteBatch();
		SBatch.setProjectionMatrix(mCamera.combined);
		// ExtendViewport keeps at least this size visible and lengthens one axis to match the
		// window's aspect ratio; Stage(viewport) creates its own batch, so the HUD does not share
		// SBatch.
		HUDviewport = new ExtendViewport(Size.Width, Size.Height, uiCamera);
		HUDstage = new Stage(HUDviewport);
		
		viewport = new ExtendViewport(Size.CameraWidth,Size.CameraHeight, mCamera);
		stage = new Stage(viewport, SBatch);
		
		GenerateTooltips();
	}
		
	public static void GenerateTooltips(){		
		tooltip = new MyTooltip("test", "test");
		upTooltip = new UpTooltip("test", "test");
		tutorialTooltip = new TutorialTooltip("test", "test");
	}
	
	/**
	 * Scales each axis by its pixel-to-world ratio, giving the HUD point over a world-stage point
	 * in a new vector.
	 */
	public static Vector2 Convert_FromStageToUi(Vector2 stageposition){
		return new Vector2(stageposition.x * (Size.Width/Size.CameraWidth), stageposition.y * (Size.Height/ Size.CameraHeight));		
	}
	
	public static void dispose(){
		HUDstage.clear();
		stage.clear();
	}
		
	public static SimpleActor GetBackButton(){
		// Built once, on the first call, with a listener that opens the main menu; the size is
		// recomputed on every call as 9% of Size.Width, keeping it square.
		if (backbutton == null)
		{
			backbutton = new SimpleActor(Assets.Tools.findRegion("x"));
			backbutton.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
					
					ScreenManager.getInstance().show(eScreen.MAIN_MENU);
					return true;
		        }
			});
		} 
		float backbuttonSize = 0.09f*Size.Width;
		backbutton.setSize(backbuttonSize, backbuttonSize);
		return backbutton;
	}
}
