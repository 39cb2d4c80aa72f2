/*
 * Describes one encounter read from encounters/<name>.json: its type, monsters, items, traps,
 * pictures and quest texts. Generating an encounter loads the file and then thins out bandit
 * groups at random. During play the monster list is split by two flags on each monster, whether it
 * is on the battlefield and whether it is dead or fled. The query methods read these flags to
 * decide whether fighting goes on, which reserve monsters enter next and how much experience the
 * kills give.
 */
package cyleren.and.delve.model.g_compaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.monster.MonsterType;
import cyleren.and.delve.model.trap.Trap;
import cyleren.and.delve.resource.GetText;

public class Encounter implements Json.Serializable {
    private String name;
    private ArrayList<Monster> monsters = new ArrayList<Monster>();
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Read, for example, by Sum, which takes a trap difficulty only when this is monstertrap.
     */
    private encounterType type;
    private String imageatlas;
    private String imageregion;
    private String condition;
    private String questcompleted;
    private String questuncompleted;
    private String imageatlas_un;
    private String imageregion_un;
    private boolean bossfight;
    private ArrayList<Trap> traps = new ArrayList<Trap>();

    public Encounter() {
    }

    public ArrayList<Trap> getTraps() {
        return traps;
    }

    public void setTraps(ArrayList<Trap> traps) {
        this.traps = traps;
    }

    public String getImageatlas() {
        return imageatlas;
    }

    public void setImageatlas(String imageatlas) {
        this.imageatlas = imageatlas;
    }

    public String getImageregion() {
        return imageregion;
    }

    public void setImageregion(String imageregion) {
        this.imageregion = imageregion;
    }

    public String getQuestcompleted() {
        return questcompleted;
    }

    public void setQuestcompleted(String questcompleted) {
        this.questcompleted = questcompleted;
    }

    public String getQuestuncompleted() {
        return questuncompleted;
    }

    public void setQuestuncompleted(String questuncompleted) {
        this.questuncompleted = questuncompleted;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getImageatlas_un() {
        return imageatlas_un;
    }

    public void setImageatlas_un(String imageatlas_un) {
        this.imageatlas_un = imageatlas_un;
    }

    public String getImageregion_un() {
        return imageregion_un;
    }

    public void setImageregion_un(String imageregion_un) {
        this.imageregion_un = imageregion_un;
    }

    public boolean isBossfight() {
        return bossfight;
    }

    public void setBossfight(boolean bossfight) {
        this.bossfight = bossfight;
    }

    public encounterType getType() {
        return type;
    }

    public void setType(encounterType type) {
        this.type = type;
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
    }

    public static Encounter GenerateEncounter(String name) {
        Json json = new Json();
        Class<Encounter> c = Encounter.class;
        FileHandle handle = Gdx.files.internal("encounters/" + name + ".json");
        String fileContent = handle.readString();
        // readFields fills the private fields by name from the JSON, so file keys must match the
        // field names.
        Encounter res = json.fromJson(c, fileContent);
        // The bandit trim runs on every load, so two loads of one file may give different monster
        // counts.
        CustomModifyEncounter(res);
        return res;
    }

    private static void CustomModifyEncounter(Encounter enc) {
        if (enc.ContainMonsterType(MonsterType.bandit)) {
            // random(0, 2) is inclusive, so zero, one or two monsters are removed from the end of
            // the list; e.g. five bandits can become three.
            int div = MathUtils.random(0, 2);
            for (int i = 0; i < div; i++) {
                enc.getMonsters().remove(enc.getMonsters().size() - 1);
            }
        }
    }

    private boolean ContainMonsterType(MonsterType t) {
        for (Monster m : getMonsters()) {
            if (m.getType() == t) {
                return true;
            }
        }
        return false;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Monster> getMonsters() {
        return monsters;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public void setMonsters(ArrayList<Monster> monsters) {
        this.monsters = monsters;
    }

    public boolean HaveMonsterToFightOnBattlefield() {
        for (Monster m : getMonsters()) {
            // A monster counts only while it is both alive and on the battlefield; reserve
            // monsters are ignored here, unlike in HaveMonsterToFight.
            if (m.isDeadOrFleed() == false && m.isOnBattlefield() == true) {
                return true;
            }
        }
        return false;
    }

    public boolean HaveMonsterToFight() {
        for (Monster m : getMonsters()) {
            if (m.isDeadOrFleed() == false) {
                return true;
            }
        }
        return false;
    }

    public int GetExperience() {
        int res = 0;
        for (Monster m : monsters) {
            // Experience counts monsters whose hit points fell to zero or below; a monster still
            // above zero gives none, whatever its other flags.
            if (m.getCurrenthp() <= 0) {
                res += m.experience;
            }
        }
        return res;
    }

    public boolean HaveMonsterInBackup() {
        for (Monster m : monsters) {
            // Any monster not on the battlefield counts as reserve, whether or not it is dead or
            // fled.
            if (m.isOnBattlefield() == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each pass takes the first reserve monster not yet chosen, and a big2 monster ends the
     * portion at once; e.g. count 3 with reserve [small, big2, small] returns the first two. When
     * the reserve runs out the result is shorter than count. The chosen monsters keep their
     * off-battlefield flag, since this method only picks them.
     */
    public ArrayList<Monster> GetNextPortionFromBackup(int count) {
        Monster tekmonster;
        ArrayList<Monster> res = new ArrayList<Monster>();
        tekmonster = null;
        for (int i = 0; i < count; i++) {
            for (Monster m : this.getMonsters()) {
                if (m.isOnBattlefield() == false && res.contains(m) == false) {
                    tekmonster = m;
                    res.add(tekmonster);
                    if (tekmonster.getTypeSize() == Monster.TypeSize.big2) {
                        return res;
                    } else {
                        break;
                    }
                }
            }
        }
        return res;
    }

    public String GetDescription() {
        // The text is looked up under the key enc_ followed by the name, e.g. enc_cave for an
        // encounter named cave.
        return GetText.getString("enc_" + getName());
    }

    public enum encounterType {monster, treasure, monstertrap, trap, quest, lever}
}
