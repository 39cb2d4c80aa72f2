/*
 * Shows the loot of the current encounter as draggable item actors and lets the player move them
 * into backpack slots, or back onto a free area, before leaving. show() resets both cameras,
 * routes input, then ShowGameObjects builds one DragAndDrop: encounter items and items already in
 * slots become sources, and each slot plus the outerBackpack area become targets. A drop reparents
 * an actor between a slot and the stage, then dragStop settles its position, using the fixed
 * itemsPosition table to find a free spot. The exit button unloads the backpack and raises
 * ItemRewardEnd; hide() clears the drag wiring, which the next show rebuilds.
 */
package cyleren.and.delve.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import java.util.ArrayList;

import cyleren.and.delve.model.actors.item.BackpackActor;
import cyleren.and.delve.model.actors.item.ItemActor;
import cyleren.and.delve.model.actors.item.ItemSlot;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.user.UserParams;

public class ItemRewardScreen  implements Screen {

    /**
     * Item actors created for the encounter loot; RemoveItemActor shrinks this list and OnItemUse
     * ends the reward once it is empty.
     */
    private ArrayList<ItemActor> ItemActors;

    /**
     * Choose one item position + first available position
     */
    public static Vector2[] itemsPosition = new Vector2[]{
            new Vector2(5.5f,7),// center
            new Vector2(2,7), //first
            new Vector2(9,7), // 2
            new Vector2(12.5f,7), // 3
            new Vector2(2,9.3f), // 4
            new Vector2(5,9.3f), // 5
            new Vector2(8,9.3f),
            new Vector2(11f,9.3f)
    };

    /**
     * Button that ends the reward; ShowGameObjects replaces the instance built in the constructor
     * with a new one that carries the exit listener.
     */
    private TextButton ExitToDungeon;

    /**
     * Invisible actor that acts as the drop target for taking items out of slots; after setup it
     * spans x 2 to 13 and y 5.5 to 10.5.
     */
    private Actor outerBackpack;

    public ItemRewardScreen(){
        ItemActors = new ArrayList<ItemActor>();
        ExitToDungeon = new TextButton(GetText.getString("Exit"), Assets.btnStyle );
        outerBackpack = new Actor();
    }


    /**
     * mCamera gets camera units and uiCamera gets pixel size; ShowGameObjects clears HUDstage, so
     * ShowUIObjects must run after it or its tooltips would be wiped.
     */
    public void show() {
        twod.mCamera.setToOrtho(false, Size.CameraWidth, Size.CameraHeight);
        twod.mCamera.update();
        twod.uiCamera.setToOrtho(false, Size.Width, Size.Height);
        twod.uiCamera.update();
        CreateInputProcessor();
        ShowGameObjects();
        ShowUIObjects();
    }

    public void SetVisibilityOfExitButton(){
        ExitToDungeon.setVisible(true);
    }

    /**
     * Both tooltips are added hidden, then only upTooltip is shown with the treasure caption; the
     * item tooltip stays hidden until something else shows it.
     */
    private void ShowUIObjects(){
        twod.upTooltip.SetLabels(GetText.getString("TreasureAcquired"));
        twod.HUDstage.addActor(twod.upTooltip);
        twod.HUDstage.addActor(twod.tooltip);
        twod.tooltip.setVisible(false);
        twod.upTooltip.setVisible(false);
        twod.upTooltip.ShowTooltip();
    }



