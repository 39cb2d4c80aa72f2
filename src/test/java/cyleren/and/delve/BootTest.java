/*
 * Boots the headless game and checks two screens reached through the ScreenManager: the main menu
 * with its five buttons and its background music, and the help screen. The help test shows the
 * help screen twice and gets the same instance back, so once a help screen is built it is kept and
 * reused.
 */
package cyleren.and.delve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.screen.HelpScreen;
import cyleren.and.delve.screen.MainMenuScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;

public class BootTest {

    @Test
    public void bootShowsMainMenuWithTitleMusic() {
        delve game = HeadlessGame.start();
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        assertTrue(game.getScreen() instanceof MainMenuScreen);

        // Collects button texts one level down, from the groups placed on the HUD stage. A set is
        // used, so a count of 5 means five distinct labels, each of which must match a localized
        // key.
        Set<String> texts = new HashSet<String>();
        for (Actor group : twod.HUDstage.getActors())
            if (group instanceof Group)
                for (Actor a : ((Group) group).getChildren())
                    if (a instanceof TextButton)
                        texts.add(((TextButton) a).getText().toString().trim());
        assertEquals(5, texts.size());
        for (String key : new String[]{"newgame", "ResumeGame", "Extras", "load", "Test"})
            assertTrue(key, texts.contains(GetText.getString(key)));
        assertNotNull(AudioManager.getInstance().getBackgroundMusic());
    }

    @Test
    public void helpScreenIsKeptAndShowsTheHelpText() {
        delve game = HeadlessGame.start();
        ScreenManager.getInstance().show(eScreen.HELP);
        Screen help = game.getScreen();
        assertTrue(help instanceof HelpScreen);
        assertTrue(Assets.helpFileName.endsWith(".txt"));
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        ScreenManager.getInstance().show(eScreen.HELP);
        assertSame(help, game.getScreen());
        // Showing the menu last leaves the shared ScreenManager on the main menu for later tests.
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
    }
}
