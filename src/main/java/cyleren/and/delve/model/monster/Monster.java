/*
 * Holds one monster's combat stats, rolled dice and special states, saved and loaded through
 * libGDX Json by writing and reading every field. The bestiary is parsed from Data/monsters.json
 * on first request and cached in a static list. The dice count comes from current hp or from
 * dicenumber, lowered by one for each freeze state, and RollDices fills Dices with that many
 * values. Static helpers map an ability to the special state it inflicts and a monster type to its
 * texture region name, looked up in two atlases.
 */
package cyleren.and.delve.model.monster;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;

public class Monster implements Json.Serializable {
    /**
     * Stays null until GetMonsterBestiary first runs; after that every caller shares one list.
     */
    public static ArrayList<Monster> MonsterBestiary = null;
    public static ArrayList<MonsterType> typesMonsterTrap = new ArrayList<MonsterType>();

    static {
        typesMonsterTrap.add(MonsterType.trapnormal);
        typesMonsterTrap.add(MonsterType.trappoison1);
        typesMonsterTrap.add(MonsterType.trappoison2);
    }

    public boolean fleed;
    public int hiton;
    public int maxhp;
    public int currenthp;
    public MonsterType type;
    public int experience;
    public int dicenumber;
    public AbilityType abilitytype;
    private int angercounter = 0;
    /**
     * Public and refilled on each RollDices call.
     */
    public ArrayList<Integer> Dices = new ArrayList<Integer>();
    /**
     * Can hold several states of one type, as long as they are not equal objects.
     */
    private ArrayList<SpecialState> SpecialStates = new ArrayList<SpecialState>();
    private boolean onbattlefield;
    private int harmed;
    private int difficulty;
    /**
     * When true, the number of dice equals current hp instead of dicenumber.
     */
    private boolean dice_based_health;
    private int damage;
    private TypeSize size;

    /**
     * Json needs this no-argument constructor to create instances while reading.
     */
    public Monster() {

    }

