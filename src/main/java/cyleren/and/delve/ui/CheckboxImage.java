/*
 * Draws a square toggle sized to 7% of the screen width. A touch-down listener flips checked. draw
 * then stacks the "checkbox1" frame and the "checkboxyes" or "checkboxno" mark, both tinted with
 * the actor colour.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;

public class CheckboxImage extends Actor{

	private final InputListener checkboxListener = new InputListener (){
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// The actor is taken from the event, so the listener works on whichever CheckboxImage
			// it is attached to.
			CheckboxImage cb = (CheckboxImage)event.getListenerActor(); 
			cb.setChecked(!cb.isChecked());
			// The base touchDown returns false, so this listener gets no touchUp or drag for that
			// touch.
			return super.touchDown(event, x, y, pointer, button);
		}
	};
	
	private boolean checked = false;
	
	public CheckboxImage() {
		float size=Size.Width *0.07f;
		setWidth(size);
		setHeight(size);
		// Centre origin makes rotation and scale pivot around the middle.
		setOrigin(size*0.5f,size*0.5f); 
		addListener(checkboxListener);
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		TextureRegion region;
		if (checked)
			region=Assets.Tools.findRegion("checkboxyes");
		else
			region=Assets.Tools.findRegion("checkboxno");
		
		batch.setColor(getColor());
		batch.draw( Assets.Tools.findRegion("checkbox1"),getX(), getY(), getOriginX(), 
				getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		
		batch.draw(region,getX(), getY(), getOriginX(), 
				getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// Resets the tint so later batch draws are not coloured.
		batch.setColor(Color.WHITE);
		super.draw(batch, parentAlpha);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
