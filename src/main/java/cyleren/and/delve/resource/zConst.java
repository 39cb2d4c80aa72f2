/*
 * Shared constants: Preferences store names, keys for saved game data, resource file paths, grid
 * direction offsets and timing delays. These are plain static fields that callers read directly.
 * Most are final, but PreferenceCustomGame1 can be reassigned at run time. Music and sound paths
 * live in AudioObserver.AudioTypeEvent, not here.
 */
package cyleren.and.delve.resource;

public class zConst {
    //preference names
    public static final String PreferenceShortName = "cyleren_and_delve";
    /**
     * A separate store name from PreferenceShortName, so the two sets of saved data stay apart.
     */
    public static final String PreferenceShortNameCustom = "cyleren_and_delvecustom";
    public static final String PreferenceSavedList = "PreferenceSavedList1";

    //path resource
    public static final String PathToMusic = "snd/tellerofthetales.ogg";

    public static final String PATH_ENGFONT = "afterdisaster.ttf";
    public static final String PATH_RUFONT = "proxima.ttf";
    public static final String PATH_BACK = "back.txt"; //back.txt filepath
    public static final String PATH_HERO = "hero.txt";
    public static final String PATH_ITEMS = "items.txt";
    public static final String PATH_TOOLS = "tools.txt";
    public static final String PATH_HEROES_CLASSES = "heroes.txt";
    public static final String PATH_MONSTERS = "monster.txt";
    public static final String PATH_MONSTERS2 = "monster2.txt";
    public static final String PATH_OUTDOOR="jungle.txt";
    public static final String PATH_INDOOR="temple.txt";
    public static final String PATH_TRAP="trap.txt";
    public static final String PATH_ENEMIES = "enemies.txt";
    public static final String PATH_DEVELOPMENT = "development.txt";
    public static final String PATH_COMPAIGNS = "compaigns.txt";
    public static final String PATH_HELP = "help.txt";
    public static final String PATH_BG = "bg.txt";
    public static final String PATH_DICE = "dice.txt";
    public static final String PATH_NUMBERS = "numbers.txt";
    public static final String PATH_DIGITS = "digits.txt";
    public static final String PATH_SKILLS = "skills.txt";
    public static final String PATH_SPECIALSTATES = "special_states.txt";
    public static final String PATH_UISKIN = "uiskin.json";

//used to identify a gameData in preference

    final public static String PreferenceBoard = "prefenceboard";
    /**
     * Keys for saved game state inside a Preferences store. Changing one orphans data saved under
     * the old key.
     */
    final public static String PreferenceDeck = "preferencedeck";
    final public static String PreferenceHero="preferencehero";  //consist gameData about hero in preference
    final public static String PreferenceCurrentPhase="preferencecurrentphase";
    final public static String PreferenceCurrentDevelopmentCard="preferencecdc";
    final public static String PreferenceTimer="preferencetimer";
    final public static String PreferenceUP="PreferenceUP";
    final public static String PreferenceTryToActivateAncientMechanism="PreferenceTryToActivateAncientMechanism";
    final public static String PreferenceAncientMechanismActivated="PreferenceAncientMechanismActivated";
    final public static String PreferenceTryToResolveTotem="preferencetrytoresolvetotem";
    final public static String PreferenceMonstersKilled="PreferenceMonstersKilled";
    final public static String PreferenceItemRevealed="PreferenceItemRevealed";



    /**
     * Not final, so any class can change this key at run time.
     */
    public static String PreferenceCustomGame1 = "customgame1";



    /**
     * dX[i] and dY[i] together give one of four grid neighbours: 0 is (1,0), 1 is (0,1), 2 is
     * (-1,0) and 3 is (0,-1). Index i and (i+2)%4 are opposite directions.
     */
    public static final int[] dX = { 1, 0, -1, 0 };
    public static final int[] dY = { 0, 1, 0, -1 };




    /**
     * These are short names, not file paths like the AudioTypeEvent entries.
     */
    public static final String sfxWin = "sfxwin";
    public static final String sfxYouLose = "sfxyoulose";


    public static final int zombieNumberAfterBreakWall = 3;



    /**
     * Delay lengths as plain floats. delay3 (0.3) lies between delay01 and delay1, so the
     * numbering does not follow the order of size.
     */
    public static final float delay01 = 0.1f;
    public static final float delay1 = 0.5f;
    public static final float delay2 = 1f;
    public static final float delay3 = 0.3f;
    public static final float messageDelay = 1.2f;
    public static final int EndOfGame = 23;


}
