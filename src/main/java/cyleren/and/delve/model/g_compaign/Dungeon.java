/*
 * Holds one dungeon of a campaign as read from JSON: its map string, briefing, win message and the
 * name of its final monster. Completion is judged by asking UserParams whether that final monster
 * was killed on a dungeon map. The static helpers act on the player's current dungeon and give a
 * picture and a reward only for the map c1dungeon1.
 */
package cyleren.and.delve.model.g_compaign;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroGenerator;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.user.UserParams;

public class Dungeon implements Json.Serializable {

    private String dungeonmap;
    private String briefing;
    private String finalmonster;
    private String winmessage;

    public Dungeon() {
    }

    public Dungeon(String mapstring, String fmonster) {
        this.setDungeonmap(mapstring);
        this.setFinalmonster(fmonster);
    }

    public String getBriefing() {
        return briefing;
    }

    public void setBriefing(String briefing) {
        this.briefing = briefing;
    }

    public String getDungeonmap() {
        return dungeonmap;
    }

    public void setDungeonmap(String dungeonmap) {
        this.dungeonmap = dungeonmap;
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
    }

    public String getFinalmonster() {
        return finalmonster;
    }

    public void setFinalmonster(String finalmonster) {
        this.finalmonster = finalmonster;
    }

    /**
     * The answer comes from shared user state rather than from this object, so it changes as
     * monsters are killed.
     */
    public boolean Finished() {
        return UserParams.GetInstance().IsMonsterKilledOnDungeonMap(this.finalmonster);
    }

    public static TextureRegion GetWinPicture() {
        TextureRegion result = null;
        // Any other current dungeon yields null, so callers must handle a missing picture.
        if (UserParams.GetInstance().getCurrentDungeon().getDungeonmap().equals("c1dungeon1")) {
            result = Assets.HeroesClasses.findRegion(HeroType.wizard.toString());
        }
        return result;
    }

    public static void GetReward() {
        if (UserParams.GetInstance().getCurrentDungeon().getDungeonmap().equals("c1dungeon1")) {
            // The reward adds a newly generated wizard hero to the band; other dungeons give
            // nothing.
            Hero h = HeroGenerator.GenerateHero(HeroType.wizard);
            UserParams.GetInstance().band.AddHero(h);
        }
    }

    public String getWinmessage() {
        return winmessage;
    }

    public void setWinmessage(String winmessage) {
        this.winmessage = winmessage;
    }
}
