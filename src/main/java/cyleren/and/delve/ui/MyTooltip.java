/*
 * Builds a tooltip panel with a centred header and a wrapped description over a nine-patch
 * background at 85% alpha. GetShowTooltipListener returns a listener for other actors. That
 * listener uses the touched actor's name as a text key, loads both strings through GetText, then
 * calls SetLabels and ShowTooltip. ShowTooltip puts the panel on the HUD stage and slides it in
 * from the right edge to the GameScreen tooltip position in 0.5 s. Touching the panel calls
 * HideTooltip on twod.tooltip, which slides it back off and then hides it.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.twod;

public class MyTooltip extends Table {
	
	private Label lHeader, lSource;
	
	
	public String getHeaderString() {
		return headerString;
	}

	public void setHeaderString(String headerString) {
		this.headerString = headerString;
	}

	public String getSourceString() {
		return sourceString;
	}

	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}
	
	/**
	 * Copies of the label texts kept beside the labels.
	 */
	private String headerString, sourceString;
	
	public MyTooltip(String header, String source) {

		setHeaderString(header); 
		setSourceString(source);

		setBackground(Assets.Tooltip9);
		this.getColor().a=0.85f;
		defaults().expandX().expandY().fill().space(10f).pad(10, 10, 10, 10);	
		
		// Returning true marks the touch handled and makes this listener receive the rest of that
		// touch.
		addListener(new InputListener(){
			@Override  
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		
		lHeader=new Label(getHeaderString(), Assets.lStyle);
		lHeader.setWrap(true);
		add(lHeader).center();
		row();

		lSource= new Label(getSourceString(), Assets.lStyleSmall);
		lSource.setWrap(true);
		add(lSource).left();

		setTransform(true); 
		pack();
		AddHideTooltipListener();
	}
	
	private void AddHideTooltipListener(){
		addListener(new InputListener(){
			@Override  
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Every touch on the panel starts the slide-out through twod.tooltip.
				twod.tooltip.HideTooltip();
				return true;
			}
		});	
	}
	
	public void SetLabels(String header, String source){
		
		setHeaderString(header); 
		setSourceString(source);
		lHeader.setText(header);
		lSource.setText(source);

		setTransform(true); 
		// pack resizes the panel to the new text; act(0) runs pending actions without advancing
		// time.
		pack();
		act(0);
	}
	
	public InputListener GetShowTooltipListener(){
		
		return new InputListener(){
			@Override  
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				
				// The actor name is the text key: name "sword" reads "sword" and "sworddescr".
				String targetName = event.getListenerActor().getName();
				
				MyTooltip.this.SetLabels(GetText.getString(targetName), GetText.getString(targetName + "descr"));
				MyTooltip.this.ShowTooltip();
				return true;
			}
		};
	}
	
	public void ShowTooltip(){
		twod.HUDstage.addActor(this);
		this.toFront();
		// When already visible, only the labels change and there is no new slide, unless a
		// slide is under way; a slide-out is then dropped and the tooltip slides in again.
		if  (!isVisible() || hasActions()) {
			clearActions();
			// x = Size.Width starts the panel just past the right edge.
			setPosition(Size.Width, GameScreen.TooltipPositionY);
			setVisible(true);
			this.toFront();
			addAction (Actions.moveTo(GameScreen.TooltipPositionX, GameScreen.TooltipPositionY , 0.5f));
		}
	}
	
	public void HideTooltip(){
		twod.HUDstage.addActor(this);
		if  (isVisible()){
			addAction (Actions.sequence(
					Actions.moveTo(Size.Width, GameScreen.TooltipPositionY, 0.5f),
					new Action() {
							@Override
							public boolean act(float delta) {
								// Returns true so this last step finishes at once, after the
								// slide.
								getTarget().setVisible(false);
								return true;
							}
					}));
		}
	
	}
}
