/*
 * Shows the outcome of the current encounter. show() resets both cameras and clears both stages.
 * CreateQuestTable then reads the current encounter from UserParams, decides whether its quest is
 * completed, puts the matching text in the up tooltip, adds the matching image when one is set,
 * and adds a continue button whose listener depends on the result. render() clears to white, draws
 * the background through the UI camera, then acts and draws the world stage before the HUD stage,
 * so HUD actors draw on top.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cyleren.and.delve.model.actors.ConstantListeners;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.user.UserParams;

public class QuestScreen implements Screen {
	Table mMenu;
	@Override
	public void render(float delta) {
		  Gdx.gl.glViewport(0, 0, 
				  Gdx.graphics.getWidth(), 
				  Gdx.graphics.getHeight());
		  // The clear colour is GL context state, so the white set here stays in effect for any
		  // later glClear that does not set its own colour.
		  Gdx.gl.glClearColor(1,1,1,1);
		  Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		  
		  twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
    	  twod.SBatch.begin();
    	  Assets.BackgroundSprite.draw(twod.SBatch);		  
    	  twod.SBatch.end();
		  
		  twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
		  twod.SBatch.setProjectionMatrix(twod.mCamera.combined);
		  //Инициализированные событием времени
		  twod.stage.act(Gdx.graphics.getDeltaTime());
		  twod.HUDstage.act(Gdx.graphics.getDeltaTime());		  
		  
		  //Группы:простые объекты
		  twod.stage.draw();
		  twod.HUDstage.draw();
	}
	
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		// The cameras live in twod and are shared, so they are reset here: the world camera to
		// Size.CameraWidth x CameraHeight and the UI camera to Size.Width x Height.
		twod.mCamera.setToOrtho(false,Size.CameraWidth,Size.CameraHeight);
		twod.mCamera.update();
		twod.uiCamera.setToOrtho(false,Size.Width,Size.Height);
 		twod.uiCamera.update();
		// Both stages are cleared so that no actors from an earlier screen remain before the quest
		// result is added.
		twod.HUDstage.clear();
		twod.stage.clear();
		
		CreateQuestTable();
		ScreenTool.CorrectInputProcessor(twod.HUDstage);
	}
	/**
	 * An encounter with no condition always counts as completed. Otherwise the result comes from
	 * IsMonsterKilledOnDungeonMap called with that condition.
	 */
	private boolean QuestIsCombleted(){
		return UserParams.GetInstance().getCurrentEncounter().getCondition() == null?  true : UserParams.GetInstance().IsMonsterKilledOnDungeonMap(UserParams.GetInstance().getCurrentEncounter().getCondition());
	}
	private void CreateQuestTable(){
		// Computed once; the text, the image choice and the continue listener below all follow
		// this one value.
		boolean qCompleted = QuestIsCombleted();
		
		//Сообщение в соответствии с результатом задания
		String completedString;
		if ( qCompleted) {completedString = GetText.getString(UserParams.GetInstance().getCurrentEncounter().getQuestcompleted());}
		else			 {completedString = GetText.getString(UserParams.GetInstance().getCurrentEncounter().getQuestuncompleted());}
		twod.upTooltip.SetLabels(completedString);
		twod.upTooltip.ShowTooltip();
		//Изображение	
		//Если задание выполнено
		if (qCompleted && UserParams.GetInstance().getCurrentEncounter().getImageatlas() != null){
			TextureRegion questregion = Assets.GetRegionByAtlasName(UserParams.GetInstance().getCurrentEncounter().getImageatlas(), UserParams.GetInstance().getCurrentEncounter().getImageregion());			
			Image winimage = new Image(questregion);
			//В соответствии с разрешением
			winimage.setWidth(Size.Width*0.2f);
			// Keeps the region's aspect ratio at 20% of Size.Width. For example, with Size.Width
			// 1280 and a 200x100 region, the image is 256 x 128. The position uses Size.Width for
			// both x and y, so it sits at (128, 128).
			winimage.setHeight(winimage.getWidth()*questregion.getRegionHeight()/questregion.getRegionWidth());
			winimage.setPosition(Size.Width*0.1f,Size.Width*0.1f);
			twod.HUDstage.addActor(winimage);			
		}
		//Если задание не выполнено
		if (!qCompleted && UserParams.GetInstance().getCurrentEncounter().getImageatlas_un() != null){
			TextureRegion questregion = Assets.GetRegionByAtlasName(UserParams.GetInstance().getCurrentEncounter().getImageatlas_un(), UserParams.GetInstance().getCurrentEncounter().getImageregion_un());			
			Image winimage = new Image(questregion);
			//В соответствии с разрешением
			winimage.setWidth(Size.Width*0.2f);
			winimage.setHeight(winimage.getWidth()*questregion.getRegionHeight()/questregion.getRegionWidth());
			winimage.setPosition(Size.Width*0.1f,Size.Width*0.1f);
			twod.HUDstage.addActor(winimage);			
		}		
		//Контрольные кнопки
		TextButton ContinueButton =	new TextButton(GetText.getString("continue"),Assets.btnStyle);
		//Если квест выполнен
		if (qCompleted) ContinueButton.addListener(ConstantListeners.KillEncounterAndReturnToDungeon);				
		//Если квест не выполнен
		else ContinueButton.addListener(ConstantListeners.ReturnToDungeon);
		// Uses the button's own width after construction, leaving a gap of 0.3 of that width at
		// the right edge. For example, Width 1280 and a 200-wide button give x 1020 and a right
		// edge at 1220.
		ContinueButton.setPosition(Size.Width - ContinueButton.getWidth()*1.3f,Size.Height*0.1f);
		twod.HUDstage.addActor(ContinueButton);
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
		// Calls dispose on the shared twod holder, which the other screens also draw with.
		twod.dispose();
	}

}
