/*
 * Shows the icon of one special state as an actor and opens the shared tooltip with that state's
 * name and description when touched. The icon is looked up in the special-states atlas by the
 * state type's text on every draw.
 */
package cyleren.and.delve.model.actors.monster;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.screen.twod;

public class SpecialStateActor extends Actor
{
	public static float Size = 0.7f;
    private SpecialState state;

    public SpecialStateActor(SpecialState state)
    {
        setState(state);
        setSize(Size,Size);
        addListener(ShowTooltip);
    }

    /**
     * A single static listener is shared by every instance and finds its state through the event
     * target. Returning true claims the touch, so scene2d also sends this listener the rest of
     * that touch.
     */
    public static InputListener ShowTooltip = new InputListener(){
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            SpecialState ss = ((SpecialStateActor)event.getTarget()).getState();
            twod.tooltip.SetLabels(ss.GetName(),ss.GetDescription());
            twod.tooltip.ShowTooltip();

            return true;
        }
    };

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // No tint or alpha is applied here, so the icon is drawn with whatever colour the batch
        // already has.
        batch.draw(Assets.SpecialStates.findRegion(getState().getType().toString()),getX(),getY(),getOriginX(),getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
    }

    public SpecialState getState() {
        return state;
    }

    public void setState(SpecialState state) {
        this.state = state;
    }
}
