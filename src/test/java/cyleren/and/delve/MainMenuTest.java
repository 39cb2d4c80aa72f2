/*
 * Drives the main menu and the screens reached from it on the shared headless game, tapping HUD
 * buttons found by their localized text and then checking which screen the game shows. Every test
 * begins with menu(), which starts the game only once per JVM and reopens the main menu, so the
 * tests share the static state of UserParams, ScreenManager, Save, ScoreData and GamePreferences
 * and must set up or clear whatever they rely on. Before resuming or loading, several tests call
 * UserParams.SetInstance(null), so the state they check must be rebuilt from saved data rather
 * than taken from the live instance.
 */
package cyleren.and.delve;

import static cyleren.and.delve.HeadlessGame.button;
import static cyleren.and.delve.HeadlessGame.frames;
import static cyleren.and.delve.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.PropertyResourceBundle;

import cyleren.and.delve.graphics.maputils.InputController;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GamePreferences;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.save.Save;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.ExtraScreen;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.MainMenuScreen;
import cyleren.and.delve.screen.TestScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.ScreenTool;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.DungeonToolActor;
import cyleren.and.delve.user.UserParams;

/** The main menu: resume, save slots, extras, escape, the Test button, help and test screens. */
public class MainMenuTest {


    /** Every actor of the given class under the group, in drawing order. */
    private static <T extends Actor> ArrayList<T> all(Group g, Class<T> type) {
        // Each child is tested before recursing into it when it is a Group, so a matching group
        // comes before its own matches: a Window holding a TextField, searched with Actor.class,
        // yields [Window, TextField]. When nothing matches the list is empty, never null.
        ArrayList<T> found = new ArrayList<T>();
        for (Actor a : g.getChildren()) {
            if (type.isInstance(a)) found.add(type.cast(a));
            if (a instanceof Group) found.addAll(all((Group) a, type));
        }
        return found;
    }

    /**
     * Only the HUD stage is searched, which is where the menu buttons, dialogs, select boxes and
     * sliders are looked for; callers index the result directly, so get(0) throws if nothing of
     * that type is on the HUD.
     */
    private static <T extends Actor> ArrayList<T> hud(Class<T> type) {
        return all(twod.HUDstage.getRoot(), type);
    }


    /**
     * HeadlessGame.start returns the same game on every call, so showing MAIN_MENU resets only the
     * visible screen left by an earlier test, not the game's data.
     */
    private static delve menu() {
        delve game = HeadlessGame.start();
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        return game;
    }


    @Test
    public void testButtonStartsTalismanInTheDungeon() {
        // Three 0.1 s frames are rendered after the tap before the screen is checked, then the
        // campaign name and the third hero's clericHeal skill confirm that the Test button started
        // the talisman setup.
        delve game = menu();
        tap(button("Test"));
        frames(3);
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertEquals("talisman", UserParams.GetInstance().getCurrentCompaign().getName());
        assertTrue(UserParams.GetInstance().band.GetHeroByNumber(3).HaveSkillByType(SkillType.clericHeal));
    }

    @Test
    public void resumeReturnsToTheAutosavedPhaseAfterTheGameIsDropped() {
        delve game = menu();
        tap(button("Test"));
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        // With the instance dropped, ResumeGame has to rebuild the talisman campaign from the
        // autosave made while the Test game ran.
        UserParams.SetInstance(null);
        tap(button("ResumeGame"));
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertEquals("talisman", UserParams.GetInstance().getCurrentCompaign().getName());

        // A battle autosaved with the anger counter due, resumed as in a freshly started program.
        UserParams.GetInstance().setCurrentEncounter(Encounter.GenerateEncounter("c1d1enc2"));
        UserParams.GetInstance().setAngerEnabled(true);
        UserParams.GetInstance().setAngerCounter(2);
        UserParams.GetInstance().setCurrentPhase(GamePhase.FirstRoll);
        // The save is made explicitly in the FirstRoll phase, and the monster actors are cleared
        // afterwards, so the actors counted after resume are the ones rebuilt from the save and
        // not ones left over.
        game.SaveGame();
        ScreenManager.GetGameScreen().GetMonsterActors().clear();
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        UserParams.SetInstance(null);
        tap(button("ResumeGame"));
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(GamePhase.FirstRoll, game.getCurrentPhase());
        // Exactly one monster must carry the anger state: resuming must apply the anger counter
        // that was due, neither skipping it nor applying it twice.
        int angry = 0;
        for (MonsterActor m : ScreenManager.GetGameScreen().GetMonsterActors())
            if (m.getMonster().HaveSpecialStateByType(eSpecialState.anger)) angry++;
        assertEquals(1, angry);
    }

