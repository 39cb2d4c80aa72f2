/*
 * Builds and draws the title menu. The constructor asks for the title music to be loaded. show()
 * builds a fading button group on the shared HUD stage, sends input to that stage and starts the
 * music, and render() draws the background sprite through the UI camera before acting and drawing
 * the HUD stage each frame. Each button's click listener hands control to another screen, the
 * saved-game loader or the load dialog, and then calls this screen's dispose. Button positions
 * come from the window size read when show() runs.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cyleren.and.delve.delve;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.uiDialog;
import cyleren.and.delve.z_test.test;

public class MainMenuScreen extends cScreen {
	/**
	 * Static and shared by every instance, and read only when CreateMenuStage runs from show(), so
	 * it must be set before the screen is shown for the test button to appear.
	 */
	public static boolean isTestApp = false;
	//Menu
	Table mMenu;
	
	/**
	 * Only asks for loading through the music_load command; show() later sends music_playonce for
	 * the same title track.
	 */
	public MainMenuScreen(){
		//Load background music
		notify(AudioObserver.AudioCommand.music_load,AudioObserver.AudioTypeEvent.MUS_TITLE);
	}

	@Override
	public void render(float delta) {
		  // The viewport uses the fixed Size dimensions, while CreateMenuStage places the buttons
		  // from Gdx.graphics width and height.
		  Gdx.gl.glViewport(0, 0, Size.Width, Size.Height);
		  Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		  
		  // The background gets its own begin/end pass through the UI camera before the stage is
		  // drawn, so the buttons land on top of it.
		  twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
    	  twod.SBatch.begin();
    	  Assets.MainMenuBackgroundSprite.draw(twod.SBatch);		  
    	  twod.SBatch.end();
    	  
		  // Puts the world camera's matrix back on the shared batch after the background pass;
		  // acting the stage is what advances the two-second fade-in added in CreateMenuStage.
		  twod.SBatch.setProjectionMatrix(twod.mCamera.combined);		 
		  twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		  twod.HUDstage.draw();		  
	}
	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		//Создание UI меню
		CreateMenu();
		// Called after the stage has been rebuilt, so input reaches the stage that now holds the
		// new buttons.
		ScreenTool.CorrectInputProcessor(twod.HUDstage);
		
	  	//Запускаем фоновую музыку
	  	notify(AudioObserver.AudioCommand.music_playonce,AudioObserver.AudioTypeEvent.MUS_TITLE);
	}
	private void CreateMenu(){
		CreateMenuStage();
	}
	/**
	 * Clears the HUD stage and lays out one right-hand column: x is 72% of window width, the width
	 * is 22% and the height 5.5% of window width, and y steps down by 12% of height from 50% to
	 * 2%. For example, at 1280x720 each button is 281.6 x 70.4 at x 921.6, and the rows sit at y
	 * 360, 273.6, 187.2, 100.8 and 14.4 (the last is the test button).
	 */
	private void CreateMenuStage(){
		//Очистка сцены от предыдущих запусков
		twod.HUDstage.clear();
		//Актер
		Group buttons = new Group();
		// The group starts fully transparent, and children draw with their parent's alpha, so the
		// whole menu is hidden until the fadeIn(2f) at the end raises alpha to 1.
		buttons.getColor().a = 0;
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		
		//Ширина и высота кнопки
		float buttonwidth = width * 0.22f;
		// The height is derived from the width rather than the height, so every button keeps a 4:1
		// shape (0.22 / 0.055) whatever the window's aspect ratio.
		float buttonh = width*0.055f;
		
		//Кнопка новой игры
		final TextButton newGame = new TextButton("  "+GetText.getString("newgame")+"  ",Assets.btnStyle);
		newGame.setPosition(width*0.72f,height*0.5f);
		newGame.setWidth(buttonwidth);
		newGame.setHeight(buttonh);
		buttons.addActor(newGame);
		//Кнопка продолжить
		final TextButton resumeGame = new TextButton("  "+GetText.getString("ResumeGame")+"  ",Assets.btnStyle);
		resumeGame.setPosition(width*0.72f,height*0.38f);
		resumeGame.setWidth(buttonwidth);
		resumeGame.setHeight(buttonh);
		buttons.addActor(resumeGame);
		//Кнопка доп.кампании
		final TextButton extraButton = new TextButton(GetText.getString("Extras"),Assets.btnStyle);
		extraButton.setPosition(width*0.72f,height*0.26f);
		extraButton.setWidth(buttonwidth);
		extraButton.setHeight(buttonh);
		buttons.addActor(extraButton);		
		//Кнопка загрузки
		final TextButton loadButton = new TextButton(GetText.getString("load"),Assets.btnStyle);
		loadButton.setPosition(width*0.72f,height*0.14f);
		loadButton.setWidth(buttonwidth);
		loadButton.setHeight(buttonh);
		loadButton.setVisible(true);
		buttons.addActor(loadButton);		
		//Testbutton
		final TextButton testButton = new TextButton(GetText.getString("Test"),Assets.btnStyle);
		testButton.setPosition(width*0.72f,height*0.02f);
		testButton.setWidth(buttonwidth);
		testButton.setHeight(buttonh);
		testButton.setVisible(true);
		// The test button is always built, but it is added to the group and given a listener only
		// when isTestApp is set.
		if(isTestApp){
			buttons.addActor(testButton);
			testButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					test.MainMenuButton_TestProcedure();
					MainMenuScreen.this.dispose();
				}		
			});
		}		
		
		//Listeners
		newGame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each listener first switches away and then calls this screen's dispose, which is
				// empty here, unlike the screens below whose dispose calls twod.dispose().
				ScreenManager.getInstance().show(eScreen.COMPAIGN);
				MainMenuScreen.this.dispose();
			}		
		});
		resumeGame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Resume goes through the game instance's LoadGame rather than a ScreenManager
				// screen id.
				delve.GameInstance.LoadGame();
				MainMenuScreen.this.dispose();
			}		
		});		
		extraButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScreenManager.getInstance().show(eScreen.EXTRA);
				MainMenuScreen.this.dispose();
			}		
		});	
		loadButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				// Load opens a dialog instead of switching screens, and dispose follows at once,
				// as for the other buttons.
				uiDialog.ShowLoadGameDialog();
				MainMenuScreen.this.dispose();
			}
		});		
		//Добавляем кнопки в сцену
		twod.HUDstage.addActor(buttons);
		//Анимация
		buttons.addAction(Actions.fadeIn(2f));		
	}
	/**
	 * Alternative layout with default-height buttons. Only four are added to the group: new game,
	 * resume, extras and one labelled with the "shop" text that opens the load dialog. Help,
	 * high-score and test buttons get listeners without being added. The help and high-score
	 * listeners switch screens without calling dispose.
	 */
	private void CreateMenuStage1(){
		//Очистка сцены от предыдущих запусков
		twod.HUDstage.clear();
		//Актер
		Group buttons = new Group();
		buttons.getColor().a = 0;
		int width = Gdx.graphics.getWidth();
		int height = Gdx.graphics.getHeight();
		//Ширина кнопки
		float buttonwidth = width * 0.22f;
		
		//Кнопка новой игры
		final TextButton newGame = new TextButton("  "+GetText.getString("NewGame")+"  ",Assets.btnStyle);
		newGame.setPosition(width*0.72f,height*0.48f);
		newGame.setWidth(buttonwidth);
		buttons.addActor(newGame);
		//Кнопка продолжить
		final TextButton resumeGame = new TextButton("  "+GetText.getString("ResumeGame")+"  ",Assets.btnStyle);
		resumeGame.setPosition(width*0.72f,height*0.34f);
		resumeGame.setWidth(buttonwidth);
		buttons.addActor(resumeGame);
		//Кнопка доп.кампании
		final TextButton extraButton = new TextButton(GetText.getString("Extras"),Assets.btnStyle);
		extraButton.setPosition(width*0.72f,height*0.19f);
		extraButton.setWidth(buttonwidth);
		buttons.addActor(extraButton);		
		//Кнопка правила игры
		final TextButton howToPlay = new TextButton("  "+GetText.getString("HowToPlay")+"  ",Assets.btnStyle);
		howToPlay.setPosition(width*0.72f,height*0.29f);
		howToPlay.setWidth(buttonwidth);
		//Кнопка рекорды
	    final TextButton HiScoresButton = new TextButton(GetText.getString("HiScores"),Assets.btnStyle);
	    HiScoresButton.setPosition(width*0.45f,height*0.17f);
	    HiScoresButton.setWidth(buttonwidth);	    
		//Кнопка загрузки
		final TextButton loadButton = new TextButton(GetText.getString("shop"),Assets.btnStyle);
		loadButton.setPosition(width*0.72f,height*0.05f);
		loadButton.setWidth(buttonwidth);
		loadButton.setVisible(true);
		buttons.addActor(loadButton);		
		//Testbutton
		final TextButton testButton = new TextButton(GetText.getString("Test"),Assets.btnStyle);
		testButton.setPosition(width*0.72f,height*0.05f);
		testButton.setWidth(buttonwidth);		
		testButton.setVisible(true);
		//Listeners
		newGame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScreenManager.getInstance().show(eScreen.COMPAIGN);
				MainMenuScreen.this.dispose();
			}		
		});
		resumeGame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				delve.GameInstance.LoadGame();
				MainMenuScreen.this.dispose();
			}		
		});
		howToPlay.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScreenManager.getInstance().show(eScreen.HELP);
			}		
		});
		HiScoresButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScreenManager.getInstance().show(eScreen.HISCORES);
			}	
		});		
		extraButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ScreenManager.getInstance().show(eScreen.EXTRA);
				MainMenuScreen.this.dispose();
			}		
		});	
		loadButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				uiDialog.ShowLoadGameDialog();
				MainMenuScreen.this.dispose();
			}
		});		
		testButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				test.MainMenuButton_TestProcedure();
				MainMenuScreen.this.dispose();
			}		
		});		
		//Добавляем кнопки в сцену
		twod.HUDstage.addActor(buttons);
		//Анимация
		buttons.addAction(Actions.fadeIn(2f));		
	}	
	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
	}	
}
