/*
 * Drives whole monster encounters in the headless game by tapping actors, choosing dice and
 * advancing frames, then checks the game phase, dice, hero and monster state and the screen shown.
 * Each test sets up its own encounter through the Battle helpers. Where a roll's faces matter, the
 * shared MathUtils generator is seeded with Battle.seedFor just before the tap that rolls, and the
 * faces come out during the frame wait that follows. Phase changes driven by animations only show
 * after the frame waits given after each tap, so an assertion made earlier would still see the
 * previous phase.
 */
package cyleren.and.delve;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.Arrays;

import cyleren.and.delve.model.actors.SkillActor;
import cyleren.and.delve.model.actors.item.BackpackActor;
import cyleren.and.delve.model.actors.item.ItemSlot;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroGenerator;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.item.Item;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.observer.TutorialObserver;
import cyleren.and.delve.model.scoredata.Score;
import cyleren.and.delve.model.scoredata.ScoreData;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.DungeonScreen;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.screen.InformationScreen;
import cyleren.and.delve.screen.LevelScreen;
import cyleren.and.delve.screen.MainMenuScreen;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.user.UserParams;

/** A monster encounter of the talisman campaign, from the dungeon back to it. */
public class BattleTest {

    /** Frames for a roll to land (0.5 s) and its phase to follow. */
    private static final int ROLL = 7;

    /**
     * Looks up the skill actor the game screen shows for a skill type; its selected flag lights
     * when the chosen dice match that skill.
     */
    private static SkillActor skill(GameScreen gs, SkillType t) {
        return gs.GetSkillActorOnSkillType(t);
    }

