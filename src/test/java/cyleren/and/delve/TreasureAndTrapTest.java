/*
 * Enters the treasure reward and trap disarm screens through GlobalObserver's IntersectWithMonster
 * notification with encounter ids, then moves items and taps traps with hand-built input events.
 * Items are moved by drag, which fires touchDown, touchDragged and touchUp at the item itself with
 * stage coordinates; trap rolls are fixed in disarm by reseeding MathUtils.random. Both tests
 * create a fresh campaign on the shared headless game and end by rendering a frame back in the
 * dungeon.
 */
package cyleren.and.delve;

import static cyleren.and.delve.HeadlessGame.button;
import static cyleren.and.delve.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.TrapActor;
import cyleren.and.delve.model.actors.item.BackpackActor;
import cyleren.and.delve.model.actors.item.ItemActor;
import cyleren.and.delve.model.actors.item.ItemSlot;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.ItemRewardScreen;
import cyleren.and.delve.screen.TrapDisarmScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

/** Treasure into the backpack and trap disarm, entered the way the dungeon enters them. */
public class TreasureAndTrapTest {

    @Test
    public void treasureItemsGoIntoBackpackSlotsAndExitKeepsThemInTheInventory() throws Exception {
        delve game = HeadlessGame.start();
        UserParams.CreateUserParamsForNewCompaign("talisman");
        // The encounter count is recorded before the reward, so the check after Exit can show it
        // grew by exactly one.
        int resolved = UserParams.GetInstance().getScoreData().getEncounternumber();
        GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.IntersectWithMonster, "c1d1treasure1");
        assertTrue(game.getScreen() instanceof ItemRewardScreen);
        assertSame(GamePhase.ItemReward, game.getCurrentPhase());
        // One frame is rendered before the item actors are collected from the stage's top-level
        // actors.
        game.render();

        List<ItemActor> items = new ArrayList<ItemActor>();
        for (Actor a : twod.stage.getActors())
            if (a instanceof ItemActor) items.add((ItemActor) a);
        assertEquals(4, items.size());
        ArrayList<ItemSlot> slots = BackpackActor.getInstance().GetSlots();
        assertEquals(4, slots.size());

        // The first two items fill the first two of the four backpack slots.
        drag(items.get(0), slots.get(0));
        drag(items.get(1), slots.get(1));
        assertSame(items.get(0), slots.get(0).GetItemActor());
        assertSame(items.get(1), slots.get(1).GetItemActor());
        // an occupied slot pushes its item back out onto the screen
        drag(items.get(2), slots.get(0));
        assertSame(items.get(2), slots.get(0).GetItemActor());
        assertSame(twod.stage.getRoot(), items.get(0).getParent());
        // The third slot stays empty, because the replaced item went back to the stage instead of
        // into a free slot.
        assertNull(slots.get(2).GetItemActor());
        game.render();

