/*
 * Lets the party disarm the current encounter's traps. show resets the shared cameras and installs
 * input, then fills the world stage with the game screen's hero actors, one TrapActor per trap and
 * the skill effect actor. It fills the HUD with both tooltips and a button back to the dungeon,
 * which stays hidden until every trap reports resolved. The skill actor chosen for disarming is
 * held here.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cyleren.and.delve.model.actors.ConstantListeners;
import cyleren.and.delve.model.actors.SkillActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.TrapActor;
import cyleren.and.delve.model.trap.Trap;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.user.UserParams;

public class TrapDisarmScreen implements Screen {
	/**
	 * Trap i is placed at PositionsTrap[i], so an encounter may hold at most three traps; these
	 * are world units.
	 */
	private static final Vector2[] PositionsTrap = new Vector2[]{new Vector2(6,5), new Vector2(2,5), new Vector2(10,5)}; 
	InputMultiplexer sceneMultiplexer;
	private SkillActor selectedSkillActor;
	public SkillEffectActor skillEffectActor = new SkillEffectActor();
	private TextButton goToDungeon = new TextButton(GetText.getString("ToDungeon"), Assets.btnStyle);					
	@Override
	public void show() {		
		twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);		
		twod.mCamera.update();
		twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
		twod.uiCamera.update();				
		
		CreateInputProcessor();
		ShowGameObjects();
		ShowUIObjects();		
	}
	
	private void ShowGameObjects(){
		twod.stage.clear();
		// Heroes are assigned to the game screen's hero actors before SetHeroActors runs.
		SetHeroes();
		ScreenManager.GetGameScreen().SetHeroActors();
						
		for(int i = 0;i<UserParams.GetInstance().getCurrentEncounter().getTraps().size();i++)
		{	
			Trap t = UserParams.GetInstance().getCurrentEncounter().getTraps().get(i);
			TrapActor a = new TrapActor(t);
			twod.stage.addActor(a);
			a.setPosition(PositionsTrap[i].x,PositionsTrap[i].y);
		}
		
		// Added after the traps, so it draws above them, at the spot the game screen uses for
		// skill effects.
		twod.stage.addActor(skillEffectActor);
		skillEffectActor.setPosition(GameScreen.skillEffectPositionX, GameScreen.skillEffectPositionY);
		
	}
	
	public void SetGoToDungeonButtonVisible(){
		// the button is shown only when every trap is resolved
		boolean res = true;
		// res starts true and is and-ed with each trap's flag, so an encounter with no traps also
		// shows the button.
		for(Trap trap: UserParams.GetInstance().getCurrentEncounter().getTraps())			
		{
			res = res && trap.isResolved()?true:false;
		}
		goToDungeon.setVisible(res);	
		
		if (res){
			twod.upTooltip.HideTooltip();	
			twod.upTooltip.SetLabels(GetText.getString("AllTrapsDisabled"));			
			twod.upTooltip.ShowTooltip();
		}
	}
	
	/**
	 * Band heroes 1 to 4 go to hactor1 to hactor4 in that order.
	 */
	public void SetHeroes() {		
		ScreenManager.GetGameScreen().hactor1.setHero(UserParams.GetInstance().band.GetHeroByNumber(1));
		ScreenManager.GetGameScreen().hactor2.setHero(UserParams.GetInstance().band.GetHeroByNumber(2));
		ScreenManager.GetGameScreen().hactor3.setHero(UserParams.GetInstance().band.GetHeroByNumber(3));
		ScreenManager.GetGameScreen().hactor4.setHero(UserParams.GetInstance().band.GetHeroByNumber(4));				
	}	
	
	private void ShowUIObjects(){							
		twod.HUDstage.clear();
		twod.upTooltip.SetLabels(GetText.getString("TrapEvent"));	
	    twod.HUDstage.addActor(twod.upTooltip);
	    twod.HUDstage.addActor(twod.tooltip);
	    
	    twod.HUDstage.addActor(goToDungeon);
	    // The skill effect world position times pixels per meter gives the same spot in HUD
	    // pixels.
	    goToDungeon.setPosition(GameScreen.skillEffectPositionX * Size.pixelPerMeterX, GameScreen.skillEffectPositionY * Size.pixelPerMeterY);
		goToDungeon.addListener(ConstantListeners.EndDisarmTrap);
		// Runs after the trap event text is set, so when all traps are already resolved its
		// message replaces that text.
		SetGoToDungeonButtonVisible();
		
	    // The up tooltip is then shown through ShowTooltip with whichever label was set last.
	    twod.tooltip.setVisible(false);
	    twod.upTooltip.setVisible(false);
	    twod.upTooltip.ShowTooltip();	    
	}
	
	private void CreateInputProcessor() {	
		sceneMultiplexer = new InputMultiplexer();
		sceneMultiplexer.addProcessor(twod.stage);
		sceneMultiplexer.addProcessor(twod.HUDstage);		
		sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
		
		Gdx.input.setInputProcessor(sceneMultiplexer);		
	}	  
	
	@Override
	public void render(float delta) {
		Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
		twod.SBatch.begin();
		Assets.BackgroundSprite.draw(twod.SBatch);
		twod.SBatch.end();
		
		twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
		twod.stage.act(Gdx.graphics.getDeltaTime());
		twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		twod.stage.draw();
		twod.HUDstage.draw();
	}

	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}
	
	@Override
	public void dispose() {
		twod.dispose();
	}
		
	/**
	 * Runs on all four hero actors so no rogue skill stays selected on any of them.
	 */
	public void DeselectAllDisarmSkillActor()
	{
		ScreenManager.GetGameScreen().hactor1.DeselectRogueSkillActors();
		ScreenManager.GetGameScreen().hactor2.DeselectRogueSkillActors();
		ScreenManager.GetGameScreen().hactor3.DeselectRogueSkillActors();
		ScreenManager.GetGameScreen().hactor4.DeselectRogueSkillActors();
	}

	public SkillActor getSelectedSkillActor() {
		return selectedSkillActor;
	}

	public void setSelectedSkillActor(SkillActor selectedSkillActor) {
		this.selectedSkillActor = selectedSkillActor;
	}
}
