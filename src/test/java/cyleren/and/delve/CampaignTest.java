package cyleren.and.delve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import cyleren.and.delve.inapps.PlatformResolver;
import cyleren.and.delve.inapps.Purchases;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.screen.AdvancedRulesScreen;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.StartCompaignScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.CheckboxImage;
import cyleren.and.delve.user.LevelDifficulty;
import cyleren.and.delve.user.UserParams;

/** J2 (campaign list) and J3 (a new campaign through advanced rules and briefing to the dungeon). */
public class CampaignTest {

    /** Touches the actor at its centre, down then up, as the stage would deliver it. */
    static void tap(Actor a) {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent e = new InputEvent();
            e.setType(type);
            e.setStageX(p.x);
            e.setStageY(p.y);
            a.fire(e);
        }
    }

    static Actor find(Group group, Predicate<Actor> p) {
        for (Actor a : group.getChildren()) {
            if (p.test(a)) return a;
            Actor found = a instanceof Group ? find((Group) a, p) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The HUD's text button showing the text of this key. */
    static TextButton button(String key) {
        return (TextButton) find(twod.HUDstage.getRoot(), a -> a instanceof TextButton
                && ((TextButton) a).getText().toString().trim().equals(GetText.getString(key)));
    }

    static Actor withUserObject(String name) {
        return find(twod.HUDstage.getRoot(), a -> name.equals(a.getUserObject()));
    }

    static boolean showsText(String text) {
        return find(twod.HUDstage.getRoot(), a -> a instanceof Label && ((Label) a).getText().toString().equals(text)) != null;
    }

    @Test
    public void campaignListOffersTalismanAndAsksTheResolverToBuyDragonslayer() {
        delve game = HeadlessGame.start();
        PlatformResolver desktop = game.getResolver();
        final List<String> skus = new ArrayList<String>();
        game.setResolver(new PlatformResolver() {
            @Override public void LaunchPurchase(String sku) { skus.add(sku); }
        });
        try {
            ScreenManager.getInstance().show(eScreen.MAIN_MENU);
            tap(button("newgame"));
            assertTrue(game.getScreen() instanceof StartCompaignScreen);
            game.render();
            assertTrue(showsText(GetText.getString("talisman_description")));
            assertTrue(showsText(GetText.getString("dragonslayer_description")));
            Actor dragonslayer = withUserObject("dragonslayer");
            assertTrue(find(dragonslayer.getParent(), a -> a instanceof Label && ((Label) a).getText().toString().equals("1$")) != null);

            tap(dragonslayer);
            assertEquals(Purchases.dragonslayer, skus.get(0));
            assertEquals(1, skus.size());
            assertTrue(game.getScreen() instanceof StartCompaignScreen);

            game.setResolver(desktop);
            tap(withUserObject("dragonslayer"));
            assertFalse(Purchases.dragonslayerPurchased);
            assertTrue(game.getScreen() instanceof StartCompaignScreen);
        } finally {
            game.setResolver(desktop);
        }
    }

    @Test
    public void newTalismanGameGoesThroughAdvancedRulesAndBriefingIntoTheDungeon() {
        delve game = HeadlessGame.start();
        ScreenManager.getInstance().show(eScreen.COMPAIGN);
        game.render();
        tap(withUserObject("talisman"));
        assertTrue(game.getScreen() instanceof AdvancedRulesScreen);
        assertEquals("talisman", UserParams.GetInstance().getCurrentCompaign().getName());

        tap(find(twod.HUDstage.getRoot(), a -> a instanceof CheckboxImage));
        ((SelectBox) find(twod.HUDstage.getRoot(), a -> a instanceof SelectBox)).setSelected(GetText.getString("hard"));
        tap(button("Next"));
        assertFalse(UserParams.GetInstance().isAngerEnabled());
        assertEquals(LevelDifficulty.hard, UserParams.GetInstance().getLevelDifficulty());
        assertEquals(GamePhase.Briefing, game.getCurrentPhase());
        assertTrue(game.getScreen() instanceof InformationScreen);
        assertTrue(showsText(GetText.getString("c1dungeon1_briefing")));

        tap(button("Next"));
        assertTrue(game.getScreen() instanceof DungeonScreen);
        game.render();
        DungeonScreen dungeon = (DungeonScreen) game.getScreen();
        assertEquals(2f, dungeon.player.getX(), 0.01f);
        assertEquals(8f, dungeon.player.getY(), 0.01f);
        assertNotNull(dungeon.map.tiledMap.getLayers().get("collision").getObjects().get("c1d1door1"));
    }
}
