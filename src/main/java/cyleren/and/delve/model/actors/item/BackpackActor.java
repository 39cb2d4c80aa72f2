/*
 * Shows a single on-screen backpack: a toggle button with four item slots laid out to its left,
 * all added to the HUD stage as one group. Items move between the player's saved inventory and the
 * slots in both directions. LoadItemsFromPlayerInventory fills slot i from inventory index i, and
 * UnloadItemsToPlayerInventory rebuilds the inventory from the slots in child order. Touching the
 * button flips the minimized flag and hides or shows the slots. When the backpack opens, the
 * button also shows a tooltip.
 */
package cyleren.and.delve.model.actors.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.ArrayList;

import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.user.UserParams;

public class BackpackActor extends Group {
    public static float PositionOnScreenX = 10.0f;
    public static float PositionOnScreenY = 4.7f;


    public static float SlotSize = 1.5f;
    /**
     * Centers an item inside a slot: (1.5 - 1.2) * 0.5 = 0.15 on each side.
     */
    public static float ItemInSlotPosition = (SlotSize - ItemActor.ItemSize) * 0.5f;

    /**
     * Declared after SlotSize and ItemInSlotPosition because static fields initialize in text
     * order; if this came first, the constructor would see those sizes as 0.
     */
    private static BackpackActor ourInstance = new BackpackActor();


    /**
     * Starts false, so the slots are visible until the first touch on the button.
     */
    private boolean minimized;
    private SimpleActor buttonBackpack = new SimpleActor(Assets.Items.findRegion("it999backpack"));

    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public static BackpackActor getInstance() {
        return ourInstance;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private   BackpackActor() {
        buttonBackpack.setPosition(0,0);
        buttonBackpack.setSize(SlotSize,SlotSize);
        addActor(buttonBackpack);

        // Indices 1 to 4 give four slots at x = -1.5, -3.0, -4.5 and -6.0, packed leftward from
        // the button at 0.
        for(int i=1;i<5;i++){
            ItemSlot slot = new ItemSlot();
            slot.setPosition(SlotSize*-1*i,0);
            addActor(slot);
        }

        buttonBackpack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The touch target is the button, and its parent is this backpack group, so the
                // cast recovers the singleton without capturing it.
                BackpackActor ba = ((BackpackActor)event.getTarget().getParent());

                ba.setMinimized(!ba.isMinimized());
                // Only ItemSlot children are hidden, so the button itself stays visible and can
                // reopen the backpack.
                for(Actor a:ba.getChildren()){
                    if(a instanceof ItemSlot){
                        a.setVisible(!ba.isMinimized());
                    }
                }

                if(!ba.isMinimized()){
                    twod.tooltip.SetLabels(GetText.getString("backpack"), GetText.getString("backpackdescription"));
                    twod.tooltip.ShowTooltip();
                }
                return true;
            }
        });
    }

    /**
     * Returns the slots in child order, which is creation order (nearest the button first); the
     * load and unload methods depend on this order to match inventory indices.
     */
    public ArrayList<ItemSlot>GetSlots(){
        ArrayList<ItemSlot>res=new ArrayList<>();
        for(Actor a:getChildren()){
            if(a instanceof ItemSlot){
                res.add((ItemSlot)a);
            }
        }
        return res;
    }

    public void UnloadItemsToPlayerInventory(){
        // Clears the inventory first so it ends up holding exactly the slot contents; empty slots
        // are skipped, so items after a gap shift down to lower indices.
        UserParams.GetInstance().ClearInventory();
        ArrayList<ItemSlot> slots = GetSlots();
        for (ItemSlot slot:slots) {
            if(slot.GetItemActor()!=null){
                UserParams.GetInstance().AddItemToInventory(slot.GetItemActor().getItem());
            }
        }
    }

    public void LoadItemsFromPlayerInventory(){
        ArrayList<ItemSlot> slots = GetSlots();
        // Walks every slot, not every inventory item, so inventory entries past the fourth index
        // are never shown.
        for (int i = 0; i < slots.size() ; i++) {
           Item it = UserParams.GetInstance().GetItemByIndex(i);
           ItemSlot slot = slots.get(i);
           // A null entry for this index empties the slot, so stale actors from an earlier load do
           // not linger.
           if(it==null){
               slot.clear();
           }else {
               ItemActor itemActor = slot.GetItemActor();
               // The slot's existing actor is reused when present; only an empty slot gets a new
               // ItemActor, placed at the centering offset.
               if(itemActor==null){
                   itemActor = new ItemActor(it);
                   slot.addActor(itemActor);
                   itemActor.setPosition(ItemInSlotPosition,ItemInSlotPosition);
               }
               else{
                   itemActor.setItem(it);
               }

           }
        }
    }

    public void LoadAndShowBackpack(){
        LoadItemsFromPlayerInventory();
        // scene2d's addActor detaches an actor from any previous parent, so calling this again
        // moves the backpack rather than duplicating it.
        twod.stage.addActor(BackpackActor.getInstance());
        BackpackActor.getInstance().setPosition(PositionOnScreenX, PositionOnScreenY);
    }
}
