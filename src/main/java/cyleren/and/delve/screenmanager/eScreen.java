/*
 * Lists the game's screens, and each constant overrides getScreenInstance to build its own screen
 * type. Callers use a constant as a key and call getScreenInstance when they need that screen, so
 * each call returns a new object and nothing is cached here.
 */
package cyleren.and.delve.screenmanager;

import com.badlogic.gdx.Screen;

import cyleren.and.delve.screen.AdvancedRulesScreen;
import cyleren.and.delve.screen.CreditsScreen;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.ExtraScreen;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.HelpScreen;
import cyleren.and.delve.screen.HiScoresScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.ItemRewardScreen;
import cyleren.and.delve.screen.LevelScreen;
import cyleren.and.delve.screen.MainMenuScreen;
import cyleren.and.delve.screen.QuestScreen;
import cyleren.and.delve.screen.StartCompaignScreen;
import cyleren.and.delve.screen.TestScreen;
import cyleren.and.delve.screen.TrapDisarmScreen;

public enum eScreen {
    /**
     * Constant order sets ordinal() and the order of values(), so reordering changes any code that
     * relies on either.
     */
    HELP {
        @Override
        protected Screen getScreenInstance() {
            return new HelpScreen();
        }
    },
    ADVANCEDRULES {
        @Override
        protected Screen getScreenInstance() {
            return new AdvancedRulesScreen();
        }
    },
    MAIN_MENU {
        @Override
        protected Screen getScreenInstance() {
            return new MainMenuScreen();
        }
    },
    GAME {
        @Override
        protected Screen getScreenInstance() {
            return new GameScreen();
        }
    },
    CREDITS {
        @Override
        protected Screen getScreenInstance() {
            return new CreditsScreen();
        }
    },
    EXTRA {
        @Override
        protected Screen getScreenInstance() {return new ExtraScreen();}
    },
    HISCORES {
        @Override
        protected Screen getScreenInstance() {return new HiScoresScreen();}
    },
    DUNGEON {
        @Override
        protected Screen getScreenInstance() {return new DungeonScreen();}
    },
    /**
     * TEST builds the sandbox TestScreen.
     */
    TEST {
        @Override
        protected Screen getScreenInstance() {return new TestScreen();}
    },
    INFORMATION {
        @Override
        protected Screen getScreenInstance() {return new InformationScreen();}
    },
    LEVEL {
        @Override
        protected Screen getScreenInstance() {return new LevelScreen();}
    },
    ITEM_REWARD {
        @Override
        protected Screen getScreenInstance() {return new ItemRewardScreen();}
    },
    QUEST {
        @Override
        protected Screen getScreenInstance() {return new QuestScreen();}
    },
    /**
     * Each body calls a no-argument constructor, so a screen is built only when getScreenInstance
     * runs, not when the enum is loaded.
     */
    TRAPDISARM{
        @Override
        protected Screen getScreenInstance() {return new TrapDisarmScreen();}
    },
    COMPAIGN{
        @Override
        protected Screen getScreenInstance() {return new StartCompaignScreen();}
    }


    /**
     * The semicolon ends the constant list; it is needed because a member follows.
     */
    ;

    /**
     * Because this method is abstract, every constant must give a body, and a new constant without
     * one will not compile.
     */
    protected abstract Screen getScreenInstance();


}
