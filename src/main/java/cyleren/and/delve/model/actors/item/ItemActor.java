/*
 * Draws one inventory item as a fixed-size sprite, looking up its texture region in the item atlas
 * by the item type's text. Touching the item opens the shared tooltip with the item's name and
 * description.
 */
package cyleren.and.delve.model.actors.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;

public class ItemActor extends Actor{

    public static float ItemSize=1.2f;
    /**
     * The item size converted from world units to HUD pixels, using the pixels-per-meter factor
     * along x.
     */
    public static float HudItemSize=ItemActor.ItemSize* Size.pixelPerMeterX;

    private Item item;

   /**
    * One listener instance is shared by every ItemActor; it finds the touched item through the
    * event target, which works because the actor has no children that could be the target instead.
    */
   public static  InputListener TooltipListener= new InputListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            ItemActor thisactor= (ItemActor)event.getTarget();
            twod.tooltip.SetLabels(thisactor.getItem().GetStringName(), thisactor.getItem().GetDescription());
            twod.tooltip.ShowTooltip();
            return true;
        }
    };


    @Override
    public void draw (Batch batch, float parentAlpha) {
        // The region is looked up by name on every frame, so changing the item through setItem
        // changes the sprite immediately.
        batch.draw(Assets.Items.findRegion(item.getType().toString()),
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(),
                getHeight(),
                getScaleX(),
                getScaleY(),
                getRotation());
    }

    public ItemActor(Item it) {
        setWidth(ItemSize);
        setHeight(ItemSize);
        // The centered origin makes scale and rotation actions pivot around the middle of the
        // item.
        setOrigin(ItemSize*0.5f,ItemSize*0.5f);
        setItem(it);
        addListener(TooltipListener);
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }
}
