/*
 * Builds the options screen on the shared twod HUD stage: a difficulty drop-down with a
 * description label, an advanced-rules checkbox with its explanation, and a Next button. Picking a
 * difficulty writes it to UserParams at once and refreshes the description, while the checkbox
 * value is only written when Next is pressed, which also moves the game to the Briefing phase.
 * render draws the background sprite, then acts and draws the HUD stage each frame.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.ui.CheckboxImage;
import cyleren.and.delve.user.LevelDifficulty;
import cyleren.and.delve.user.UserParams;

public class AdvancedRulesScreen implements Screen {
	
	/**
	 * Maps each localized difficulty name shown in levelBox back to its LevelDifficulty; rebuilt
	 * each time the menu is created.
	 */
	private Map<String, LevelDifficulty> difficutlyMap;

	private CheckBox advancedRules;

	private CheckboxImage advancedRulesCheckbox;


	private SelectBox levelBox;

	private Label lDiffDescription;
    
    @Override
    public void show() {
        /*
         * Menu
         */
        CreateMenuTable();
    }
    
    private void SetLevelDifficulty(){
   	 // The box items are this map's own keys, so the selected display text is looked up directly.
   	 LevelDifficulty d =difficutlyMap.get((String)levelBox.getSelected());
   	 // Only a change of difficulty updates UserParams and the description; the text key is built
   	 // from the enum name, e.g. hard gives diff_d_hard.
   	 if(UserParams.GetInstance().getLevelDifficulty()!=d){
   		 UserParams.GetInstance().setLevelDifficulty(d);
   		 lDiffDescription.setText(GetText.getString("diff_d_"+d.toString()));
   		 lDiffDescription.act(0);
   	 }
    }
    
    private void CreateDifficultyMap(){
     	/*
     	 * diff
     	 */
     	difficutlyMap = new HashMap<String, LevelDifficulty>();
     	// If two difficulties localized to the same text, the later put would replace the earlier
     	// and the box would list one entry.
     	difficutlyMap.put(GetText.getString(LevelDifficulty.normal.toString()),    LevelDifficulty.normal); 
     	difficutlyMap.put(GetText.getString(LevelDifficulty.hard.toString()),    LevelDifficulty.hard);
    	
    }
    
    private void CreateMenuTable(){
    	// Clearing the shared stage drops actors left by the previous screen before this menu's
    	// actors are added.
    	twod.HUDstage.clear();
    	/*
    	 * diff
    	 */
    	CreateDifficultyMap();
    	
    	Label options= new Label(GetText.getString("options"),Assets.labelBigRedStyle);

    	twod.HUDstage.addActor(options);
        options.setPosition(Size.Width*0.4f,Size.Height*0.85f);
        
        TextButton ToDungeon = new TextButton(GetText.getString("Next"),Assets.btnStyle);
        ToDungeon.setWidth(Size.Width*0.15f);
		
		twod.HUDstage.addActor(ToDungeon);
		// Placed one button height above the bottom, its right edge 0.3 button widths in from the
		// screen edge; e.g. at width 800 the button is 120 wide and starts at x 644.
		ToDungeon.setPosition(Size.Width-1.3f*ToDungeon.getWidth(), ToDungeon.getHeight());
		ToDungeon.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) 
			{
				// The checkbox state is written only here, on press, so toggling it changes
				// nothing in UserParams until Next.
				UserParams.GetInstance().setAngerEnabled(advancedRulesCheckbox.isChecked());
				delve.GameInstance.setCurrentPhase(GamePhase.Briefing);
				return true;
			}		
		});

        	/*
        	 * Level difficulty
        	 */
        	Label lDiff =  new Label(GetText.getString("difficulty"),Assets.labelStyleWithBackground);
         	lDiff.setPosition(Size.Width * .07f, Size.Height * .65f);
   		
         	twod.HUDstage.addActor(lDiff);
         	
 			levelBox = new SelectBox(Assets.UIskin);
         	// Item order follows HashMap key order, not the order of the difficulties.
         	levelBox.setItems(difficutlyMap.keySet().toArray());
         	levelBox.getStyle().font = Assets.systemFont;
         	// The initial selection and lDiffDescription both show normal.
         	levelBox.setSelected(GetText.getString(LevelDifficulty.normal.toString()));
           	
         	levelBox.setPosition(Size.Width* 0.25f, Size.Height * .65f);
         	levelBox.setWidth(Size.Width*0.12f);
         	levelBox.setHeight(lDiff.getHeight());
         	        	
         	twod.HUDstage.addActor(levelBox); 
         	// handle runs for every event reaching the listener, not only clicks; the inequality
         	// test in SetLevelDifficulty keeps repeated calls from rewriting UserParams.
         	levelBox.addListener(new ClickListener(){

 				@Override
 				public boolean handle(Event e) {
 					SetLevelDifficulty();
 					return super.handle(e);
 				}

         	});
         	
         	lDiffDescription = new Label(GetText.getString("diff_d_"+LevelDifficulty.normal.toString()),Assets.labelStyleWithBackground);
         	
         	lDiffDescription.setPosition(Size.Width* 0.43f, Size.Height * .65f);
         	lDiffDescription.setWidth(Size.Width*0.5f);
         	
         	twod.HUDstage.addActor(lDiffDescription); 

        	advancedRulesCheckbox = new CheckboxImage();
    		// Starts checked, so advanced rules are enabled unless the player unchecks the box
    		// before Next.
    		advancedRulesCheckbox.setChecked(true);
        	advancedRulesCheckbox.setPosition(Size.Width*0.05f,Size.Height*0.4f);
         	twod.HUDstage.addActor(advancedRulesCheckbox); 
         	
    		Label langer= new Label(GetText.getString("Advancedrulesdescription"),Assets.labelStyleWithBackground);
    		langer.setWrap(true);
    		langer.setPosition(Size.Width*0.15f,Size.Height*0.27f);
    		langer.setWidth(Size.Width*0.8f);
    		langer.setHeight(Size.Height*0.33f);
    		twod.HUDstage.addActor(langer);
		
	}
    
    
    
    @Override
    public void render(float delta) {
    	
        Gdx.gl.glViewport(0, 0,Size.Width,Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  

        twod.SBatch.setProjectionMatrix(twod.uiCamera.combined);
        twod.SBatch.begin();
        {
        	Assets.BackgroundSprite.draw(twod.SBatch);
        }
        twod.SBatch.end();
        twod.SBatch.setProjectionMatrix(twod.mCamera.combined);

		twod.HUDstage.act(Gdx.graphics.getDeltaTime());
		twod.HUDstage.draw();
		
		
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
    	
    }

    @Override
    public void dispose() {
    	// Calls dispose on twod, the same shared object whose stage and batch the other screens
    	// draw with.
    	twod.dispose();
    }

    @Override
    public void pause() {
    	
    }
    @Override
    public void resume() {

    }
}
