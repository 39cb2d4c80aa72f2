/*
 * Static set-up routines that build a game state by hand and then jump straight to a chosen game
 * phase or screen, or just log values, so one scenario can be tried from the main menu. Most
 * routines first reset player data, either with UserParams for a named campaign or a new game, or
 * with CreateNewGame on delve.GameInstance. They then edit the band's heroes, the inventory, the
 * current dungeon, the current encounter or the list of killed map encounters through
 * UserParams.GetInstance(). Last, they hand control to the game by setting its phase or showing a
 * screen. A few routines only serialize objects to JSON, write a save slot, open a dialog or put a
 * particle effect on the shared 2D stage.
 */
package cyleren.and.delve.z_test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.particles.ParticleEffectActor;
import cyleren.and.delve.model.g_compaign.Compaign;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroGenerator;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.monster.MonsterType;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.resource.zConst;
import cyleren.and.delve.save.Save;
import cyleren.and.delve.screen.TestScreen;
import cyleren.and.delve.screen.test.TestScreen5;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.ui.uiDialog;
import cyleren.and.delve.user.UserParams;

/**
 * Every member is static and the class has no fields, so each routine works only through shared
 * state: delve.GameInstance, UserParams.GetInstance(), ScreenManager.getInstance() and twod.stage.
 */
public class test {

    /**
     * Add here any method what you want to test.
     */
    public static void MainMenuButton_TestProcedure(){

        // Only TestCompaign1 runs from the menu button; to try another scenario, put that
        // routine's call here instead.
        TestCompaign1();

    }

    private static void TestCompaignWin(){
        // The reset comes first so that the dungeon choice below is made on the new campaign's
        // data.
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        // get(2) is a zero-based list index, so the campaign's third dungeon is made current
        // before the win phase is entered.
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        delve.GameInstance.setCurrentPhase(GamePhase.DungeonWin);
    }


    private static void TestLevelGained(){
        // Nothing is changed after the reset, so the LevelGained phase starts with the fresh
        // campaign's band as it is.
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        delve.GameInstance.setCurrentPhase(GamePhase.LevelGained);
    }

    private static void TestInapp(){

    }

    private static void TestMonsterTrap(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        UserParams.GetInstance().band.GetHeroByNumber(1).AddNewSkill(new Skill(SkillType.armor));

        // The encounter is built from its name and stored as current before the phase moves to
        // FirstRoll, so the first roll starts with this fight loaded.
        Encounter en = Encounter.GenerateEncounter("c2map1encounter6");
        UserParams.GetInstance().setCurrentEncounter(en);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }

