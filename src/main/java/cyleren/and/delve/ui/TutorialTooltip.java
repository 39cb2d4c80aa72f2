/*
 * A tooltip with a single header label. It starts at x = Size.Width, the right edge, at 60% of the
 * height. ShowTooltip places it at the edge and slides it to tooltipPosition after a delay. Any
 * touch slides it back and hides it. The default resting x is also Size.Width, so a visible slide
 * needs setTooltipPosition first.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;

public class TutorialTooltip extends Table {
	
	private Label lHeader;
	private Vector2 tooltipPosition;

	private String headerString;
	
	public String getHeaderString() {
		return headerString;
	}

	public void setHeaderString(String headerString) {
		this.headerString = headerString;
	}

	
	public TutorialTooltip(String header, String source) {
		
		tooltipPosition=new Vector2(Size.Width, Size.Height*0.6f);
		
		setHeaderString(header); 

		setBackground(Assets.Tooltip9);
		this.getColor().a=0.85f;
		defaults().expandX().expandY().fill().space(10f).pad(10, 10, 10, 10);	
		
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

		setTransform(true); 
		pack();
		AddHideTooltipListener();
		// Starts at the default position, which is off-screen on the right.
		setPosition(tooltipPosition.x, tooltipPosition.y);
	}
	
	private void AddHideTooltipListener(){
		addListener(new InputListener(){
			@Override	
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Stops the touch from reaching listeners on parent actors.
				event.setBubbles(false);
				HideTooltip();
				
				return true;
			}
		});	
	}
	
	public void SetLabels(String header){
		
		setHeaderString(header); 
		lHeader.setText(header);
		setTransform(true); 
		pack();
		act(0);
	}
	
	/**
	 * The delay is in seconds; the panel is visible at once, but at the right edge until the slide
	 * starts.
	 */
	public void ShowTooltip(float delay){
		// A slide-out still under way would hide the tooltip after this show.
		clearActions();
		this.toFront();
		twod.HUDstage.addActor(this);
		// Every show starts from the right edge, even if the panel is already in place.
		setPosition(Size.Width, tooltipPosition.y);
		this.toFront();
		setVisible(true);
		addAction (Actions.sequence(
				Actions.delay(delay),
				Actions.moveTo(tooltipPosition.x, tooltipPosition.y, 0.5f)));
	}
	
	public void HideTooltip(){
		if  (isVisible()){
			// Slides to the right edge at the resting y, then hides; if already hidden, nothing is
			// queued.
			addAction (Actions.sequence(
					Actions.moveTo(Size.Width, tooltipPosition.y, 0.5f),
					new Action() {
							@Override
							public boolean act(float delta) {
								getTarget().setVisible(false);
								return true;
							}
					}));
		}
	}

	public void setTooltipPosition(Vector2 pos) {
		// The vector itself is kept, so later changes to it move the targets.
		this.tooltipPosition = pos;
	}
	
}