    /**
     * Walks the three roll phases. The first roll shows only the roll button, a pass goes from the
     * second roll to the third without rolling, and the third roll leads to Attack with the roll
     * and pass buttons hidden.
     */
    @Test
    public void rollHoldRollAgainOrPassAndAttackAfterTheThirdRoll() {
        GameScreen gs = Battle.start("c1d1enc2");
        assertEquals(GamePhase.FirstRoll, Battle.phase());
        assertTrue(gs.rollButton.isVisible() && !gs.passButton.isVisible());
        Music battle = Assets.getMusicAsset(AudioObserver.AudioTypeEvent.MUS_BATTLE.GetValue());
        assertTrue("battle music plays", battle != null && battle == AudioManager.getInstance().getBackgroundMusic());
        // Seeding right before the tap fixes the six faces the roll produces; the assertion after
        // the wait checks that they came out as 1 to 6.
        MathUtils.random.setSeed(Battle.seedFor(1, 2, 3, 4, 5, 6));
        HeadlessGame.tap(gs.rollButton);
        HeadlessGame.frames(ROLL);
        assertEquals(GamePhase.SecondRoll, Battle.phase());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, Battle.dice());
        HeadlessGame.tap(gs.passButton);
        HeadlessGame.frames(1);
        assertEquals(GamePhase.ThirdRoll, Battle.phase());
        // Holding dice 0 to 4 leaves only die 5 to roll, so a seed for a single face is enough:
        // the result keeps 1 to 5 and ends in the new 1.
        Battle.choose(0, 1, 2, 3, 4);
        assertTrue(gs.DiceActors[4].isHold() && !gs.DiceActors[5].isHold());
        MathUtils.random.setSeed(Battle.seedFor(1));
        HeadlessGame.tap(gs.rollButton);
        HeadlessGame.frames(ROLL);
        assertEquals(GamePhase.Attack, Battle.phase());
        assertArrayEquals("only the die not held is rolled", new int[]{1, 2, 3, 4, 5, 1}, Battle.dice());
        assertTrue(gs.endAttackPhaseButton.isVisible());
        assertFalse(gs.rollButton.isVisible() || gs.passButton.isVisible());
    }

    /**
     * Sets the phase and dice directly instead of rolling, so which skill lights depends only on
     * the dice chosen.
     */
    @Test
    public void chosenDiceLightTheSkillOfTheirCombinationItRunsThenEndTurn() {
        GameScreen gs = Battle.start("c1d1enc2");
        Battle.phase(GamePhase.Attack);
        Battle.dice(6, 1, 1, 2, 3, 4);
        // The dice by index are 6, 1, 1, 2, 3, 4; choosing only the 6 at index 0 lights the
        // fighter charge alone.
        SkillActor charge = skill(gs, SkillType.fighterCharge), backstab = skill(gs, SkillType.rogueBackstab),
                hammer = skill(gs, SkillType.clericHammerOfGod);
        Battle.choose(0);
        assertTrue(charge.isSelected() && !backstab.isSelected() && !hammer.isSelected());
        Battle.choose(0, 3, 4, 5); // the 6 let go, then 2, 3, 4
        assertTrue(hammer.isSelected() && !charge.isSelected() && !backstab.isSelected());
        // Tapping the lit skill enters SkillUse, which hides the end-turn button until a monster
        // is tapped as the target.
        HeadlessGame.tap(hammer);
        HeadlessGame.frames(2);
        assertEquals(GamePhase.SkillUse, Battle.phase());
        assertFalse(gs.endAttackPhaseButton.isVisible());
        HeadlessGame.tap(gs.GetMonsterActors().get(1));
        HeadlessGame.frames(12);
        assertEquals(GamePhase.Attack, Battle.phase());
        // The hammer brings monster 1 to zero health, and only the dice spent on it are marked
        // used: die 3 is, while die 0, dropped before the skill ran, is not.
        assertEquals(0, Battle.monster(1).getCurrenthp());
        assertTrue(UserParams.GetInstance().getDice().Used[3] && !UserParams.GetInstance().getDice().Used[0]);
        Battle.choose(3, 4, 5);
        assertFalse("spent dice and a used skill light nothing", hammer.isSelected());
        // Ending the attack phase hands the turn to the monsters at once, with no frame wait
        // needed.
        HeadlessGame.tap(gs.endAttackPhaseButton);
        assertEquals(GamePhase.MonsterAttack, Battle.phase());
    }

    /**
     * The final encounter with the anger rule on: the monsters' roll leaves three dice to hit, and
     * each is placed by tapping a hero, hero 1 twice and hero 2 once, with a wait after each tap
     * for its animation.
     */
    @Test
    public void monsterHitsAreTappedOntoHeroesBackupArrivesAndAngerFollowsQuietRounds() {
        GameScreen gs = Battle.start("c1d3final");
        UserParams.GetInstance().setAngerEnabled(true);
        UserParams.GetInstance().setAngerCounter(1); // one quiet round already
        Battle.phase(GamePhase.Attack);
        // goblin leader (stun) rolls 1 and 5, the weak goblins 2 and 6: a hit, a stun, a hit
        MathUtils.random.setSeed(Battle.seedFor(1, 5, 2, 6));
        // No monster is damaged this round, so together with the preset counter it makes two quiet
        // rounds; the later assertion expects these to anger one monster.
        HeadlessGame.tap(gs.endAttackPhaseButton);
        assertEquals(3, gs.MonsterDiceToHit.size());
        for (Actor hero : new Actor[]{gs.hactor1, gs.hactor1, gs.hactor2}) {
            HeadlessGame.tap(hero);
            HeadlessGame.frames(9);
        }
        assertEquals(3, Battle.hero(1).getCurrentHealth());
        assertEquals(1, Battle.hero(2).getCurrentHealth());
        // The stun shows as the tangled state on hero 1, and after the round it keeps that hero
        // from using skills.
        assertTrue(Battle.hero(1).HaveSpecialStateByType(eSpecialState.tangled));
        // Twenty frames let the monster turn finish and the next round begin, bringing in the
        // backup for six monster actors in all.
        HeadlessGame.frames(20);
        assertEquals(GamePhase.FirstRoll, Battle.phase());
        assertEquals("backup joined the fight", 6, gs.GetMonsterActors().size());
        assertFalse(Battle.hero(1).AvailableToSkillUse());
        // Keeps the last angry monster found if several match; the test fails if there is none.
        Monster angry = null;
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters())
            if (m.HaveSpecialStateByType(eSpecialState.anger)) angry = m;
        assertTrue("two rounds under 3 damage anger a monster", angry != null);
        // On the next monster attack, the angry monster rolls two dice more than its dice number,
        // counted in its Dices list.
        Battle.phase(GamePhase.Attack);
        HeadlessGame.tap(gs.endAttackPhaseButton);
        assertEquals(angry.getDicenumber() + 2, angry.Dices.size());
    }

    @Test
    public void potionDraggedFromTheBackpackOntoAHeroBeforeTheFirstRoll() throws InterruptedException {
        // A fresh band gets the potion and hero 2 drops to zero health before the encounter is
        // met, so the backpack is open before any roll.
        Battle.newBand();
        Item potion = new Item();
        potion.setType(Item.ItemType.it005potionofresurrection);
        UserParams.GetInstance().AddItemToInventory(potion);
        Battle.hero(2).setCurrentHealth(0);
        GameScreen gs = Battle.meet("c1d1enc2");
        ItemSlot slot = BackpackActor.getInstance().GetSlots().get(0);
        assertTrue(BackpackActor.getInstance().isVisible());
        // Dragging the slot's item onto hero 2 uses it: the hero returns to 2 health, and both the
        // slot and the inventory are emptied.
        Battle.drag(slot.GetItemActor(), gs.hactor2);
        HeadlessGame.frames(3);
        assertEquals(2, Battle.hero(2).getCurrentHealth());
        assertNull(slot.GetItemActor());
        assertTrue(UserParams.GetInstance().GetInventory().isEmpty());
    }

    @Test
    public void wonBattleGivesExperienceThenLevelUpChoiceThenDungeon() {
        GameScreen gs = Battle.start("map1encounter1");
        Battle.phase(GamePhase.Attack);
        // Wounding each monster by exactly its current health brings all of them to zero; after
        // the phase is set to Attack again, the game is expected in GetExperience.
        for (MonsterActor m : gs.GetMonsterActors()) m.WoundMonster(m.getMonster().getCurrenthp());
        Battle.phase(GamePhase.Attack);
        assertEquals(GamePhase.GetExperience, Battle.phase());
        assertTrue(Battle.game().getScreen() instanceof InformationScreen);
        // The LevelUp button on the information screen opens the level screen; at that point the
        // band is at level 1 with 10 experience.
        HeadlessGame.tap(HeadlessGame.button("LevelUp"));
        assertTrue(Battle.game().getScreen() instanceof LevelScreen);
        assertEquals(1, UserParams.GetInstance().band.getLevel());
        assertEquals(10, UserParams.GetInstance().band.getExperience());
        Hero cleric = Battle.hero(3);
        SkillType upgrade = cleric.getUpgradeSkillType();
        // The cleric's choice is the HUD actor whose user object is that hero. Tapping it applies
        // the upgrade and returns to the dungeon. An addOneHp upgrade shows as maximum health 3;
        // any other upgrade shows as the skill being learned.
        Actor choose = null;
        for (Actor a : twod.HUDstage.getActors())
            if (a.getUserObject() == cleric) choose = a;
        HeadlessGame.tap(choose);
        assertEquals(GamePhase.Dungeon, Battle.phase());
        assertTrue(Battle.game().getScreen() instanceof DungeonScreen);
        assertTrue(upgrade == SkillType.addOneHp ? cleric.getMaxHealth() == 3 : cleric.HaveSkillByType(upgrade));
        assertTrue(UserParams.GetInstance().IsMonsterKilledOnDungeonMap("map1encounter1"));
    }

    @Test
    public void allHeroesDeadShowTheLostScreenWithAScoreThenTheMainMenu() {
        GameScreen gs = Battle.start("c1d1enc2");
        // Clearing the hi-score list first means any entry with this score must come from this
        // loss.
        ScoreData.ScoresList.clear();
        for (int i = 1; i <= 3; i++) Battle.hero(i).setCurrentHealth(1);
        Battle.phase(GamePhase.Attack);
        // Every hero has 1 health and the monsters roll three 6s, so placing one hit on each hero
        // in turn is expected to kill them all.
        MathUtils.random.setSeed(Battle.seedFor(6, 6, 6));
        HeadlessGame.tap(gs.endAttackPhaseButton);
        for (Actor hero : new Actor[]{gs.hactor1, gs.hactor2, gs.hactor3}) {
            HeadlessGame.tap(hero);
            HeadlessGame.frames(9);
        }
        HeadlessGame.frames(12);
        assertEquals(GamePhase.Lose, Battle.phase());
        assertTrue(Battle.game().getScreen() instanceof InformationScreen);
        int score = UserParams.GetInstance().getScoreData().getScore();
        // The lost screen's header ends with a space and the final score.
        assertTrue(twod.upTooltip.getHeaderString().endsWith(" " + score));
        boolean listed = false;
        for (Score s : ScoreData.ScoresList) listed |= s.GetScore() == score;
        assertTrue("the score is a hi-score", listed);
        HeadlessGame.tap(HeadlessGame.button("mainmenu"));
        assertTrue(Battle.game().getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void tutorialIsOfferedInTheFirstEncounterAndWalkedThroughItsSteps() {
        Battle.newBand();
        // A tutorial counter of 0 makes the first encounter offer the tutorial; each step advances
        // the counter, and the numbered comments give the step each action completes.
        UserParams.GetInstance().setTutorialCounter(0);
        GameScreen gs = Battle.meet("map1encounter1");
        HeadlessGame.tap(HeadlessGame.button("YES")); // step 1
        HeadlessGame.tap(gs.rollButton); // 2: the first roll is set
        HeadlessGame.frames(ROLL);
        // No seed is set here because the tutorial fixes this first roll, so its faces are known
        // in advance.
        assertArrayEquals(new int[]{2, 6, 1, 4, 5, 2}, Battle.dice());
        Battle.choose(1, 2); // 3, 4: hold the 6 and a 1
        HeadlessGame.tap(gs.rollButton); // 5
        HeadlessGame.frames(ROLL);
        Battle.choose(4, 0, 3); // 6, 7
        HeadlessGame.tap(gs.rollButton);
        HeadlessGame.frames(ROLL);
        assertEquals(9, UserParams.GetInstance().getTutorialCounter());
        // 9-17: charge, backstab and hammer, each on its monster
        int[][] turn = {{1}, {2, 4}, {0, 3, 5}};
        // Each round chooses dice by index, taps the skill and then its target monster by index,
        // waiting 2 frames for SkillUse and 12 for the skill to resolve.
        SkillType[] skills = {SkillType.fighterCharge, SkillType.rogueBackstab, SkillType.clericHammerOfGod};
        int[] target = {1, 0, 2};
        for (int i = 0; i < 3; i++) {
            Battle.choose(turn[i]);
            HeadlessGame.tap(skill(gs, skills[i]));
            HeadlessGame.frames(2);
            HeadlessGame.tap(gs.GetMonsterActors().get(target[i]));
            HeadlessGame.frames(12);
        }
        HeadlessGame.tap(gs.endAttackPhaseButton); // 18: both hits onto the fighter
        HeadlessGame.tap(gs.hactor1);
        HeadlessGame.frames(9);
        HeadlessGame.tap(gs.hactor1);
        // The longer wait after the second hit lets the monster turn finish, and the counter then
        // stands at 20.
        HeadlessGame.frames(25);
        assertEquals(20, UserParams.GetInstance().getTutorialCounter());
        HeadlessGame.tap(twod.tutorialTooltip); // a touch slides the tooltip away
        HeadlessGame.frames(6);
        assertFalse(twod.tutorialTooltip.isVisible());
        HeadlessGame.tap(gs.rollButton); // 20
        HeadlessGame.frames(ROLL);
        Battle.choose(0, 3, 4); // 21
        HeadlessGame.tap(gs.rollButton); // 22
        HeadlessGame.frames(ROLL);
        HeadlessGame.tap(gs.passButton); // 23
        HeadlessGame.frames(1);
        Battle.choose(0, 1, 3, 4); // 24-26: a minor heal on the fighter
        HeadlessGame.tap(skill(gs, SkillType.clericMinorHeal));
        HeadlessGame.frames(2);
        HeadlessGame.tap(gs.hactor1);
        HeadlessGame.frames(8);
        assertEquals(27, UserParams.GetInstance().getTutorialCounter());
        assertEquals("the 6s left are shown", Arrays.asList(gs.DiceActors[2], gs.DiceActors[5]),
                TutorialObserver.getInstance().getTutorialActorList());
        Battle.choose(2, 5); // 27, 28: the last charge ends the battle
        HeadlessGame.tap(skill(gs, SkillType.fighterCharge));
        HeadlessGame.frames(2);
        assertEquals(29, UserParams.GetInstance().getTutorialCounter());
        // Both monster actors are tapped as targets of the last charge; after the wait, the battle
        // ends in GetExperience.
        Battle.tapAll(gs.GetMonsterActors().get(0), gs.GetMonsterActors().get(1));
        HeadlessGame.frames(20);
        assertEquals(GamePhase.GetExperience, Battle.phase());
    }

    @Test
    public void monsterTrapIsRemovedByDeactivateTrapWithDiceSummingToItsDifficulty() {
        GameScreen gs = Battle.start("c1d2trap1");
        MonsterActor trap = gs.GetMonsterActors().get(0);
        Battle.phase(GamePhase.Attack);
        Battle.dice(6, 5, 3, 2, 1, 4);
        SkillActor deactivate = skill(gs, SkillType.rogueDeactivateTrap);
        // The chosen dice sum to 6 + 5 + 3 + 2 + 4 = 20.
        Battle.choose(0, 1, 2, 3, 5);
        assertFalse("20 is not the trap's 17", deactivate.isSelected());
        // Choosing index 5 again drops its 4, and index 4 adds the 1, giving 6 + 5 + 3 + 2 + 1 =
        // 17, the trap's difficulty, so the skill lights.
        Battle.choose(5, 4);
        assertTrue(deactivate.isSelected());
        HeadlessGame.tap(deactivate);
        HeadlessGame.frames(2);
        HeadlessGame.tap(trap);
        HeadlessGame.frames(15);
        assertEquals(0, Battle.monster(0).getCurrenthp());
        assertEquals(GamePhase.GetExperience, Battle.phase());
    }

    @Test
    public void meteorShowerHitsTheMonstersOfABattleResumedInItsAttackPhase() {
        Battle.newBand();
        Hero wizard = HeroGenerator.GenerateHero(HeroType.wizard);
        // The wizard with meteor shower joins the new band as an extra hero.
        wizard.AddNewSkill(new Skill(SkillType.wizardMeteorShower));
        UserParams.GetInstance().band.AddHero(wizard);
        Battle.meet("c1d1enc2");
        Battle.phase(GamePhase.Attack);
        Battle.dice(6, 6, 6, 6, 6, 6);
        // The game is saved mid-attack with six 6s, the main menu is shown and the user parameters
        // are cleared, so everything the resumed battle uses must come back from LoadGame.
        Battle.game().SaveGame();
        ScreenManager.getInstance().show(eScreen.MAIN_MENU);
        UserParams.SetInstance(null);
        Battle.game().LoadGame();
        GameScreen gs = ScreenManager.GetGameScreen();
        assertEquals(GamePhase.Attack, Battle.phase());
        // All six dice are chosen to light the meteor shower, which needs no target tap: the 30
        // frames alone bring every monster to zero health.
        Battle.choose(0, 1, 2, 3, 4, 5);
        HeadlessGame.tap(skill(gs, SkillType.wizardMeteorShower));
        HeadlessGame.frames(30);
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()) assertEquals(0, m.getCurrenthp());
        assertEquals(GamePhase.GetExperience, Battle.phase());
    }
}