    @Test
    public void saveToASlotFromTheToolBarAndLoadItFromTheMenu() {
        delve game = menu();
        // The saved-list entry is removed and the five custom-save stores (indices 0 to 4) are
        // emptied before SetSavedList rebuilds the list, so slots written by earlier tests in this
        // JVM cannot show up in the load dialog.
        Gdx.app.getPreferences("cyleren_and_delve").remove("PreferenceSavedList1");
        for (int i = 0; i < 5; i++) Gdx.app.getPreferences("cyleren_and_delvecustomsave" + i).clear();
        Save.SetSavedList();
        tap(button("Test"));

        // Children of the tool bar: save, mute, then the tool button brought to the front.
        Array<Actor> tools = DungeonToolActor.getInstance().getChildren();
        // peek is the last child, the tool button, and is tapped before first, the save button,
        // whose dialog then becomes the first Window found on the HUD.
        tap(tools.peek());
        tap(tools.first());
        Window dialog = hud(Window.class).get(0);
        TextField name = all(dialog, TextField.class).get(0);
        name.setText("mine");
        // An exit event is delivered to the field, as when the pointer leaves it, after its text
        // is set and before the dialog's first button is tapped.
        InputEvent exit = new InputEvent();
        exit.setType(InputEvent.Type.exit);
        name.fire(exit);
        tap(all(dialog, TextButton.class).get(0));
        // A null stage shows that confirming the save took the dialog off the HUD.
        assertNull(dialog.getStage());

        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        UserParams.SetInstance(null);
        tap(button("load"));
        dialog = hud(Window.class).get(0);
        ArrayList<String> texts = new ArrayList<String>();
        // The label texts of the load dialog are gathered so the slot saved as "mine" can be found
        // among them.
        for (Label l : all(dialog, Label.class)) texts.add(l.getText().toString());
        assertTrue(texts.contains("mine"));
        ArrayList<TextButton> loads = all(dialog, TextButton.class);
        // The second button must leave the menu showing and load nothing: the current campaign
        // stays null because the instance was dropped beforehand.
        tap(loads.get(1));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertNull(UserParams.GetInstance().getCurrentCompaign());
        // The first button loads the slot, which must restore the talisman campaign and switch to
        // the dungeon.
        tap(loads.get(0));
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertEquals("talisman", UserParams.GetInstance().getCurrentCompaign().getName());

        // a deleted slot is stored as empty, under no name
        Save.DeleteGameFromList("save0");
        Save.SetSavedList();
        // After the list is rebuilt from the stores, the deleted slot reads as empty and carries
        // Save.EMPTY as its user name.
        assertTrue(Save.GetSavedObjectByName("save0").isEmpty());
        assertEquals(Save.EMPTY, Save.GetSavedObjectByName("save0").getUserName());
    }

    private static void chooseLanguage(String value) {
        // The first SelectBox on the HUD is taken as the language box; the value is selected in
        // its list and each ClickListener's clicked is called with a null event at 0,0, so the
        // popup list never has to be opened or laid out.
        SelectBox<Object> box = hud(SelectBox.class).get(0);
        box.getList().setSelected(value);
        for (EventListener l : box.getList().getListeners())
            if (l instanceof ClickListener) ((ClickListener) l).clicked(null, 0, 0);
    }

