/*
 * Exercises the campaign selection screen and a new campaign's path into its first dungeon,
 * finding actors on the HUD stage by user object or by label text. The first test swaps the game's
 * purchase resolver for one that records the requested product ids. It puts the original back in a
 * finally block, so later tests keep it even after a failure. The second test walks through the
 * advanced rules, briefing and dungeon screens, checking the settings stored in UserParams on the
 * way.
 */
package cyleren.and.delve;

import static cyleren.and.delve.HeadlessGame.button;
import static cyleren.and.delve.HeadlessGame.find;
import static cyleren.and.delve.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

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

/** The campaign list, and a new campaign through advanced rules and briefing to the dungeon. */
public class CampaignTest {


    /**
     * Returns the first actor under the HUD root whose user object equals the name; comparing from
     * the name side means actors without a user object do not throw.
     */
    static Actor withUserObject(String name) {
        return find(twod.HUDstage.getRoot(), a -> name.equals(a.getUserObject()));
    }

    /**
     * True when some label on the HUD stage shows exactly this text, with no trimming.
     */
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
            // The price label is searched only within the dragonslayer actor's parent, so it must
            // sit beside that actor.
            assertTrue(find(dragonslayer.getParent(), a -> a instanceof Label && ((Label) a).getText().toString().equals("1$")) != null);

            // Tapping the unbought campaign requests exactly one purchase of its product id and
            // stays on the list.
            tap(dragonslayer);
            assertEquals(Purchases.dragonslayer, skus.get(0));
            assertEquals(1, skus.size());
            assertTrue(game.getScreen() instanceof StartCompaignScreen);

            game.setResolver(desktop);
            // With the original resolver back, a tap leaves the campaign unpurchased and the list
            // still shown.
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

        // The first checkbox found switches the anger rule off, and the difficulty box is set to
        // the localized hard entry; the assertions after Next check both.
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
        // The player starts at tile (2, 8) of the first dungeon, whose collision layer holds the
        // door object c1d1door1.
        assertEquals(2f, dungeon.player.getX(), 0.01f);
        assertEquals(8f, dungeon.player.getY(), 0.01f);
        assertNotNull(dungeon.map.tiledMap.getLayers().get("collision").getObjects().get("c1d1door1"));
    }
}
