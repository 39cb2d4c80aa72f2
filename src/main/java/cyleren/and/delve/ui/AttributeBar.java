/*
 * Draws a progress bar whose fill runs toward a target value instead of jumping to it. Each draw
 * moves current one unit toward gotovalue. When current goes past max, the bar wraps in the manner
 * of a level-up: current restarts at 0, the excess is carried into gotovalue, and max becomes
 * nextmax. A vertical bar swaps width and height and grows upward. A horizontal bar grows to the
 * right.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;

public class AttributeBar extends Actor {
    
    private int max;
    private int current;
    /**
     * Target that current walks toward, one unit per frame.
     */
    private int gotovalue;
    /**
     * Becomes max on the next wrap.
     */
    private int nextmax;
    private boolean vertical;
    
    /**
     * Static sizes are read from Size once, when the class loads.
     */
    public static float barWidth=Size.Width *0.25f; 
	public static float barHeight=Size.Height*0.1f;	
    
	/**
	 * Offset of the fill along the bar's growth axis, in pixels.
	 */
	public static float border =5;
    
	public AttributeBar(int m, int c, int nmax, boolean vert) {
		
		this.max = m;
		this.current = c;
		this.gotovalue = current;
		this.nextmax = nmax;
		this.vertical = vert;
		
		this.setColor(Color.RED);
		if (!vertical)
			setSize(barWidth,barHeight);
		else
			setSize(barHeight, barWidth);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
	
		super.draw(batch, parentAlpha);
		
		//smooth movement
		if(gotovalue>current)
			current++;
		if(gotovalue<current)
			current--;
		
		
		//new MAX stage
		if (max < current){
			current = 0;
			gotovalue = gotovalue  - max;
			max = nextmax;
		}
		
		if (vertical){
			batch.setColor(Color.WHITE);
			batch.draw( Assets.Tools.findRegion("vert_progress"),getX(), getY(), getOriginX(), 
					getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			// Only the fill is tinted with the actor colour, red by default, and the frame stays
			// white.
			batch.setColor(getColor());
			float part=(float)current/(float)max; 
			TextureAtlas.AtlasRegion region=Assets.Tools.findRegion("vert_progress1");
			batch.draw( region,getX(),getY()+border, getOriginX(), getOriginY(), getWidth(), 
					getHeight()*part, getScaleX(), getScaleY(), getRotation());
			batch.setColor(Color.WHITE);	
		}
		else{	
	
			batch.setColor(Color.WHITE);
			batch.draw( Assets.Tools.findRegion("hor_progress"),getX(), getY(), getOriginX(), 
					getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.setColor(getColor());
			float part=(float)current/(float)max; 
			TextureAtlas.AtlasRegion region=Assets.Tools.findRegion("hor_progress1");
		
			batch.draw( region,getX()+border,getY(), getOriginX(), getOriginY(), getWidth()*part, 
					getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.setColor(Color.WHITE);
		}
	}
	
	public int getGotovalue() {
		return gotovalue;
	}
	/**
	 * Negative targets become 0; targets above max are allowed and cause a wrap.
	 */
	public void setGotovalue(int v) {
		this.gotovalue = v;
		if (gotovalue < 0)
			gotovalue=0;
	}
	public int getNextmax() {
		return nextmax;
	}
	public void setNextmax(int nextmax) {
		this.nextmax = nextmax;
	}
}
