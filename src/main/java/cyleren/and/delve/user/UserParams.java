/*
 * Holds one process-wide UserParams object with the state of a single-player run: the campaign,
 * current dungeon and encounter, band position, dice, killed monsters, inventory, difficulty,
 * anger and score data. GetInstance creates it lazily and seeds its collections, band and score
 * data, while SetInstance swaps in another object, such as one read back from JSON. The two Create
 * methods reset a run in a fixed order. Some setters push changes straight to the game and dungeon
 * screens, so those screens must be reachable when they are called, and kill records feed the
 * score observer.
 */
package cyleren.and.delve.user;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import cyleren.and.delve.model.dice.Dice;
import cyleren.and.delve.model.g_compaign.Compaign;
import cyleren.and.delve.model.g_compaign.Dungeon;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.Band;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.model.scoredata.ScoreDataObserver;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screenmanager.ScreenManager;

// this is single pattern class to keep game parametres for singple gameplay
// it is single for singleplay game
public class UserParams implements Json.Serializable{
    public Band band;
    /**
     * Static, so json.writeFields skips it and only instance fields are saved.
     */
    private static UserParams instance=null;

    private Compaign currentCompaign;
    private Dungeon currentDungeon;
    private Encounter CurrentEncounter;
    private GamePhase currentPhase;
    private Vector2 bandPositionInDungeon;
    private Dice dice;
    private Array<String> killedMonsters;
    private LevelDifficulty levelDifficulty;
    private ArrayList<Item> Inventory=new ArrayList<Item>();
    private int AngerCounter;
    private int DamagePerRound;
    private ScoreData scoreData;
    /**
     * Anger starts enabled, and neither Create method changes it.
     */
    private boolean AngerEnabled=true;
    private int tutorialCounter;

    public UserParams(){
        // Starts at 100; setCurrentCompaign sets it to 0 only for the campaign named talisman, so
        // other campaigns keep whatever value it had.
        tutorialCounter=100;
    }

    //Singple
    public static UserParams GetInstance(){
        if(instance==null) {
            instance =new UserParams();
            // Seeds the killed-monster list, band and score data, which the constructor leaves
            // null; the Create methods and ClearKilledMonsters rely on them being set.
            instance.Inventory = new java.util.ArrayList<Item>();
            instance.setKilledMonsters(new Array<String>());
            instance.band=new Band();
            instance.scoreData=new ScoreData();
        }
        return instance;
    }

    public void ClearKilledMonsters(){
        killedMonsters.clear();
    }

    public Encounter getCurrentEncounter() {
        return CurrentEncounter;
    }

    public void setCurrentEncounter(Encounter currentEncounter) {
        CurrentEncounter = currentEncounter;
        // GameScreen is told to place monsters on every set, without any check on the new value.
        GameScreen.SetMonsterPosition();
    }

    public void setKilledMonsters(Array<String> killedMonsters) {
        this.killedMonsters = killedMonsters;
    }

    public Compaign getCurrentCompaign() {
        return currentCompaign;
    }

    public void setCurrentCompaign(Compaign currentCompaign) {
        // do for tutorial
        this.currentCompaign = currentCompaign;
        // The campaign must be non-null, since its name is read to decide the tutorial reset.
        if(currentCompaign.getName().equals("talisman"))
            setTutorialCounter(0);
    }

    public Dungeon getCurrentDungeon() {
        return currentDungeon;
    }

    public void setCurrentDungeon(Dungeon currentDungeon) {
        this.currentDungeon = currentDungeon;
        // SetCurrentMap runs after the field is assigned, so the dungeon screen reads the new
        // dungeon.
        ScreenManager.GetDungeonScreen().SetCurrentMap();
    }



    /**
     * The campaign must be set before the dungeon, because the starting dungeon is entry 0 of its
     * dungeon list. Anger counter, damage per round, encounter and phase are not reset here.
     */
    public static void CreateUserParamsForNewGame(){
        GetInstance().setCurrentCompaign(Compaign.GenerateCompaign("talisman"));
        GetInstance().setCurrentDungeon(GetInstance().getCurrentCompaign().getDungeons().get(0));
        GetInstance().setDice(new Dice());
        GetInstance().setBandPositionInDungeon(new Vector2(0, 0));
        //here make all initilization way to game
        GetInstance().band.GenerateNewGameBand();
        GetInstance().ClearInventory();
        GetInstance().ClearKilledMonsters();
        GetInstance().setLevelDifficulty(LevelDifficulty.normal);


        // reset score table, too
        GetInstance().getScoreData().Reset();

    }


