/*
 * Plays the dungeon maps of new campaigns in one shared headless game: moving the band by keys and
 * by taps, panning the map, using the tool bar, touching encounter objects and quests, and winning
 * a dungeon and the campaign. Each test places the band through enter, which starts a fresh
 * campaign, so tests do not rely on one another's map progress. Keys and touches go straight to
 * the input processor the dungeon screen installed. Frame waits let movement and encounter checks
 * happen, and the band's centre is compared with whole tile indices.
 */
package cyleren.and.delve;

import static cyleren.and.delve.HeadlessGame.button;
import static cyleren.and.delve.HeadlessGame.frames;
import static cyleren.and.delve.CampaignTest.showsText;
import static cyleren.and.delve.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.BeforeClass;
import org.junit.Test;

import cyleren.and.delve.graphics.map.Entity;
import cyleren.and.delve.model.g_compaign.Encounter.encounterType;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.resource.GamePreferences;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.ItemRewardScreen;
import cyleren.and.delve.screen.QuestScreen;
import cyleren.and.delve.screen.TrapDisarmScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.DungeonToolActor;
import cyleren.and.delve.user.UserParams;

/** The dungeon map, its objects, a quest, and a won dungeon and campaign. Map units are tiles, y up. */
public class DungeonTest {
    /**
     * A single game serves the whole class; it is started once, and every test enters again from
     * the main menu.
     */
    private static delve game;

    /** Keeps the input processor each screen installs, so the test can send it keys and touches. */
    @BeforeClass
    public static void start() {
        game = HeadlessGame.start();
        Gdx.input = new MockInput() {
            private InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor p) { processor = p; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
    }

    /** A new game of the campaign in its dungeon of this index, the band standing at (x, y), entered from the menu. */
    private static DungeonScreen enter(String campaign, int dungeon, float x, float y) {
        // The main menu is shown first to leave any earlier dungeon or encounter screen. The
        // campaign, dungeon and band position are set before the Dungeon phase, so the object
        // under that position decides what the first frame opens.
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        UserParams.CreateUserParamsForNewCompaign(campaign);
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(dungeon));
        UserParams.GetInstance().setBandPositionInDungeon(new Vector2(x, y));
        game.setCurrentPhase(GamePhase.Dungeon);
        return ScreenManager.GetDungeonScreen();
    }


    private static void tapMap(float x, float y) {
        // Projects a map point to screen pixels and flips y, since touch coordinates count from
        // the top while the projection counts from the bottom: a point projected to y 100 on a
        // 600-pixel-high screen is touched at 500.
        Vector3 p = twod.mapCamera.project(new Vector3(x, y, 0));
        Gdx.input.getInputProcessor().touchDown((int) p.x, Gdx.graphics.getHeight() - (int) p.y, 0, 0);
    }

    private static String upTooltip() {
        return twod.upTooltip.getHeaderString();
    }

    @Test
    public void bandWalksByKeysUntilAWallAndByTapAroundItWhileTheMapPansAndTheToolBarMutes() {
        DungeonScreen dungeon = enter("talisman", 0, 4, 2);
        Entity band = dungeon.player;
        // Holding W for 20 frames moves the band straight up until it is blocked, so x stays at 4.
        Gdx.input.getInputProcessor().keyDown(Keys.W);
        frames(20);
        Gdx.input.getInputProcessor().keyUp(Keys.W);
        assertEquals(4f, band.getX(), 0.05f);
        assertEquals(5f - 0.96f, band.getY(), 0.05f); // its box (0.96 high) stopped under the wall at y 5

        tapMap(9.5f, 8.5f); // the room beyond that wall, reached through the gap at x 7-11
        frames(40);
        // The band's centre, truncated to tiles, is at (9, 8), and an empty directions list means
        // the tap's path was walked to its end.
        assertEquals(9, (int) (band.getX() + band.getWidth() / 2));
        assertEquals(8, (int) (band.getY() + band.getHeight() / 2));
        assertTrue(dungeon.directions.isEmpty());

        float cameraX = twod.mapCamera.position.x;
        // Dragging 100 pixels to the right pans the camera left, and the drag clears the camera
        // target so the map stops following the band.
        Gdx.input.getInputProcessor().touchDragged(600, 300, 0);
        Gdx.input.getInputProcessor().touchDragged(700, 300, 0);
        assertTrue(twod.mapCamera.position.x < cameraX);
        assertNull(dungeon.map.cameraTarget);

        DungeonToolActor bar = DungeonToolActor.getInstance();
        // The tool button's centre lies half of 3% of the screen width in from the bar's corner,
        // and after the slide the mute button sits 15% of the width above it. The mute preference
        // is put back at the end so other tests keep it.
        float half = Size.Width * 0.03f;
        tap(bar.hit(half, half, true)); // the tool button slides the mute button out above it
        frames(10);
        boolean muted = GamePreferences.isMute();
        tap(bar.hit(half, Size.Width * 0.15f + half, true));
        assertEquals(!muted, GamePreferences.isMute());
        GamePreferences.setMute(muted);
    }

    @Test
    public void tapBringsTheBandOffTheGridThroughAGapBesideAWall() {
        DungeonScreen dungeon = enter("talisman", 1, 13.29f, 3.02f); // its box clips the wall at x 14 from y 4 up
        UserParams.GetInstance().AddKilledOnMapMonster("c1d2enc3"); // the fight that left the band here won
        // The tap targets tile (13, 5) past the wall corner; the band must leave its off-grid spot
        // and reach that tile's centre within 40 frames.
        tapMap(13.5f, 5.5f);
        frames(40);
        assertEquals(13, (int) (dungeon.player.getX() + dungeon.player.getWidth() / 2));
        assertEquals(5, (int) (dungeon.player.getY() + dungeon.player.getHeight() / 2));
        assertTrue(dungeon.directions.isEmpty());
    }