    private static void TestCompaign2Map2WithPotion(){

        UserParams.CreateUserParamsForNewCompaign("dragonslayer");

        // Emptying the inventory first keeps starting items out, so the healing potion added below
        // is the item on test.
        UserParams.GetInstance().ClearInventory();
        Item it = new Item();
        it.setArgument1(2);
        it.setType(Item.ItemType.it001potionofhealing);
        UserParams.GetInstance().AddItemToInventory(it);

        // Max health is set before current health, leaving hero number 1 with both values at 5.
        UserParams.GetInstance().band.GetHeroByNumber(1).setMaxHealth(5);
        UserParams.GetInstance().band.GetHeroByNumber(1).setCurrentHealth(5);

        // Index 1 picks the campaign's second dungeon.
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(1));

        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }


    private static void TestSevenDice(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");

        // The druid gets druidNatureFury added straight to its skill list, not through AddNewSkill
        // as in other routines.
        Hero h = HeroGenerator.GenerateHero(HeroType.druid);
        h.getSkills().add(new Skill(SkillType.druidNatureFury));
        // The druid goes into position 3 of CurrentHeroes through set, rather than through
        // band.AddHero as in other routines.
        UserParams.GetInstance().band.CurrentHeroes.set(3,h);

        UserParams.GetInstance().ClearInventory();
        Item diceitem = new Item();
        diceitem.setType(Item.ItemType.it003potionofdice);
        UserParams.GetInstance().AddItemToInventory(diceitem);

        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    private static void TestWinMessageCamp1Map1(){
        UserParams.CreateUserParamsForNewCompaign("talisman");
        delve.GameInstance.setCurrentPhase(GamePhase.DungeonWin);
    }

    private static void TestMap3encounter6(){
        UserParams.CreateUserParamsForNewCompaign("talisman");
        Encounter en = Encounter.GenerateEncounter("map3encounter6");
        UserParams.GetInstance().setCurrentEncounter(en);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }

    private static void TestCompaign2Map2(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        // Same set-up as TestCompaign2Map2WithPotion but without touching the inventory; hero
        // number 1 gets the armor skill as well.
        UserParams.GetInstance().band.GetHeroByNumber(1).AddNewSkill(new Skill(SkillType.armor));


        UserParams.GetInstance().band.GetHeroByNumber(1).setMaxHealth(5);
        UserParams.GetInstance().band.GetHeroByNumber(1).setCurrentHealth(5);


        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(1));
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    private static void TestCompaign2Map3(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        // Eight of the third map's encounters are marked killed, 1 to 3 and 8 to 12, leaving 4 to
        // 7 unmarked.
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter1");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter2");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter3");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter8");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter9");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter10");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter11");
        UserParams.GetInstance().AddKilledOnMapMonster("c2map3encounter12");

        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }


    private static void TestItemScreen1(){
        // State is reset through CreateNewGame on the game instance rather than by a campaign
        // name.
        delve.GameInstance.CreateNewGame();

        Encounter en = Encounter.GenerateEncounter("map2encounter5");
        UserParams.GetInstance().setCurrentEncounter(en);

        // Screen and phase are set one after the other, screen first; both point at the item
        // reward step.
        ScreenManager.getInstance().show(eScreen.ITEM_REWARD);
        delve.GameInstance.setCurrentPhase(GamePhase.ItemReward);
    }

    private static void Testtutorial(){
        delve.GameInstance.CreateNewGame();

        Encounter en = Encounter.GenerateEncounter("map1encounter1");
        UserParams.GetInstance().setCurrentEncounter(en);

        // The tutorial counter is set to 0 before the encounter's first roll.
        UserParams.GetInstance().setTutorialCounter(0);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }


    private static void TestDoubleDamage(){
        delve.GameInstance.CreateNewGame();


        Hero h = HeroGenerator.GenerateHero(HeroType.druid);
        UserParams.GetInstance().band.AddHero(h);

        Item potion = new Item();
        potion.setType(Item.ItemType.it004potionofdoubledamage);
        // Appends straight to the list that GetInventory returns, with no ClearInventory call
        // first, so any items present after CreateNewGame stay alongside the potion.
        UserParams.GetInstance().GetInventory().add(potion);


        Encounter en = Encounter.GenerateEncounter("map1encounter2");
        UserParams.GetInstance().setCurrentEncounter(en);

        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }



    private static void TestUpgradedSkill(){
        delve.GameInstance.CreateNewGame();

        Hero h = HeroGenerator.GenerateHero(HeroType.druid);
        UserParams.GetInstance().band.AddHero(h);
        // Hero number 4 is looked up after the druid is added, and the druidQureWounds2 skill goes
        // to whatever hero that lookup returns.
        UserParams.GetInstance().band.GetHeroByNumber(4).AddNewSkill(new Skill(SkillType.druidQureWounds2));


        // Hero number 1 goes into the fight with current health 0.
        UserParams.GetInstance().band.GetHeroByNumber(1).setCurrentHealth(0);

        Encounter en = Encounter.GenerateEncounter("map1encounter1");
        UserParams.GetInstance().setCurrentEncounter(en);

        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }


    private static void TestFrostRay(){
        delve.GameInstance.CreateNewGame();

        Hero h = HeroGenerator.GenerateHero(HeroType.wizard);
        UserParams.GetInstance().band.AddHero(h);

        Encounter en = Encounter.GenerateEncounter("map1encounter1");
        UserParams.GetInstance().setCurrentEncounter(en);

        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }



    private static void Testc2map1encounter14(){
        delve.GameInstance.CreateNewGame();

        Hero h = HeroGenerator.GenerateHero(HeroType.druid);
        h.getSkills().add(new Skill(SkillType.druidNatureFury));
        UserParams.GetInstance().band.AddHero(h);
        // Hero number 2 also gets rogueDeactivateTrap through a direct add to its skill list.
        UserParams.GetInstance().band.GetHeroByNumber(2).getSkills().add(new Skill(SkillType.rogueDeactivateTrap));


        Encounter en = Encounter.GenerateEncounter("c2map1encounter14");
        UserParams.GetInstance().setCurrentEncounter(en);

        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);

    }


    public static void TestKilledMonsterLookup(){
        delve.GameInstance.CreateNewGame();
        UserParams.GetInstance().AddKilledOnMapMonster("enemy01");
        // enemy01 was just added, so a true lookup logs Correct.
        Gdx.app.log("Test contain enemy01", (UserParams.GetInstance().IsMonsterKilledOnDungeonMap("enemy01")) ? "Correct" : "Incorrect");
        // The labels are swapped on purpose: enemy02 was never added, so a false lookup logs
        // Correct.
        Gdx.app.log("Test contain enemy02", (UserParams.GetInstance().IsMonsterKilledOnDungeonMap("enemy02")) ? "InCorrect" : "Correct");
    }

    public static void TestNewGameGameScreen(){
        delve.GameInstance.CreateNewGame();

        ScreenManager.getInstance().show(eScreen.GAME);
    }

    public static void TestMap1Encounter1FirstRoll(){

        delve.GameInstance.CreateNewGame();

        Encounter en = Encounter.GenerateEncounter("map1encounter1");
        UserParams.GetInstance().setCurrentEncounter(en);

        ScreenManager.getInstance().show(eScreen.GAME);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);

    }

    public static void LogMonsterAndEncounterJson(){
        // libGDX Json serializes an object's fields by reflection, which lets the log show the
        // data a monster or an encounter carries.
        Json json = new Json();

        Monster m = Monster.GenerateMonster(MonsterType.goblin);
        String s = json.toJson(m);
        Gdx.app.log("test",s);


        Encounter en = new Encounter();
        en.setName("map1encounter1");

        // m1 is reused for each monster; it is reassigned only after each add, so the entries
        // already in the list are not replaced.
        Monster m1 = Monster.GenerateMonster(MonsterType.weakgoblin);
        en.getMonsters().add(m1);

        m1 = Monster.GenerateMonster(MonsterType.giantbat);
        en.getMonsters().add(m1);

        m1 = Monster.GenerateMonster(MonsterType.giantbat);
        en.getMonsters().add(m1);

        m1 = Monster.GenerateMonster(MonsterType.giantbat);
        en.getMonsters().add(m1);

        m1 = Monster.GenerateMonster(MonsterType.giantbat);
        en.getMonsters().add(m1);


        // Serializes the encounter with its name and five monsters, one weakgoblin and four
        // giantbat, in the order they were added.
        s = json.toJson(en);
        Gdx.app.log("test",s);

    }


    public static void TestSaveToCustomGameSlot(){
        // Writes the current game under the slot key held in zConst.PreferenceCustomGame1.
        Save.SaveGameToList(zConst.PreferenceCustomGame1);
    }

    public static void TestDiceRoll(){
        // Rolls are made for indexes 1 and 2, and the two log lines below read Dices at those same
        // indexes.
        UserParams.GetInstance().getDice().Roll(1);
        UserParams.GetInstance().getDice().Roll(2);
        Gdx.app.log("test","" + UserParams.GetInstance().getDice().Dices[1]);
        Gdx.app.log("test","" + UserParams.GetInstance().getDice().Dices[2]);
    }

    public static void ShowTestScreen5(){
        // Replaces the active screen directly on the game instance, without going through
        // ScreenManager.
        delve.GameInstance.setScreen(new TestScreen5());
    }

    public static void TestFrostRayParticle(){
        ParticleEffect p = new ParticleEffect();
        // The second handle is the folder in which the effect's image files are looked up; an
        // empty internal path is the root of the internal assets.
        p.load(Gdx.files.internal("particle/frost_ray.p"),Gdx.files.internal(""));
        ParticleEffectActor pActor = new ParticleEffectActor(p);
        twod.stage.addActor(pActor);
        // Position (1,1) and size 1 by 1 are in the stage's units.
        pActor.setPosition(1,1);
        pActor.setWidth(1);
        pActor.setHeight(1);
    }

    /**
     * shows how to manually create item and add into inventory
     * in order to show rewards screen.
     */
    public static void TestItemGameScreen(){
        delve.GameInstance.CreateNewGame();

        Encounter en = Encounter.GenerateEncounter("testItemEncounter");

        UserParams.GetInstance().ClearInventory();

        Item it = new Item();
        it.setType(Item.ItemType.it001potionofhealing);
        UserParams.GetInstance().AddItemToInventory(it);

        UserParams.GetInstance().setCurrentEncounter(en);

        // Hero number 1 drops to 1 health before the reward screen opens.
        UserParams.GetInstance().band.GetHeroByNumber(1).setCurrentHealth(1);

        ScreenManager.getInstance().show(eScreen.ITEM_REWARD);
        delve.GameInstance.setCurrentPhase(GamePhase.ItemReward);

    }

    public static void TestDungeon2Monster1(){

        delve.GameInstance.CreateNewGame();

        Encounter en = Encounter.GenerateEncounter("map2encounter1");
        UserParams.GetInstance().setCurrentEncounter(en);

        ScreenManager.getInstance().show(eScreen.GAME);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);

    }

    public static void TestSaveDialog(){
        uiDialog.ShowLoadGameDialog();
    }

    public static void TestDungeon3(){

        // This reset takes no campaign name, yet getCurrentCompaign() is still read below to pick
        // dungeon index 2, the third.
        UserParams.CreateUserParamsForNewGame();
        Hero h = HeroGenerator.GenerateHero(HeroType.wizard);
        // The wizard gets wizardMeteorShower before joining the band.
        h.getSkills().add(new Skill(SkillType.wizardMeteorShower));
        UserParams.GetInstance().band.AddHero(h);

        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);

    }

    public static void TestFinalBattleDungeon3(){
        delve.GameInstance.CreateNewGame();

        UserParams.GetInstance().band.GetHeroByNumber(1).getSkills().add(new Skill(SkillType.armor));

        Encounter en = Encounter.GenerateEncounter("map3encounter5");
        UserParams.GetInstance().setCurrentEncounter(en);

        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }


    public static void testDungeon3Monster8(){
        delve.GameInstance.CreateNewGame();
        // Size is set from the current window width and height right after the new game is created
        // and before the encounter is set up.
        Size.SetSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        Encounter en = Encounter.GenerateEncounter("map3encounter8");
        UserParams.GetInstance().setCurrentEncounter(en);

        // The phase jumps to CheckQuest rather than FirstRoll, so this encounter is taken up at
        // the quest check.
        delve.GameInstance.setCurrentPhase(GamePhase.CheckQuest);

    }

    public static void testDungeon3Monster7(){
        delve.GameInstance.CreateNewGame();
        Size.SetSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        Encounter en = Encounter.GenerateEncounter("map3encounter7");
        UserParams.GetInstance().setCurrentEncounter(en);


        // The wizard joins the band only after the encounter is stored, just before the phase
        // change.
        Hero h = HeroGenerator.GenerateHero(HeroType.wizard);
        UserParams.GetInstance().band.AddHero(h);


        delve.GameInstance.setCurrentPhase(GamePhase.CheckQuest);

    }

    private static void testDungeon3Custom(){
        UserParams.CreateUserParamsForNewGame();

        Hero h = HeroGenerator.GenerateHero(HeroType.wizard);
        UserParams.GetInstance().band.AddHero(h);



        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        // Encounters 1 to 7 of map 3 are marked killed in turn.
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter1");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter2");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter3");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter4");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter5");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter6");
        UserParams.GetInstance().AddKilledOnMapMonster("map3encounter7");
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    private static void ShowTestScreen(){
        delve.GameInstance.setScreen(new TestScreen());
    }


    private static void TestDungeon1FirstEncountersKilled(){
        UserParams.CreateUserParamsForNewGame();
        // Marks map1 encounters 1 to 4 as killed.
        UserParams.GetInstance().AddKilledOnMapMonster("map1encounter1");
        UserParams.GetInstance().AddKilledOnMapMonster("map1encounter2");
        UserParams.GetInstance().AddKilledOnMapMonster("map1encounter3");
        UserParams.GetInstance().AddKilledOnMapMonster("map1encounter4");
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    /**
     * The encounter to fight is passed in by name, so one set-up serves any encounter of the third
     * dungeon of the named campaign.
     */
    private static void TestCustomBattleEncounter(String encounterString) {
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        UserParams.GetInstance().setCurrentDungeon(UserParams.GetInstance().getCurrentCompaign().getDungeons().get(2));
        HeroGenerator.GenerateHero(HeroType.wizard);
        UserParams.GetInstance().band.GetHeroByNumber(1).AddNewSkill(new Skill(SkillType.armor));

        // Max health is raised by 3, so a hero at 8 goes to 11; the next line reads the max after
        // this update, so current health also becomes 11.
        UserParams.GetInstance().band.GetHeroByNumber(1).setMaxHealth(UserParams.GetInstance().band.GetHeroByNumber(1).getMaxHealth() + 3);
        UserParams.GetInstance().band.GetHeroByNumber(1).setCurrentHealth(UserParams.GetInstance().band.GetHeroByNumber(1).getMaxHealth());

        Encounter en = Encounter.GenerateEncounter(encounterString);
        UserParams.GetInstance().setCurrentEncounter(en);
        delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
    }

    private static void TestCompaign2(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        // Hero number 3 gets clericHeal before the dungeon phase starts; TestCompaign1 below does
        // the same for the talisman campaign.
        UserParams.GetInstance().band.GetHeroByNumber(3).AddNewSkill(new Skill(SkillType.clericHeal));
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    private static void TestCompaign1(){
        UserParams.CreateUserParamsForNewCompaign("talisman");
        UserParams.GetInstance().band.GetHeroByNumber(3).AddNewSkill(new Skill(SkillType.clericHeal));
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    /**
     * adds a druid with 0 hp and a potion of resurrection in the inventory.
     */
    private static void TestResurrectItem(){
        UserParams.CreateUserParamsForNewCompaign("dragonslayer");
        Hero h = HeroGenerator.GenerateHero(HeroType.druid);
        h.getSkills().add(new Skill(SkillType.druidNatureFury));
        // The druid takes position 3 of CurrentHeroes, as in TestSevenDice, and gets
        // druidNatureFury first.
        UserParams.GetInstance().band.CurrentHeroes.set(3,h);

        UserParams.GetInstance().ClearInventory();
        Item resurrectitem = new Item();
        resurrectitem.setType(Item.ItemType.it005potionofresurrection);
        UserParams.GetInstance().AddItemToInventory(resurrectitem);

        // Health goes to 0 only after the druid is in the band and the potion is in the inventory.
        h.setCurrentHealth(0);
        delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
    }

    private static void TestCompaignList(){
        ArrayList<String> clist = Compaign.GetListOfCompaignFiles();
        // Names are printed to standard output, not through Gdx.app.log as in the other routines.
        for (String s : clist) System.out.println(s);
    }

}