        tap(button("Exit"));
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < UserParams.GetInstance().GetInventory().size(); i++)
            ids.add(UserParams.GetInstance().GetItemByIndex(i).getId());
        // The inventory holds the slots' items in slot order: item 2 from slot 0, then item 1 from
        // slot 1; item 0, left on the screen, is not kept.
        assertEquals(Arrays.asList(items.get(2).getItem().getId(), items.get(1).getItem().getId()), ids);
        assertSame(GamePhase.Dungeon, game.getCurrentPhase());
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertTrue(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("c1d1treasure1"));
        assertEquals("one Exit resolves the encounter once", resolved + 1, UserParams.GetInstance().getScoreData().getEncounternumber());
        game.render();

        // with all eight places taken, an item dragged out of the backpack stays where it is dropped
        ArrayList<Item> loot = UserParams.GetInstance().getCurrentEncounter().getItems();
        while (loot.size() < 8) loot.add(loot.get(0));
        ScreenManager.GetItemRewardScreen().show();
        ItemActor saved = slots.get(0).GetItemActor();
        // The stage point (7.5, 6) is not inside a slot, so the dragged item must end up directly
        // under the stage root.
        drag(saved, new Vector2(7.5f, 6));
        assertSame(twod.stage.getRoot(), saved.getParent());
        game.render();
    }

    @Test
    public void dragonslayerRogueLevelsUpToDisableTrapAndDisarmsTheTrapEncounter() {
        delve game = HeadlessGame.start();
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        // The second hero of the dragonslayer band must be the rogue.
        Hero rogue = UserParams.GetInstance().band.GetHeroByNumber(2);
        assertSame(HeroType.rogue, rogue.getType());

        // level up after the monster fight: the rogue is offered rogueDisableTrap and takes it
        game.setCurrentPhase(GamePhase.LevelGained);
        // One frame in the LevelGained phase sets the rogue's offered upgrade to rogueDisableTrap.
        game.render();
        assertSame(SkillType.rogueDisableTrap, rogue.getUpgradeSkillType());
        TextButton choose = null;
        // The upgrade button is the HUD TextButton whose user object is the rogue; the loop does
        // not stop, so the last such button is tapped.
        for (Actor a : twod.HUDstage.getActors())
            if (a instanceof TextButton && a.getUserObject() == rogue) choose = (TextButton) a;
        tap(choose);
        assertTrue(rogue.HaveSkillByType(SkillType.rogueDisableTrap));

        // The trap encounter must open the disarm screen with two traps, and the ToDungeon button
        // stays hidden while traps remain.
        GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.IntersectWithMonster, "c2d1trap1");
        assertTrue(game.getScreen() instanceof TrapDisarmScreen);
        game.render();
        List<TrapActor> traps = new ArrayList<TrapActor>();
        for (Actor a : twod.stage.getActors())
            if (a instanceof TrapActor) traps.add((TrapActor) a);
        assertEquals(2, traps.size());
        TextButton toDungeon = button("ToDungeon");
        assertFalse(toDungeon.isVisible());

        HeroActor rogueActor = ScreenManager.GetGameScreen().hactor2;
        assertSame(rogue, rogueActor.getHero());
        // The rogue's disable-trap skill is tapped before any trap, so the following trap taps use
        // that skill.
        tap(rogueActor.GetSkillActor(SkillType.rogueDisableTrap));

        // trap_pit, difficulty 3: a roll of 6 (+1) disarms it, no damage
        disarm(game, traps.get(0), 6);
        // The first trap is resolved and the rogue keeps 2 health.
        assertTrue(traps.get(0).getTrap().isResolved());
        assertEquals(2, rogue.getCurrentHealth());
        assertFalse(toDungeon.isVisible());

        // trap_darts, difficulty 4, deadliness 1: a roll of 1 (+1) misses and costs 1 hp
        disarm(game, traps.get(1), 1);
        assertTrue(traps.get(1).getTrap().isResolved());
        // A missed disarm costs the trap's deadliness: 2 - 1 leaves 1 health, and with both traps
        // resolved ToDungeon is shown.
        assertEquals(2 - traps.get(1).getTrap().getDeadliness(), rogue.getCurrentHealth());
        assertTrue(toDungeon.isVisible());
        // Ten 0.1 s frames are one second of game time.
        HeadlessGame.frames(10);
        assertTrue(twod.upTooltip.isVisible()); // the closing message outlives the slide-out before it
        assertEquals(GetText.getString("AllTrapsDisabled"), twod.upTooltip.getHeaderString());

        // ToDungeon returns to the dungeon phase and marks the trap encounter as done on the map.
        tap(toDungeon);
        assertSame(GamePhase.Dungeon, game.getCurrentPhase());
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertTrue(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("c2d1trap1"));
        game.render();
    }

    /** Seeds MathUtils.random so that its next two d6 are the given roll, taps the trap twice and lets the dice land. */
    private static void disarm(delve game, TrapActor trap, int roll) {
        // Seeds are tried from 1 upward until the first two d6 drawn after seeding both equal
        // roll; reseeding with that seed makes the game's next two draws repeat the pair. Two taps
        // per trap and 15 frames (1.5 s) follow for the dice to land.
        long seed = 0;
        do MathUtils.random.setSeed(++seed); while (MathUtils.random(1, 6) != roll || MathUtils.random(1, 6) != roll);
        MathUtils.random.setSeed(seed);
        tap(trap);
        tap(trap);
        for (int i = 0; i < 15; i++) game.render();
    }



    /** A drag through the DragAndDrop's own listeners: down on the item, drag over the slot, up there. */
    private static void drag(Actor item, Actor slot) throws InterruptedException {
        // The drop point is the slot's centre, converted to stage coordinates.
        drag(item, slot.localToStageCoordinates(new Vector2(slot.getWidth() / 2, slot.getHeight() / 2)));
    }

    private static void drag(Actor item, Vector2 to) throws InterruptedException {
        // Events go to the item, where the DragAndDrop source listener sits, starting at local
        // (0.5, 0.5) near its lower-left corner; a real 30 ms pause separates the drag from the
        // release.
        fire(item, InputEvent.Type.touchDown, item.localToStageCoordinates(new Vector2(0.5f, 0.5f)));
        fire(item, InputEvent.Type.touchDragged, to);
        Thread.sleep(30);
        fire(item, InputEvent.Type.touchUp, to);
    }

    private static void fire(Actor actor, InputEvent.Type type, Vector2 stagePos) {
        // No stage is set on the event, unlike HeadlessGame.tap; only type and stage coordinates
        // are filled in.
        InputEvent e = new InputEvent();
        e.setType(type);
        e.setStageX(stagePos.x);
        e.setStageY(stagePos.y);
        actor.fire(e);
    }
}