    /**
     * Same reset sequence as CreateUserParamsForNewGame, but with the named campaign; the tutorial
     * counter drops to 0 only if that name is talisman.
     */
    public static void CreateUserParamsForNewCompaign(String compaignName){
        GetInstance().setCurrentCompaign(Compaign.GenerateCompaign(compaignName));
        GetInstance().setCurrentDungeon(GetInstance().getCurrentCompaign().getDungeons().get(0));
        GetInstance().setDice(new Dice());
        GetInstance().setBandPositionInDungeon(new Vector2(0, 0));
        //here make all initilization way to game
        GetInstance().band.GenerateNewGameBand();
        GetInstance().ClearInventory();
        GetInstance().ClearKilledMonsters();
        GetInstance().setLevelDifficulty(LevelDifficulty.normal);

        // reset score table, too
        GetInstance().getScoreData().Reset();
    }

    @Override
    public void write(Json json) {
        // Writes every non-static, non-transient field by reflection, including band, inventory
        // items and score data.
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Fields missing from jsonData keep their current values, for example tutorialCounter
        // stays 100 on a fresh instance; hand the result to SetInstance to make it current.
        json.readFields(this, jsonData);
    }

    public Vector2 getBandPositionInDungeon() {
        return bandPositionInDungeon;
    }

    public void setBandPositionInDungeon(Vector2 bandPositionInDungeon) {
        this.bandPositionInDungeon = bandPositionInDungeon;
    }

    public static void SetInstance(UserParams up){
        instance=up;
    }

    public Dice getDice() {
        return dice;
    }

    public void setDice(Dice dice) {
        this.dice = dice;
    }

    public boolean EndOfCompaign() {
        // The last dungeon sits at index size-1, so three dungeons give index 2, and the list must
        // not be empty. Dungeons are matched by their map using equals, not by object identity.
        Dungeon lastD=getCurrentCompaign().getDungeons().get(getCurrentCompaign().getDungeons().size()-1);
        return getCurrentDungeon().getDungeonmap().equals(lastD.getDungeonmap());
    }

    public boolean IsMonsterKilledOnDungeonMap(String monstername)
    {
        // Passing false makes the search use equals, so any string with the same text matches.
        return killedMonsters.contains(monstername,false);
    }

    public void AddKilledOnMapMonster(String monstername)
    {
        // Duplicates are kept, and each call notifies the score observer once with
        // resolveencounter.
        killedMonsters.add(monstername);
        ScoreDataObserver.OnNotify(ScoreDataObserver.scoreCommand.resolveencounter);
    }

    public GamePhase getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(GamePhase currentPhase) {
        this.currentPhase = currentPhase;
    }

    public void AddItemToInventory(Item item)
    {
        Inventory.add(item);
    }

    public boolean InventoryContainItem(String id)
    {
        // Linear scan by id that stops at the first match; an empty inventory gives false.
        for(Item i:Inventory)
        {
            if(i.getId().equals(id))
                return true;
        }
        return false;
    }

    public void ClearInventory()
    {
        Inventory.clear();
    }

    public ArrayList<Item> GetInventory()
    {
        // Returns the stored list itself, so changes made by callers alter the inventory.
        return Inventory;
    }

    public Item GetItemByIndex(int i)
    {
        // An index at or past the size yields null instead of an exception, for example index 2 on
        // a two-item list.
        if(i>=Inventory.size())
            return null;
        return Inventory.get(i);
    }

    public int getTutorialCounter() {
        return tutorialCounter;
    }

    public void setTutorialCounter(int tutorialCounter) {
        this.tutorialCounter = tutorialCounter;
    }

    public ScoreData getScoreData() {
        return scoreData;
    }

    public void setScoreData(ScoreData scoreData) {
        this.scoreData = scoreData;
    }

    public LevelDifficulty getLevelDifficulty() {
        return levelDifficulty;
    }

    public void setLevelDifficulty(LevelDifficulty levelDifficulty) {
        this.levelDifficulty = levelDifficulty;
    }

    public int getAngerCounter() {
        return AngerCounter;
    }

    public void setAngerCounter(int angerCounter) {
        AngerCounter = angerCounter;
    }

    public int getDamagePerRound() {
        return DamagePerRound;
    }

    public void setDamagePerRound(int damagePerRound) {
        DamagePerRound = damagePerRound;
    }

    public boolean isAngerEnabled() {
        return AngerEnabled;
    }

    public void setAngerEnabled(boolean angerEnabled) {
        AngerEnabled = angerEnabled;
    }
}