    /**
     * Wipes both stages, then rebuilds everything the screen needs: the backpack, hero actors,
     * drag wiring, loot actors and the exit button.
     */
    private void ShowGameObjects(){
        twod.HUDstage.clear();
        twod.stage.clear();

        //create backpack
        BackpackActor.getInstance().LoadAndShowBackpack();
        float f = ItemActor.ItemSize * 2.5f;

        ScreenManager.GetGameScreen().SetHeroes();
        ScreenManager.GetGameScreen().SetHeroActors();

        //create d&d element

        dragItemToBackpack =new DragAndDrop();
        dragItemToBackpack.setDragActorPosition(1f,1f);
        dragItemToBackpack.setDragActorPosition(-0.01f,-0.01f);
        // A tiny tap square and a 20 ms drag time make a drag start almost as soon as the pointer
        // moves.
        dragItemToBackpack.setTapSquareSize(0.01f);
        dragItemToBackpack.setDragTime(20);


        //create area for items
        outerBackpack.setPosition(2,5.5f);
        outerBackpack.setSize(11,5);
        twod.stage.addActor(outerBackpack);

        // move hero actor to front
        ScreenManager.GetGameScreen().hactor1.toFront();

        // show all items
        for (int i=0; i<UserParams.GetInstance().getCurrentEncounter().getItems().size(); i++){
           Item item = UserParams.GetInstance().getCurrentEncounter().getItems().get(i);
           ItemActor actor = new ItemActor(item);
           // The loot index picks the entry in itemsPosition, so the first item lands at the
           // center (5.5, 7) and the second at (2, 7).
           actor.setPosition(itemsPosition[i].x, itemsPosition[i].y);
           ItemActors.add(actor);
           twod.stage.addActor(actor);
           AddSourceToDragItemToBackpack(actor);
        }

        // add target to slot in backpack
        ArrayList<ItemSlot> backpackSlots = BackpackActor.getInstance().GetSlots();
        // Every slot is a drop target, and items already in slots also become sources so they can
        // be dragged out or between slots.
        for (ItemSlot slot : backpackSlots){
            AddTargetToDragItemToSlot(slot);

            // add source
            if (slot.GetItemActor() != null)
                AddSourceToDragItemToBackpack(slot.GetItemActor());

        }

        //if fail to find backpack in game
        AddTargetToOuterBackpack();


        ExitToDungeon = new TextButton(GetText.getString("Exit"), Assets.btnStyle );
        ExitToDungeon.setWidth(Size.Width*0.15f);
        twod.HUDstage.addActor(ExitToDungeon);
        // Right-aligned with a margin of 0.3 button widths and raised by its own height; with the
        // width at 15% of Size.Width, the left edge sits at 80.5% of the screen width.
        ExitToDungeon.setPosition(Size.Width - 1.3f*ExitToDungeon.getWidth(),ExitToDungeon.getHeight());
        ExitToDungeon.addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                      // Backpack contents go to the player inventory before ItemRewardEnd is sent.
                      BackpackActor.getInstance().UnloadItemsToPlayerInventory();
                      GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.ItemRewardEnd,null);
                      return true;
                    }
                }
        );
        SetVisibilityOfExitButton();


        //unpack saved items


        BackpackActor.getInstance().LoadAndShowBackpack();
        // The backpack is forced open and visible so its slots can be seen and dropped on.
        BackpackActor.getInstance().setMinimized(false);
        BackpackActor.getInstance().setVisible(true);
    }

    /**
     * Walks itemsPosition in table order and returns the first entry whose coordinates no
     * stage-level item actor matches exactly. Items inside slots are children of their slot and
     * are not counted. Returns null when all eight entries are taken. Example: with actors at
     * (5.5, 7) and (9, 7), index 0 is busy and index 1, (2, 7), is returned.
     */
    private Vector2 GetEmptyPositionInOuterBackpack()
    {
        Vector2 vector=null;
        ArrayList<ItemActor> itemsInOouterBackpack = this.GetItemActorsInStage();


        for (int i=0; i<itemsPosition.length; i++){
            vector = itemsPosition[i];

            // check if busy
            boolean positionUsed = false;
            for(ItemActor itemactor : itemsInOouterBackpack){
                if (vector.x == itemactor.getX() && vector.y == itemactor.getY()){
                    positionUsed = true;
                }
            }
            if (!positionUsed) return vector;
        }

        // no free position
        return null;
    }

    /**
     * Only direct children of the stage root are examined, so actors nested in groups such as
     * slots are skipped.
     */
    private ArrayList<ItemActor> GetItemActorsInStage()
    {
        ArrayList<ItemActor> res = new ArrayList<ItemActor>();
        for (Actor a : twod.stage.getActors())
            if (a instanceof ItemActor)
                res.add((ItemActor)a);
        return res;
    }


    /**
     * Shared by every source and target created in ShowGameObjects; it is replaced on each show
     * and cleared in hide().
     */
    private DragAndDrop dragItemToBackpack;

    /**
     * drag always returns true, so every slot accepts any payload.
     */
    private void AddTargetToDragItemToSlot(final ItemSlot slot) {
        dragItemToBackpack.addTarget(
                new DragAndDrop.Target(slot) {
                    @Override
                    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                       return true;
                    }


                    @Override
                    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                        // if busy
                        if (slot.getChildren().size == 1){
                            // release item
                            ItemActor oldActor = (ItemActor) slot.getChildren().get(0);
                            // The displaced occupant goes back to the stage at the first free
                            // table position, so dropping on a full slot exchanges items rather
                            // than stacking them.
                            Vector2 pos = ScreenManager.GetItemRewardScreen().GetEmptyPositionInOuterBackpack();
                            slot.removeActor(oldActor);
                            twod.stage.addActor(oldActor);
                            oldActor.setPosition(pos.x, pos.y);
                        }
                        // Adding the dragged actor to the slot takes it out of its previous
                        // parent; dragStop later snaps it to the slot offset.
                        ItemActor itemActor = (ItemActor) payload.getDragActor();
                        slot.addActor(itemActor);
                    }
                }
        );
    }

    /**
     * Target for pulling an item out of a slot: the actor is detached from its slot and put on the
     * stage root, and dragStop then sets its final position.
     */
    private void AddTargetToOuterBackpack() {
        dragItemToBackpack.addTarget(
                new DragAndDrop.Target(outerBackpack) {
                    @Override
                    public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                        return true;
                    }

                    @Override
                    public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                        ItemActor itemActor = (ItemActor) payload.getDragActor();
                        ItemSlot slot = (ItemSlot) itemActor.getParent();
                        if (slot != null) slot.removeActor(itemActor);
                        twod.stage.addActor(itemActor);
                    }
                }
        );
    }



    /*
        Allow move items to the backpack
     */
    private void AddSourceToDragItemToBackpack(final ItemActor itemActor) {
        // The payload carries the item actor itself as the drag actor, plus its start coordinates
        // as the payload object.
        dragItemToBackpack.addSource(
                new DragAndDrop.Source(itemActor) {
                    @Override
                    public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                        DragAndDrop.Payload payload = new DragAndDrop.Payload();
                        payload.setDragActor(itemActor);
                        Vector2 oldposition = new Vector2(itemActor.getX(),itemActor.getY());
                        payload.setObject(oldposition);
                        return payload;
                    }

                    @Override
                    public Actor getActor() {
                        return super.getActor();
                    }

                    @Override
                    public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {

                        // dragStop runs after any target's drop, so the parent here is final.
                        // Inside a slot the item snaps to the slot offset. Anywhere else,
                        // including a drop on no target, it goes to the first free position if any.
                        super.dragStop(event, x, y, pointer, payload, target);
                        //if no valid target
                        Vector2 object = (Vector2) payload.getObject();

                        //back to slot
                        if (itemActor.getParent() instanceof ItemSlot){
                            itemActor.setPosition(BackpackActor.ItemInSlotPosition,BackpackActor.ItemInSlotPosition);
                        } else {
                            // Re-adding an actor that is already on the stage moves it to the top
                            // of the draw order.
                            twod.stage.addActor(itemActor);
                            Vector2 pos = ScreenManager.GetItemRewardScreen().GetEmptyPositionInOuterBackpack();
                            // With all eight positions taken, the item stays where it was dropped.
                            if (pos != null)
                                itemActor.setPosition(pos.x, pos.y);
                        }
                    }
                }
        );
    }

    /**
     * The actor leaves the stage through an action on its next act call, while the list entry is
     * removed at once.
     */
    private void RemoveItemActor(ItemActor actor){
        actor.addAction(Actions.removeActor());
        ItemActors.remove(actor);
    }

    /**
     * Sends the same ItemRewardEnd event as the exit button once no loot actors remain in the
     * list.
     */
    private void OnItemUse(){
        // if all items collected - end reward
        if (ItemActors.size() <= 0){
            GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.ItemRewardEnd,null);
        }
    }



    private InputMultiplexer sceneMultiplexer;
    private void CreateInputProcessor()
    {
        // The game stage gets input before HUDstage and the escape processor; an event handled by
        // an earlier processor does not reach later ones.
        sceneMultiplexer = new InputMultiplexer();
        sceneMultiplexer.addProcessor(twod.stage);
        sceneMultiplexer.addProcessor(twod.HUDstage);
        sceneMultiplexer.addProcessor(ScreenTool.GetEscapeProcessor());
        Gdx.input.setInputProcessor(sceneMultiplexer);
    }


    @Override
    public void render (float delta) {
        // The background is drawn in pixel coordinates through uiCamera before both stages, so it
        // stays behind them.
        Gdx.gl.glViewport(0,0,Size.Width,Size.Height);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // draw background
        twod.SBatch.setProjectionMatrix( twod.uiCamera.combined );
        twod.SBatch.begin();
        Assets.BackgroundSprite.draw(twod.SBatch);
        twod.SBatch.end();

        // draw stage elements
        twod.SBatch.setProjectionMatrix( twod.mCamera.combined );

        // Both stages act before either draws, so removals and moves made in this frame show in
        // this frame's drawing.
        twod.stage.act(Gdx.graphics.getDeltaTime());
        twod.HUDstage.act(Gdx.graphics.getDeltaTime());

        // HUDstage draws last, so the exit button and tooltips appear above the items.
        twod.stage.draw();
        twod.HUDstage.draw();
    }




    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
    // Drops all sources and targets so their listeners do not outlive the screen.
    dragItemToBackpack.clear();
    }

    @Override
    public void dispose() {
        twod.dispose();
    }
}
