/*
 * Describes a campaign loaded from JSON under compaigns. A list file gives the campaign names, and
 * each name is read from its own file into the fields by libGDX Json through read. The campaign
 * holds its ordered dungeons, default band, win message, price and difficulty. It moves the player
 * on by locating the current dungeon by its map string and returning the one after it. Purchase
 * state is asked of Purchases by a key built from the name.
 */
package cyleren.and.delve.model.g_compaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import cyleren.and.delve.inapps.Purchases;
import cyleren.and.delve.model.hero.HeroType;

/*Компания*/
public class Compaign implements Json.Serializable {

    private String name;
    private String description;
    /**
     * Order matters here: GetNextDungeon treats the entry after the current one as the next
     * dungeon.
     */
    private ArrayList<Dungeon> dungeons;
    private ArrayList<HeroType> defaultband;
    private String winmessage;
    private int price;
    private float diff;

    public Compaign() {
    }

    /**
     * The list file holds a JSON array whose entries GetListOfCompaign later turns into file
     * names.
     */
    public static ArrayList<String> GetListOfCompaignFiles() {
        Json json = new Json();
        Class<ArrayList> c = ArrayList.class;
        FileHandle handle = Gdx.files.internal("compaigns/compaign_list.json");
        String fileContent = handle.readString();
        return json.fromJson(c, fileContent);
    }

    public boolean CompaignPurchased() {
        // E.g. a campaign named c1 is looked up under the key c1Purchased.
        String tekstring = getName() + "Purchased";
        return Purchases.GetInappPurchasedByString(tekstring);
    }

    public static ArrayList<Compaign> GetListOfCompaign() {
        ArrayList<String> nameList = Compaign.GetListOfCompaignFiles();
        ArrayList<Compaign> result = new ArrayList<Compaign>();
        for (String compfilename : nameList) {
            // Each name becomes compaigns/<name>.json and is read in list order, so the result
            // follows the order of the list file.
            Compaign tekcompaign = Compaign.GenerateCompaign(compfilename);
            result.add(tekcompaign);
        }
        return result;
    }

    public static Compaign GenerateCompaign(String name) {
        Json json = new Json();
        Class<Compaign> c = Compaign.class;
        FileHandle handle = Gdx.files.internal("compaigns/" + name + ".json");
        String fileContent = handle.readString();
        return json.fromJson(c, fileContent);
    }

    public ArrayList<Dungeon> getDungeons() {
        return dungeons;
    }

    public void setDungeons(ArrayList<Dungeon> dungeons) {
        this.dungeons = dungeons;
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
    }

    public Dungeon GetNextDungeon(String p_dungeonmap) {
        // An unknown map string falls back to index 0 and so gives the second dungeon; passing the
        // last dungeon's map makes get throw IndexOutOfBoundsException.
        int currentDungeonIndex = GetDungeonByMapString(p_dungeonmap);
        return dungeons.get(currentDungeonIndex + 1);
    }

    private int GetDungeonByMapString(String p_dungeonmap) {
        for (Dungeon d : dungeons) {
            if (d.getDungeonmap().equals(p_dungeonmap)) {
                // indexOf finds the first element equal to d, which is d itself unless an equal
                // entry comes earlier.
                return dungeons.indexOf(d);
            }
        }
        return 0;
    }

    public String getWinmessage() {
        return winmessage;
    }

    public void setWinmessage(String winmessage) {
        this.winmessage = winmessage;
    }


    public ArrayList<HeroType> getDefaultband() {
        return defaultband;
    }

    public void setDefalutband(ArrayList<HeroType> db) {
        this.defaultband = db;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public float getDiff() {
        return diff;
    }

    public void setDiff(float diff) {
        this.diff = diff;
    }
}