    @Test
    public void languageChangeRebuildsTextsFontsAndHelp() throws Exception {
        delve game = menu();
        tap(button("Extras"));
        assertTrue(game.getScreen() instanceof ExtraScreen);
        chooseLanguage("English");
        // The English font object is kept so that switching to Russian can be shown to create a
        // new systemFont rather than reuse it.
        BitmapFont englishFont = Assets.systemFont;
        chooseLanguage("Russian");
        assertEquals("\u041d\u043e\u0432\u0430\u044f \u0438\u0433\u0440\u0430", GetText.getString("newgame"));
        assertNotSame(englishFont, Assets.systemFont);
        button("Credits");
        ScreenManager.getInstance().show(eScreen.HELP);
        // The help screen's first HUD label must begin with Russian text, showing that help was
        // rebuilt in the new language.
        assertTrue(hud(Label.class).get(0).getText().toString().startsWith("\u041a\u0410\u041a"));
        // Both string tables are read from internal assets; every key the English table defines
        // must also have a Russian entry.
        PropertyResourceBundle en = new PropertyResourceBundle(Gdx.files.internal("Data/StringResources_en.properties").read());
        PropertyResourceBundle ru = new PropertyResourceBundle(Gdx.files.internal("Data/StringResources_ru.properties").read());
        assertTrue(ru.keySet().containsAll(en.keySet()));
        // Open select box lists and text fields draw with the skin's own font.
        BitmapFont skinFont = Assets.UIskin.getFont("default-font");
        // Each character of each Russian string must have a glyph in the skin's default font,
        // except control characters below a space; a failure names the key and the character.
        for (String key : ru.keySet())
            for (char c : ru.getString(key).toCharArray())
                assertTrue(key + " " + c, c < ' ' || skinFont.getData().getGlyph(c) != null);

        // Back on the Extras screen, switching to English must restore the English strings, and
        // the back button must lead to the main menu.
        ScreenManager.getInstance().show(eScreen.EXTRA);
        chooseLanguage("English");
        assertEquals("New game", GetText.getString("newgame"));
        tap(twod.GetBackButton());
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void volumeSlidersAreKeptAcrossAPreferencesReload() {
        delve game = menu();
        tap(button("Extras"));
        // One frame is rendered before the sliders are read and tapped, since tap positions are
        // taken as fractions of each slider's current width.
        frames(1);
        ArrayList<Slider> sliders = hud(Slider.class);
        // A tap at 99% of the first slider's width and at 1% of the second's must set sfx to 1 and
        // music to 0.
        tap(sliders.get(0), 0.99f);
        tap(sliders.get(1), 0.01f);
        // Overwriting both fields with 0.5 before loadPreferences means the asserted 1 and 0 can
        // only come from what the taps wrote to the preferences.
        GamePreferences.sfxVolume = GamePreferences.musicVolume = 0.5f;
        GamePreferences.loadPreferences();
        assertEquals(1f, GamePreferences.sfxVolume, 0.001f);
        assertEquals(0f, GamePreferences.musicVolume, 0.001f);
    }

    @Test
    public void hiScoresAreOrderedCutAndRecordedOncePerGame() {
        delve game = menu();
        ScoreData.ScoresList.clear();
        UserParams.CreateUserParamsForNewCompaign("talisman");
        ArrayList<Integer> scores = new ArrayList<Integer>();
        for (int i = 1; i <= 25; i++) scores.add(i);
        // The scores 1 to 25 are shuffled with a fixed seed, so the insertion order is the same on
        // every run.
        Collections.shuffle(scores, new java.util.Random(6));
        for (int s : scores) ScoreData.InsertHiScore(s, false);
        ScoreData.Load();
        // After a reload only the top 20 remain, in descending order: 25 down to 6, with 1 to 5
        // cut.
        assertEquals(20, ScoreData.ScoresList.size());
        for (int i = 0; i < 20; i++) assertEquals(25 - i, ScoreData.ScoresList.get(i).GetScore());

        // Winning the campaign records one score; resuming its final screen records none.
        ScoreData.ScoresList.clear();
        // The third dungeon of the campaign is made current, so setting DungeonWin counts as
        // winning the campaign and records one score.
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        game.setCurrentPhase(GamePhase.DungeonWin);
        assertEquals(1, ScoreData.ScoresList.size());
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        UserParams.SetInstance(null);
        // Resuming the won game shows the information screen again, and the score count stays at
        // one.
        tap(button("ResumeGame"));
        assertTrue(game.getScreen() instanceof InformationScreen);
        assertEquals(1, ScoreData.ScoresList.size());
        // A new game in the same program records its own score.
        UserParams.CreateUserParamsForNewCompaign("talisman");
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        game.setCurrentPhase(GamePhase.DungeonWin);
        assertEquals(2, ScoreData.ScoresList.size());
    }

    @Test
    public void escapeReturnsToTheMainMenu() {
        delve game = menu();
        tap(button("Extras"));
        // Escape is tried on two paths: ScreenTool's escape processor on the Extras screen, and a
        // new InputController during the dungeon Test game; both must return to the main menu.
        ScreenTool.GetEscapeProcessor().keyDown(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        tap(button("Test"));
        new InputController().keyDown(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void testScreenShowsAndHelpHasAWayBack() {
        delve game = menu();
        // The test screen is shown directly and given three frames; then the help screen's back
        // button must return to the main menu.
        ScreenManager.getInstance().show(eScreen.TEST);
        frames(3);
        assertTrue(game.getScreen() instanceof TestScreen);
        ScreenManager.getInstance().show(eScreen.HELP);
        tap(twod.GetBackButton());
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }
}
