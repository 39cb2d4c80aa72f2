package cyleren.and.delve.screenmanager;

import com.badlogic.gdx.Screen;

import java.util.EnumMap;

import cyleren.and.delve.delve;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.ItemRewardScreen;
import cyleren.and.delve.screen.TrapDisarmScreen;

/**
 * Keeps one instance of each screen, made on first use, and shows them on the game.
 */
public class ScreenManager {
    private static ScreenManager instance;
    private final EnumMap<eScreen, Screen> screens = new EnumMap<eScreen, Screen>(eScreen.class);

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        if (instance == null)
            instance = new ScreenManager();
        return instance;
    }

    public Screen GetScreen(eScreen screen) {
        Screen s = screens.get(screen);
        if (s == null) {
            s = screen.getScreenInstance();
            screens.put(screen, s);
        }
        return s;
    }

    /**
     * The screen already shown is left as it is: the battle sets its phase through show(GAME) and
     * must keep its stage (InformationScreen.setiType rebuilds itself for that reason).
     */
    public void show(eScreen screen) {
        if (delve.GameInstance.getScreen() != GetScreen(screen))
            delve.GameInstance.setScreen(GetScreen(screen));
    }

    public static GameScreen GetGameScreen() {
        return (GameScreen) getInstance().GetScreen(eScreen.GAME);
    }

    public static DungeonScreen GetDungeonScreen() {
        return (DungeonScreen) getInstance().GetScreen(eScreen.DUNGEON);
    }

    public static TrapDisarmScreen GetTrapDisarmScreen() {
        return (TrapDisarmScreen) getInstance().GetScreen(eScreen.TRAPDISARM);
    }

    public static InformationScreen GetInformationScreen() {
        return (InformationScreen) getInstance().GetScreen(eScreen.INFORMATION);
    }

    public static ItemRewardScreen GetItemRewardScreen() {
        return (ItemRewardScreen) getInstance().GetScreen(eScreen.ITEM_REWARD);
    }
}