    @Test
    public void touchingAnObjectOpensItsEncounterByTypeAndALeverOpensItsDoor() {
        // Each enter places the band on an object, and one frame is enough for touching it to open
        // the matching screen: a monster battle, a treasure reward, a monster trap battle, and, in
        // the dragonslayer campaign, a trap to disarm.
        enter("talisman", 0, 6, 7.5f);
        frames(1);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(encounterType.monster, UserParams.GetInstance().getCurrentEncounter().getType());

        enter("talisman", 0, 2, 3);
        frames(1);
        assertTrue(game.getScreen() instanceof ItemRewardScreen);
        assertEquals("c1d1treasure1", UserParams.GetInstance().getCurrentEncounter().getName());

        enter("talisman", 1, 10.5f, 6);
        frames(1);
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(encounterType.monstertrap, UserParams.GetInstance().getCurrentEncounter().getType());

        enter("dragonslayer", 0, 17, 9);
        frames(1);
        assertTrue(game.getScreen() instanceof TrapDisarmScreen);
        assertEquals(GamePhase.TrapDisarm, game.getCurrentPhase());

        DungeonScreen dungeon = enter("talisman", 0, 15.1f, 6.5f); // above the closed door at x 15-17, y 5-6
        // While the door is closed, holding S keeps the band above it, at y over 5.9.
        Gdx.input.getInputProcessor().keyDown(Keys.S);
        frames(10);
        assertTrue(dungeon.player.getY() > 5.9f);
        // One frame on the lever opens the door: it is recorded as killed on the map, and its
        // pathfinding cell at (15, 5) is set true.
        dungeon.player.teleport(15, 9); // onto the lever
        frames(1);
        assertEquals(GetText.getString("presslever"), upTooltip());
        assertTrue(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("c1d1door1"));
        assertTrue(dungeon.map.PathfindingArray[15][5]);
        // Back above the door with S still held, the band now walks through it down to the bottom
        // wall; the screen stays the same, so nothing was opened on the way.
        dungeon.player.teleport(15.1f, 6.5f);
        frames(10);
        Gdx.input.getInputProcessor().keyUp(Keys.S);
        assertTrue(dungeon.player.getY() < 1.2f); // through the door down to the bottom wall
        assertSame(dungeon, game.getScreen());
    }

    @Test
    public void questScreenShowsWhetherItsConditionIsMet() {
        enter("talisman", 1, 8.1f, 2.5f); // c1d2quest2: the scorpion c1d2enc3 is still alive
        frames(1);
        assertTrue(game.getScreen() instanceof QuestScreen);
        // While its condition is unmet, the quest screen shows the undone text, and continuing
        // neither records the quest nor leaves the dungeon.
        assertEquals(GetText.getString("c1d2quest2_undone"), upTooltip());
        tap(button("continue"));
        assertTrue(game.getScreen() instanceof DungeonScreen);
        assertFalse(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("c1d2quest2"));

        enter("talisman", 1, 18, 8.5f); // c1d2quest1, after the spiders c1d2enc1 are killed
        // The spiders are recorded as killed after entering but before the frame that opens the
        // quest, so the quest screen finds its condition met, and continuing records the quest as
        // done.
        UserParams.GetInstance().AddKilledOnMapMonster("c1d2enc1");
        frames(1);
        assertTrue(game.getScreen() instanceof QuestScreen);
        assertEquals(GetText.getString("c1d2quest1_done"), upTooltip());
        tap(button("continue"));
        assertTrue(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("c1d2quest1"));
        frames(1);
        assertTrue(game.getScreen() instanceof DungeonScreen);
    }

    @Test
    public void wonDungeonLeadsToTheNextBriefingAndTheLastToTheCampaignWinAndAHiScore() {
        enter("talisman", 0, 0, 0);
        // The recorded final fight makes the next frame show the dungeon's win screen, by which
        // point the band has four heroes.
        UserParams.GetInstance().AddKilledOnMapMonster("c1d1final"); // the final fight won
        frames(1);
        assertTrue(game.getScreen() instanceof InformationScreen);
        assertEquals(GetText.getString("c1dungeon1_win"), upTooltip());
        assertEquals(4, UserParams.GetInstance().band.CurrentHeroes.size());
        // NextDungeon moves to the second dungeon and shows its briefing; Next then enters its
        // map.
        tap(button("NextDungeon"));
        assertEquals("c1dungeon2", UserParams.GetInstance().getCurrentDungeon().getDungeonmap());
        assertTrue(showsText(GetText.getString("c1dungeon2_briefing")));
        tap(button("Next"));
        frames(1);
        assertTrue(game.getScreen() instanceof DungeonScreen);

        // With the hi-score list cleared, winning the third and last dungeon ends the campaign.
        // The header shows the win text and the score, and the single new hi-score entry carries
        // that score and is marked as a win.
        ScoreData.ScoresList.clear();
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        UserParams.GetInstance().AddKilledOnMapMonster("c1d3final");
        game.setCurrentPhase(GamePhase.Dungeon);
        frames(1);
        assertTrue(game.getScreen() instanceof InformationScreen);
        int score = UserParams.GetInstance().getScoreData().getScore();
        assertEquals(GetText.getString("talisman_win") + "\n " + GetText.getString("youscore") + ": " + score, upTooltip());
        assertEquals(1, ScoreData.ScoresList.size());
        assertEquals(score, ScoreData.ScoresList.get(0).GetScore());
        assertTrue(ScoreData.ScoresList.get(0).isWin());
        assertTrue(button("mainmenu") != null);
    }
}
