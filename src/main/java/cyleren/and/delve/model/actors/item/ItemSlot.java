package cyleren.and.delve.model.actors.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import cyleren.and.delve.resource.Assets;

/**
 * One backpack slot. Its only child is the item it holds; the frame is drawn, not added.
 */
public class ItemSlot extends Group {

    public ItemSlot() {
        setSize(BackpackActor.SlotSize, BackpackActor.SlotSize);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        Assets.Backtabledrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        batch.setColor(Color.WHITE);
        super.draw(batch, parentAlpha);
    }

    /**
     * The held item, or null when the slot is empty.
     */
    public ItemActor GetItemActor() {
        for (Actor a : getChildren())
            if (a instanceof ItemActor)
                return (ItemActor) a;
        return null;
    }
}