    public Monster(MonsterType t) {
        setType(t);
        SpecialStates = new ArrayList<SpecialState>();
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    /**
     * A null ability, and any ability without a case here, falls back to hitted with 1; for
     * example poison2 gives poison with arguments 2, 1, 1.
     */
    public static SpecialState GetCorrespondingSpecialState(AbilityType t) {
        SpecialState state;
        if (t == null) {
            state = new SpecialState(eSpecialState.hitted, 1);
            return state;
        }
        switch (t) {
            case stun:
                state = new SpecialState(eSpecialState.tangled, 1);
                break;
            case damage2on0:
                state = new SpecialState(eSpecialState.hitted, 1, 2);
                break;
            case sleep:
                state = new SpecialState(eSpecialState.sleep, 100);
                break;
            case poison1:
                state = new SpecialState(eSpecialState.poison, 1, 1, 1);
                break;
            case poison2:
                state = new SpecialState(eSpecialState.poison, 2, 1, 1);
                break;
            case poison3:
                state = new SpecialState(eSpecialState.poison, 3, 1, 1);
                break;
            case hitallyonmiss:
                state = new SpecialState(eSpecialState.hitallyonmiss, 100, 100, 1);
                break;
            default:
                state = new SpecialState(eSpecialState.hitted, 1);
                break;
        }
        return state;
    }

    public TypeSize getTypeSize() {
        return size;
    }

    public void setTypeSize(TypeSize size) {
        this.size = size;
    }

    public int getHarmed() {
        return harmed;
    }

    public void setHarmed(int h) {
        harmed = h;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public boolean isFleed() {
        return fleed;
    }

    public void setFleed(boolean fleed) {
        this.fleed = fleed;
    }

    public static Monster GenerateMonster(MonsterType t) {
        return new Monster(t);
    }

    /**
     * Every current MonsterType has a case, so the empty result is only reached if the enum grows;
     * a null type throws NullPointerException at the switch. Several types share one name, such as
     * the three traps.
     */
    public static String GetTextureName(MonsterType monstertype) {
        String result = "";
        switch (monstertype) {
            case bravegoblin:
                result = "001_bravegoblin";
                break;
            case giantbat:
                result = "002_giantbat";
                break;
            case goblin:
                result = "003_goblin";
                break;
            case goblinleader:
                result = "004_goblinleader";
                break;
            case weakgoblin:
                result = "006_weakgoblin";
                break;
            case hungryweakgoblin:
                result = "006_weakgoblin";
                break;
            case centipede:
                result = "007_centipede";
                break;
            case greydwarf:
                result = "009_graydwarf";
                break;
            case scorpion:
                result = "010_scorpion";
                break;
            case spider:
                result = "011_spider";
                break;
            case skeleton:
                result = "012_skeleton";
                break;
            case bandit:
                result = "013_bandit";
                break;
            case cyclope:
                result = "014_cyclope";
                break;
            case bigspider:
                result = "016_bigspider";
                break;
            case spellcaster:
                result = "018_spellcaster";
                break;
            case spellcasterneophite:
                result = "019_spellcasterneophite";
                break;
            case pixie:
                result = "017_pixie";
                break;
            case cavetroll:
                result = "020_cavetroll";
                break;
            case trapnormal:
                result = "080_normaltrap";
                break;
            case trappoison1:
                result = "080_normaltrap";
                break;
            case trappoison2:
                result = "080_normaltrap";
                break;
            case fireimp:
                result = "007_fireimp";
                break;


            case dragon:
                result = "021_dragon";
                break;

            default:
                break;
        }
        return result;
    }

    @Override
    public void write(Json json) {
        // writeFields reflects over all non-transient fields, private ones included, and read
        // mirrors it, so adding a field changes the saved format.
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
    }

    /**
     * Freeze states each take away one die but the result never drops below zero; for example
     * dicenumber 3 with two freezed states gives 1, and with dice_based_health, hp 5 and one
     * freeze gives 4.
     */
    public int getDicenumber() {
        int result = 0;
        if (dice_based_health) {
            result = currenthp;
        } else
            result = dicenumber;
        int counterFreeze = GetNumberOfSpecialStateByType(eSpecialState.freezed);
        return Math.max(result - counterFreeze, 0);
    }

    /**
     * Counts matching entries one by one, so two states of the same type count twice.
     */
    private int GetNumberOfSpecialStateByType(eSpecialState st) {
        int res = 0;

        for (SpecialState specialState : SpecialStates) {
            if (specialState.getType() == st) {
                res++;
            }
        }

        return res;
    }

    public boolean HaveSpecialStateByType(eSpecialState estate) {
        boolean result = false;
        for (SpecialState s : SpecialStates) {
            if (s.getType() == estate) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void setDicenumber(int dicenumber) {
        this.dicenumber = dicenumber;
    }

    public int getHiton() {
        return hiton;
    }

    public void setHiton(int hiton) {
        this.hiton = hiton;
    }

    public int getMaxhp() {
        return maxhp;
    }

    public void setMaxhp(int maxhp) {
        this.maxhp = maxhp;
    }

    public int getCurrenthp() {
        return currenthp;
    }

    public void setCurrenthp(int currenthp) {
        this.currenthp = currenthp;
    }

    public MonsterType getType() {
        return type;
    }

    public void setType(MonsterType type) {
        this.type = type;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * Zero or negative hp counts as dead.
     */
    public boolean isDead() {
        if (currenthp <= 0) {
            return true;
        }
        return false;
    }

    public String GetMonsterDescription() {
        // The text key is "md_" plus the enum name, such as "md_goblin" for goblin.
        return GetText.getString("md_" + getType().toString());
    }

    public String GetMonsterName() {
        return GetText.getString("mn_" + getType().toString());
    }

    /**
     * The first call reads and parses the file; later calls return that same list object, so
     * changes made by callers persist.
     */
    public static ArrayList<Monster> GetMonsterBestiary() {
        if (MonsterBestiary == null) {
            Json json = new Json();
            Class<ArrayList> listType = ArrayList.class;
            FileHandle handle = Gdx.files.internal("Data/monsters.json");
            String fileContent = handle.readString();
            MonsterBestiary = json.fromJson(listType, fileContent);
        }
        return MonsterBestiary;
    }

    public void RollDices() {
        // Cleared first so dice from an earlier roll never remain.
        Dices.clear();
        if (TutorialObserver.getInstance().isTutorial()) {
            RollDicesInTutorial();
        } else {
            for (int i = 0; i < getDicenumber(); i++) {
                // MathUtils.random(int, int) is inclusive, so each die is 1 to 6.
                Dices.add(MathUtils.random(1, 6));
            }
        }
    }

    /**
     * In the tutorial every die is a six.
     */
    private void RollDicesInTutorial() {
        for (int i = 0; i < getDicenumber(); i++) {
            Dices.add(6);
        }
    }

    public AbilityType getAbilityType() {
        return abilitytype;
    }

    public void setAbilityType(AbilityType abilityType) {
        this.abilitytype = abilityType;
    }

    public boolean isDeadOrFleed() {
        return isDead() | isFleed();
    }

    /**
     * Adds the state only if no equal state is already in the list.
     */
    public void AddSpecialState(SpecialState st) {
        if (!SpecialStates.contains(st))
            SpecialStates.add(st);
    }

    public void ClearSpecialStates() {
        // Clearing states also resets harmed to 0.
        SpecialStates.clear();
        setHarmed(0);
    }

    public boolean InSpecialState(SpecialState st) {
        return SpecialStates.contains(st);
    }

    public ArrayList<SpecialState> GetSpecialStates() {
        // Returns the live list, so edits made through it change this monster.
        return SpecialStates;
    }

    public boolean isOnBattlefield() {
        return onbattlefield;
    }

    public void setOnBattlefield(boolean onBattlefield) {
        this.onbattlefield = onBattlefield;
    }

    /**
     * Searches the Monsters atlas first and then Monsters2; returns null if neither has the
     * region.
     */
    public static TextureRegion GetTexture(Monster monster) {
        String tName = Monster.GetTextureName(monster.getType());
        TextureRegion res = Assets.Monsters.findRegion(tName);
        if (res == null)
            res = Assets.Monsters2.findRegion(tName);
        return res;
    }

    public enum TypeSize {
        normal, big2, big4, big5
    }
}
