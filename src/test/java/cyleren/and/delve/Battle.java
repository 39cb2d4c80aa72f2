package cyleren.and.delve;

import static cyleren.and.delve.HeadlessGame.tap;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

/**
 * Drives a battle the way the game joins it: a new talisman band in the dungeon meets an
 * encounter, taps fire the actors' own listeners, frames run 0.1 s each.
 */
final class Battle {

    static delve game() {
        return HeadlessGame.start();
    }

    /** A new talisman band in the dungeon, tutorial declined, anger off. */
    static void newBand() {
        game();
        UserParams.CreateUserParamsForNewCompaign("talisman");
        UserParams.GetInstance().setTutorialCounter(100);
        UserParams.GetInstance().setAngerEnabled(false);
        game().setCurrentPhase(GamePhase.Dungeon);
    }

    /** The band touches the map object of that name: its encounter is loaded and fought. */
    static GameScreen meet(String encounter) {
        GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.IntersectWithMonster, encounter);
        return ScreenManager.GetGameScreen();
    }

    static GameScreen start(String encounter) {
        newBand();
        return meet(encounter);
    }

    static void phase(GamePhase p) {
        game().setCurrentPhase(p);
    }

    static GamePhase phase() {
        return game().getCurrentPhase();
    }

    static void tapAll(Actor... actors) {
        for (Actor a : actors) tap(a);
    }


    static void dice(int... faces) {
        UserParams.GetInstance().getDice().Dices = faces.clone();
    }

    static int[] dice() {
        return UserParams.GetInstance().getDice().Dices;
    }

    /** Taps the heroes' dice of those indexes. */
    static void choose(int... index) {
        for (int i : index) tap(ScreenManager.GetGameScreen().DiceActors[i]);
    }

    /** A finger drag on the stage from one actor's centre onto another's, held past the drag time. */
    static void drag(Actor from, Actor to) throws InterruptedException {
        Vector2 a = screen(from), b = screen(to);
        twod.stage.touchDown((int) a.x, (int) a.y, 0, 0);
        twod.stage.touchDragged((int) a.x + 3, (int) a.y, 0);
        Thread.sleep(30);
        twod.stage.touchDragged((int) b.x, (int) b.y, 0);
        twod.stage.touchUp((int) b.x, (int) b.y, 0, 0);
    }

    private static Vector2 screen(Actor a) {
        return twod.stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
    }

    /** A seed of MathUtils.random that makes the next d6 rolls come out as these faces. */
    static long seedFor(int... faces) {
        for (long seed = 1; ; seed++) {
            RandomXS128 r = new RandomXS128(seed);
            int i = 0;
            while (i < faces.length && 1 + r.nextInt(6) == faces[i]) i++;
            if (i == faces.length) return seed;
        }
    }

    static Hero hero(int number) {
        return UserParams.GetInstance().band.GetHeroByNumber(number);
    }

    static Monster monster(int index) {
        return UserParams.GetInstance().getCurrentEncounter().getMonsters().get(index);
    }

}
