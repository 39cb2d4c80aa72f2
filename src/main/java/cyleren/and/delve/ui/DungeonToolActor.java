/*
 * Singleton HUD group with a tool button that fans out a mute button and a save button. Opening
 * calls Reset to stack both on the tool button, then fades them in and slides mute up and save
 * right by distX. Closing slides them back and fades them out. The open flag decides which of
 * these a tap on the tool button does. The mute button flips and saves the mute preference, swaps
 * its icon and closes the fan. The save button gives input to the HUD stage, opens the save dialog
 * and hides the whole group. The static layout values are set in the private constructor.
 */
package cyleren.and.delve.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GamePreferences;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.user.LevelDifficulty;
import cyleren.and.delve.user.UserParams;

public class DungeonToolActor extends Group {
	
	SimpleActor muteButton, saveButton, toolButton;
	
	/**
	 * Written by the constructor, which runs once when the class initialises.
	 */
	public static float posX, posY;
	static float buttonSize;
	
	static  float distX;
	static  float distY;
	/**
	 * Seconds.
	 */
	static  float  durationFade=0.3f, durationMove=0.3f;
	 
	private boolean open=false;
	
	/**
	 * Created eagerly, so Size and Assets.Tools must be ready before the class is first used.
	 */
	private static DungeonToolActor ourInstance =new DungeonToolActor();

	public static DungeonToolActor getInstance() {
		return ourInstance; 
	}
	
	/**
	 * The listener fields declared below are initialised before this body runs, so they are
	 * non-null where they are attached.
	 */
	private DungeonToolActor() {
		
		posX=Size.Width *0.05f;
		posY=Size.Height*0.1f;
		buttonSize=Size.Width * 0.06f;
		
		// With Size.Width 800, distX is 120.
		distX=Size.Width * 0.15f;
		distY=Size.Width * 0.05f;
		
		muteButton=new SimpleActor(Assets.Tools.findRegion("speakeron"));
		// Must follow the creation of muteButton, because it sets that button's region.
		setRegionForMuteButton();
		muteButton.setSize(buttonSize, buttonSize);
		muteButton.setOrigin(buttonSize/2, buttonSize/2);
		
		saveButton=new SimpleActor(Assets.Tools.findRegion("save"));
		saveButton.setSize(buttonSize, buttonSize);
		saveButton.setOrigin(buttonSize/2, buttonSize/2);
		
		toolButton=new SimpleActor(Assets.Tools.findRegion("tools"));
		toolButton.setSize(buttonSize, buttonSize);
		toolButton.setOrigin(buttonSize/2, buttonSize/2);
		
		muteButton.addListener(muteListener);
		toolButton.addListener(toolListener);
		saveButton.addListener(saveListener);
		
		// Children draw in insertion order, so mute and save draw over the tool button unless
		// toFront is called.
		addActor(toolButton);
		addActor(saveButton);
		addActor(muteButton);
		
	}

	private final EventListener muteListener= new InputListener() {

		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			
			GamePreferences.setMute(!GamePreferences.isMute());
			GamePreferences.savePreferences();
			setRegionForMuteButton();
			// Also closes the fan after a toggle.
			HideButtons();
			
			return super.touchDown(event, x, y, pointer, button);
		}
	};
	
	private final EventListener toolListener= new InputListener() {

		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			
			if (open){
				HideButtons();
			}
			else{
				// Snaps both buttons back to the tool button first, so moveBy offsets from earlier
				// opens do not add up.
				Reset();
				muteButton.setVisible(true);
				saveButton.setVisible(saveButtonVisible());
				
				// fadeOut(0) sets alpha to 0 at once; the 0.3 s fade-in finishes before the 0.3 s
				// slide starts.
				muteButton.addAction(sequence(fadeOut(0f), 
						fadeIn(durationFade), parallel(Actions.moveBy(0, distX, durationMove)) ));
				
				saveButton.addAction(sequence(fadeOut(0f), 
						fadeIn(durationFade), parallel(Actions.moveBy(distX, 0, durationMove)) ));
				
				open=true;
			}
			// Keeps the tool button above the others so it stays hittable while they slide under
			// it.
			toolButton.toFront();
			return super.touchDown(event, x, y, pointer, button);
		}
	};
	
	private final EventListener saveListener= new InputListener() {

		@Override 
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			
			// Input goes to the HUD stage for the save dialog.
			Gdx.input.setInputProcessor(twod.HUDstage);
			uiDialog.ShowSaveDialog2();
			DungeonToolActor.getInstance().setVisible(false);
			return super.touchDown(event, x, y, pointer, button);
		}
	};

	private void setRegionForMuteButton() {
	
		// The icon follows the current mute preference; it is called at construction and after
		// each toggle.
		if (GamePreferences.isMute()){
			muteButton.setRegion(Assets.Tools.findRegion("speakeron"));
		}
		else{
			muteButton.setRegion(Assets.Tools.findRegion("speakeroff"));
		}
	}
	
	/**
	 * Returns the group to its closed state: only the tool button is visible and the others are
	 * stacked on it at rotation 0.
	 */
	public void Reset(){
		toolButton.setVisible(true);
		muteButton.setVisible(false);
		saveButton.setVisible(false);
		muteButton.setRotation(0);
		saveButton.setRotation(0);
		
		muteButton.setPosition(toolButton.getX(), toolButton.getY());
		saveButton.setPosition(toolButton.getX(), toolButton.getY());
		toolButton.toFront();
		open=false;
	}
	
	/**
	 * Only animates: visibility is unchanged, and alpha reaches 0 after durationMove.
	 */
	private void HideButtons(){
		muteButton.addAction(sequence(
				parallel(
						moveTo(toolButton.getX(), toolButton.getY(), durationMove),
						fadeOut(durationMove))));
		saveButton.addAction(sequence(
				parallel(
						moveTo(toolButton.getX(), toolButton.getY(), durationMove),
						fadeOut(durationMove))));
		
		// Cleared at once, so a tap during the slide-back reopens through Reset.
		open=false;
	}

	private boolean saveButtonVisible(){
		// The save button is hidden on hard difficulty.
		return UserParams.GetInstance().getLevelDifficulty() != LevelDifficulty.hard;
	}
	
}
