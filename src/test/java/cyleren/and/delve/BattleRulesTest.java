/*
 * Checks the battle rules on a headless game: which dice meet each skill's combination, what each
 * skill does to the targets tapped, how each monster ability lands on the fighter, how long
 * special states last, how experience becomes levels, and when a battle is lost. Each test starts
 * a new band through Battle and drives the game screen with taps and frames. Results are then
 * compared, mostly as compact strings of phase and hp.
 */
package cyleren.and.delve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import cyleren.and.delve.model.actors.SkillActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.Band;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroGenerator;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.screen.GameScreen;
import cyleren.and.delve.user.UserParams;

/** The rules a battle rests on. */
public class BattleRulesTest {

    /**
     * Looks the skill up among the current heroes and, when none has it, gives it to hero 1. The
     * skill stays added, so later calls in the same test reuse it, with any state set on it in
     * between.
     */
    private static boolean met(SkillType t, Integer... dice) {
        Skill s = UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(t);
        if (s == null) Battle.hero(1).AddNewSkill(s = new Skill(t));
        return s.getSkillCombination().SatisfieTheConditions(new ArrayList<Integer>(Arrays.asList(dice)));
    }

    @Test
    public void diceCombinations() {
        Battle.newBand();
        // A trap encounter is set because the Sum checks below add the dice up to its trap's
        // difficulty.
        UserParams.GetInstance().setCurrentEncounter(Encounter.GenerateEncounter("c1d2trap1"));
        // NumberOfKind: one or two 6s for the charge, three of any face for the frost ray
        assertTrue(met(SkillType.fighterCharge, 6, 6));
        // Three 6s fail as well, so more dice than the combination allows are refused rather than
        // ignored.
        assertFalse(met(SkillType.fighterCharge, 6, 6, 6) || met(SkillType.fighterCharge, 5));
        assertTrue(met(SkillType.wizardRayOfFrost, 2, 2, 2));
        assertFalse(met(SkillType.wizardRayOfFrost, 2, 2, 3));
        // Straight: three faces in a row in any order, refused while the skill recharges
        assertTrue(met(SkillType.clericHammerOfGod, 5, 3, 4));
        assertFalse(met(SkillType.clericHammerOfGod, 2, 2, 3));
        // The skill is marked unavailable for one turn, and the same 5 3 4 that met it just above
        // now fails.
        UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(SkillType.clericHammerOfGod).setUnavailable(1);
        assertFalse(met(SkillType.clericHammerOfGod, 5, 3, 4));
        // FullHouse: three and two; its value is the die left over
        Battle.dice(2, 2, 5, 5, 2, 4);
        assertTrue(met(SkillType.rogueCripplingStrike, 2, 2, 5, 5, 2));
        assertEquals(4, UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(SkillType.rogueCripplingStrike).getSkillCombination().GetValue());
        // Both a straight and five of a kind fail, so a distinct three and pair are both needed.
        assertFalse(met(SkillType.rogueCripplingStrike, 1, 2, 3, 4, 5) || met(SkillType.rogueCripplingStrike, 2, 2, 2, 2, 2));
        // Range: six dice from 4 to 6
        assertTrue(met(SkillType.druidNatureFury, 4, 5, 6, 6, 5, 4));
        // A single die below 4 fails, and so does a set of only five dice.
        assertFalse(met(SkillType.druidNatureFury, 3, 5, 6, 6, 5, 4) || met(SkillType.druidNatureFury, 4, 5, 6, 6, 5));
        // Sum: five dice adding up to the monster trap's difficulty, 17; the upgrade also takes 18
        assertTrue(met(SkillType.rogueDeactivateTrap, 6, 5, 3, 2, 1));
        // 6+5+3+2+1 is 17 and passes, but 6+5+3+2+2 is 18 and passes only for the upgraded skill;
        // 6+5+3+3+2 is 19 and fails for both.
        assertFalse(met(SkillType.rogueDeactivateTrap, 6, 5, 3, 2, 2));
        assertTrue(met(SkillType.rogueDeactivateTrap2, 6, 5, 3, 2, 2));
        assertFalse(met(SkillType.rogueDeactivateTrap2, 6, 5, 3, 3, 2));
    }

    /**
     * A band with a wizard as hero 4, who also knows the skill, meets c1d1enc2 with its monsters
     * at 9 hp, the fighter at 1 hp and the rogue dead. The first dice are chosen, the skill is
     * tapped, then each target: m0-m2 monsters (b0-b2 their hp bars), h the fighter, d the dead
     * rogue; targets joined by commas are tapped in the same frame. Gives the phase, the
     * monsters' hp (f: freezed) and the heroes' hp.
     */
    private static String cast(String encounter, SkillType t, int chosen, String targets, int... dice) {
        Battle.newBand();
        Hero wizard = HeroGenerator.GenerateHero(HeroType.wizard);
        // The skill is added only when the generated wizard lacks it, so the wizard never holds it
        // twice.
        if (!wizard.HaveSkillByType(t)) wizard.AddNewSkill(new Skill(t));
        UserParams.GetInstance().band.AddHero(wizard);
        Battle.hero(1).setCurrentHealth(1);
        Battle.hero(2).setCurrentHealth(0);
        GameScreen gs = Battle.meet(encounter);
        // Both current and max hp are set after the encounter loads, so every result starts from 9
        // 9 9 whatever the encounter's own values.
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()) m.currenthp = m.maxhp = 9;
        // Attack is set directly, skipping the rolls, and the dice are then overwritten with the
        // given faces.
        Battle.phase(GamePhase.Attack);
        Battle.dice(dice);
        // Taps dice 0 to chosen minus 1: with 2 chosen and 6 6 1 2 3 4, the two 6s make the
        // selection.
        for (int i = 0; i < chosen; i++) Battle.choose(i);
        SkillActor sa = gs.GetSkillActorOnSkillType(t);
        // The chosen dice must already light the skill before it is tapped.
        assertTrue(t + " lit", sa.isSelected());
        HeadlessGame.tap(sa);
        HeadlessGame.frames(2);
        // "".split(" ") yields one empty string, so an empty target list taps nothing but still
        // gets the 30 frames below.
        for (String together : targets.split(" "))
            if (!together.isEmpty()) {
                for (String target : together.split(",")) {
                    // For m and b targets, the digit after the letter picks the monster actor. h
                    // and d are one character long and leave m null, which those branches never
                    // read.
                    MonsterActor m = target.length() > 1 ? gs.GetMonsterActors().get(target.charAt(1) - '0') : null;
                    HeadlessGame.tap(target.equals("h") ? gs.hactor1 : target.equals("d") ? gs.hactor2
                            : target.charAt(0) == 'b' ? m.getChildren().get(0) : m);
                }
                HeadlessGame.frames(3);
            }
        HeadlessGame.frames(30);
        // The result is built as the phase, a colon, each monster's hp with f when frozen, a bar,
        // then each current hero's hp, for example "Attack: 8 8 9 | 1 0 2 1".
        String res = Battle.phase() + ":";
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters())
            res += " " + m.getCurrenthp() + (m.HaveSpecialStateByType(eSpecialState.freezed) ? "f" : "");
        res += " |";
        for (Hero h : UserParams.GetInstance().band.CurrentHeroes) res += " " + h.getCurrentHealth();
        return res;
    }

    private static String cast(SkillType t, int chosen, String targets, int... dice) {
        return cast("c1d1enc2", t, chosen, targets, dice);
    }

    @Test
    public void eachSkillsEffectOnItsTargets() {
        // with no die for it a druid skill does nothing and the battle goes on
        String none = "Attack: 9 9 9 | 1 0 2 1";
        // Two 6s and one tap each on m0 and m1 take each of them from 9 to 8.
        assertEquals("Attack: 8 8 9 | 1 0 2 1", cast(SkillType.fighterCharge, 2, "m0 m1", 6, 6, 1, 2, 3, 4));
        // Three 6s and three taps on m0 take it from 9 to 6, leaving the others alone.
        assertEquals("Attack: 6 9 9 | 1 0 2 1", cast(SkillType.fighterCharge2, 3, "m0 m0 m0", 6, 6, 6, 2, 3, 4));
        assertEquals("Attack: 6 9 9 | 1 0 2 1", cast(SkillType.rogueBackstab, 3, "m0", 1, 1, 1, 2, 3, 4));
        // 2 2 2 5 5 is a full house whose value is the sixth die, 4, so m0 goes from 9 to 5.
        assertEquals("Attack: 5 9 9 | 1 0 2 1", cast(SkillType.rogueCripplingStrike, 5, "m0", 2, 2, 2, 5, 5, 4));
        assertEquals("Attack: 7 9 9 | 1 0 2 1", cast(SkillType.clericHammerOfGod, 3, "m0", 2, 3, 4, 2, 3, 4));
        // No targets are tapped, yet all three monsters lose 1.
        assertEquals("Attack: 8 8 8 | 1 0 2 1", cast(SkillType.wizardChainOfLighting, 4, "", 4, 4, 4, 4, 6, 3));
        // Four taps on m0 and two on m1's hp bar take 4 and 2: 9 to 5 and 9 to 7.
        assertEquals("Attack: 5 7 9 | 1 0 2 1", cast(SkillType.wizardFireball, 5, "m0 m0 m0 m0 b1 b1", 5, 5, 5, 5, 5, 3));
        // With no taps, all three monsters fall to 0, and the battle moves on to GetExperience.
        assertEquals("GetExperience: 0 0 0 | 1 0 2 1", cast(SkillType.wizardMeteorShower, 6, "", 5, 5, 5, 5, 5, 5));
        assertEquals(none, cast(SkillType.druidNatureFury, 6, "", 4, 4, 4, 5, 4, 5));
        // a tap with the last claw or leaf still flying, beyond the snowflakes or on a dead hero is ignored
        assertEquals("Attack: 5 9 9 | 1 0 2 1", cast(SkillType.druidNatureFury, 6, "m0 m0 m0", 6, 6, 4, 5, 4, 5));
        // The base ray, tapped on all three in one frame, freezes only two; the upgrade, tapped
        // one target per group, freezes all three.
        assertEquals("Attack: 9f 9f 9 | 1 0 2 1", cast(SkillType.wizardRayOfFrost, 3, "m0,m1,m2", 3, 3, 3, 5, 6, 3));
        assertEquals("Attack: 9f 9f 9f | 1 0 2 1", cast(SkillType.wizardRayOfFrost2, 3, "m0 m1 m2", 3, 3, 3, 5, 6, 3));
        // A minor heal on the fighter takes it from 1 to 3.
        assertEquals("Attack: 9 9 9 | 3 0 2 1", cast(SkillType.clericMinorHeal, 4, "h", 2, 3, 4, 5, 3, 4));
        // The upgrade raises the dead rogue from 0 to 2.
        assertEquals("Attack: 9 9 9 | 1 2 2 1", cast(SkillType.clericMinorHeal2, 4, "d", 2, 3, 4, 5, 3, 4));
        // The tap on the dead rogue does nothing, while the fighter goes from 1 to 4.
        assertEquals("Attack: 9 9 9 | 4 0 2 1", cast(SkillType.clericHeal, 5, "d h", 2, 3, 4, 5, 6, 3));
        // One tap on the fighter also raises the dead rogue, giving 4 and 2.
        assertEquals("Attack: 9 9 9 | 4 2 2 1", cast(SkillType.clericMiracle, 6, "h", 1, 2, 3, 4, 5, 6));
        // Four taps, the last two in one frame, leave the fighter at 4.
        assertEquals("Attack: 9 9 9 | 4 0 2 1", cast(SkillType.druidQureWounds, 6, "h h h,h", 1, 1, 2, 3, 2, 1));
        assertEquals("Attack: 9 9 9 | 1 2 2 1", cast(SkillType.druidQureWounds2, 6, "d d", 1, 1, 2, 3, 2, 2));
        assertEquals(none, cast(SkillType.druidQureWounds, 6, "", 2, 2, 2, 3, 2, 3));
        // Deactivating the single trap of c1d2trap1 with a sum of 18 leaves it at 0 and the phase
        // at GetExperience.
        assertEquals("GetExperience: 0 | 1 0 2 1", cast("c1d2trap1", SkillType.rogueDeactivateTrap2, 5, "m0", 6, 5, 3, 2, 2, 4));
    }

    /**
     * Monster 0 of c1d1enc2 has the ability (none: a plain hit on an armored fighter) and 3 hp,
     * the others none and never hit; the monsters roll these faces, and each die to hit is tapped
     * onto the fighter, or onto monster 1 (a) when it is refused. Gives the fighter's hp and
     * states, then monster 0's, then monster 1's hp, at the next turn.
     */
    private static String attack(AbilityType ability, String onto, int... faces) {
        Battle.newBand();
        // Armor is given only for the no-ability case, so that case can show a 6 being deflected.
        if (ability == null) Battle.hero(1).AddNewSkill(new Skill(SkillType.armor));
        GameScreen gs = Battle.meet("c1d1enc2");
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()) {
            m.abilitytype = null;
            // 7 is above any d6 face.
            m.hiton = 7;
        }
        Monster m0 = Battle.monster(0);
        m0.abilitytype = ability;
        m0.hiton = 5;
        m0.currenthp = m0.maxhp = 3;
        Battle.phase(GamePhase.Attack);
        // For runonhit, m0 is first wounded from 3 to 2, so its flight happens on a wounded
        // monster.
        if (ability == AbilityType.runonhit) gs.GetMonsterActors().get(0).WoundMonster(1);
        // Seeds MathUtils.random so the monsters' next d6 rolls come out as the given faces, in
        // order.
        MathUtils.random.setSeed(Battle.seedFor(faces));
        // Ending the attack phase makes the monsters roll, and their dice to hit then wait in
        // MonsterDiceToHit.
        HeadlessGame.tap(gs.endAttackPhaseButton);
        // At most nine rounds, each tapping the fighter (and monster 1 for a) and running nine
        // frames, stopping once no die to hit is left.
        for (int k = 0; k < 9 && !gs.MonsterDiceToHit.isEmpty(); k++) {
            int left = gs.MonsterDiceToHit.size();
            HeadlessGame.tap(gs.hactor1);
            if (onto.equals("a")) {
                assertEquals("a hero takes no hitallyonmiss die", left, gs.MonsterDiceToHit.size());
                HeadlessGame.tap(gs.GetMonsterActors().get(1));
            }
            HeadlessGame.frames(9);
        }
        HeadlessGame.frames(25);
        // After the last die the turn passes, and the next one starts at FirstRoll.
        assertEquals(GamePhase.FirstRoll, Battle.phase());
        return Battle.hero(1).getCurrentHealth() + states(Battle.hero(1).getSpecialStates()) + " "
                + m0.getCurrenthp() + states(m0.GetSpecialStates()) + (m0.isFleed() ? " fled " : " ") + Battle.monster(1).getCurrenthp();
    }

    private static String states(ArrayList<SpecialState> states) {
        String res = "";
        for (SpecialState s : states) res += " " + s.getType() + s.getDuration();
        return res;
    }

    @Test
    public void eachMonsterAbility() {
        // Stun leaves the fighter at 4, tangled for one turn, with m0 at 3 and monster 1 at 2.
        assertEquals("4 tangled1 3 2", attack(AbilityType.stun, "h", 1, 2, 2));
        assertEquals("4 sleep100 3 2", attack(AbilityType.sleep, "h", 1, 2, 2));
        assertEquals("2 3 2", attack(AbilityType.damage2on0, "h", 1, 2, 2));
        // With a face of 6, poison2 leaves the fighter at 3, poisoned for two turns.
        assertEquals("3 poison2 3 2", attack(AbilityType.poison2, "h", 6, 2, 2));
        // explodeon5 leaves m0 at 0 with explode for four turns and the fighter at 1.
        assertEquals("1 0 explode4 2", attack(AbilityType.explodeon5, "h", 1, 2, 2));
        assertEquals("4 0 selfdestroy4 2", attack(AbilityType.selfdestroy, "h", 1, 2, 2));
        // The fighter is refused the die, and monster 1 goes from 2 to 1.
        assertEquals("4 3 1", attack(AbilityType.hitallyonmiss, "a", 2, 2, 2));
        assertEquals("4 2 fled 2", attack(AbilityType.runonhit, "h", 2, 2, 2));
        assertEquals("armor deflects a hit on a 6", "4 3 2", attack(null, "h", 6, 2, 2, 6));
        // undead resistance: odd wounds are kept until two make one
        Monster skeleton = Battle.monster(0);
        skeleton.abilitytype = AbilityType.undeadresistance;
        MonsterActor undead = new MonsterActor(skeleton);
        // Starting from m0's 3 hp left by the armor case, wounds of 1, 1, 3 and 1 give 3, 2, 0 and
        // -1.
        int[] hpAfter = {3, 2, 0, -1};
        int[] wounds = {1, 1, 3, 1};
        for (int i = 0; i < 4; i++) {
            undead.WoundMonster(wounds[i]);
            assertEquals(hpAfter[i], skeleton.getCurrenthp());
        }
    }

    private static String hero(int number) {
        return Battle.hero(number).getCurrentHealth() + states(Battle.hero(number).getSpecialStates());
    }

    @Test
    public void specialStatesLastTheirTurns() {
        GameScreen gs = Battle.start("c1d1enc2");
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()) {
            m.abilitytype = null;
            m.hiton = 7;
        }
        // Hero 3 starts at 1 hp so its healing shows.
        Battle.hero(3).setCurrentHealth(1);
        gs.hactor1.AddSpecialStateActor(Monster.GetCorrespondingSpecialState(AbilityType.stun), true);
        gs.hactor1.AddSpecialStateActor(Monster.GetCorrespondingSpecialState(AbilityType.poison2), true);
        gs.hactor2.AddSpecialStateActor(Monster.GetCorrespondingSpecialState(AbilityType.sleep), true);
        gs.hactor3.AddSpecialStateActor(new SpecialState(eSpecialState.healing, 2), true);
        Monster bat = Battle.monster(0);
        // m0 is frozen for one turn: its dicenumber reads 0 now and 1 after each turn below.
        gs.GetMonsterActors().get(0).AddSpecialStateActor(new SpecialState(eSpecialState.freezed, 1));
        assertEquals("a frozen monster rolls a die less", 0, bat.getDicenumber());
        // The stunned fighter and the sleeping hero 2 cannot use skills.
        assertFalse(Battle.hero(1).AvailableToSkillUse() || Battle.hero(2).AvailableToSkillUse());
        // One row per turn: poison takes the fighter to 3 and then 2, hero 2's sleep counts down
        // from 100, and hero 3 rises from 1 to 2.
        String[][] turns = {{"3 poison1", "2 sleep99", "2 healing1"}, {"2", "2 sleep98", "2"}};
        for (String[] turn : turns) {
            Battle.phase(GamePhase.Attack);
            HeadlessGame.tap(gs.endAttackPhaseButton);
            HeadlessGame.frames(25);
            assertEquals(GamePhase.FirstRoll, Battle.phase());
            assertEquals(Arrays.asList(turn), Arrays.asList(hero(1), hero(2), hero(3)));
            assertEquals(1, bat.getDicenumber());
        }
        // Each monster is wounded by its full hp, ending the battle before Attack is set again.
        for (MonsterActor m : gs.GetMonsterActors()) m.WoundMonster(m.getMonster().getCurrenthp());
        Battle.phase(GamePhase.Attack);
        assertEquals("sleep lasts to the end of the battle", "2", hero(2));
    }

    @Test
    public void experienceAndLevels() {
        Battle.start("map1encounter1");
        Band band = UserParams.GetInstance().band;
        assertFalse(band.LevelGained());
        // Every monster is at 0 except monster 2, which is alive but fled, so the 6 comes from the
        // others alone.
        for (Monster m : UserParams.GetInstance().getCurrentEncounter().getMonsters()) m.currenthp = 0;
        Battle.monster(2).currenthp = 1;
        Battle.monster(2).setFleed(true);
        assertEquals("a fled monster gives nothing", 6, UserParams.GetInstance().getCurrentEncounter().GetExperience());
        assertFalse(band.LevelGained());
        // 9 is still level 0. Setting 30 gives level 1 only, and setting the same value again
        // raises it to 2.
        band.setExperience(9);
        assertEquals(0, band.getLevel());
        band.setExperience(30);
        assertEquals("one level a step", 1, band.getLevel());
        assertEquals(15, band.GetCurrentLevelDifference());
        assertEquals(20, band.GetExpirienceGainedOnThisLevel());
        assertTrue(band.LevelGained());
        band.setExperience(30);
        assertEquals(2, band.getLevel());
    }

    @Test
    public void battleIsLostOnlyWhenEveryHeroIsDead() {
        Battle.start("c1d1enc2");
        // With two of the three heroes dead, the phase stays at Attack after 12 frames.
        Battle.hero(1).setCurrentHealth(0);
        Battle.hero(2).setCurrentHealth(0);
        Battle.phase(GamePhase.Attack);
        HeadlessGame.frames(12);
        assertEquals(GamePhase.Attack, Battle.phase());
        Battle.hero(3).setCurrentHealth(0);
        HeadlessGame.frames(12);
        assertEquals(GamePhase.Lose, Battle.phase());
        // Once Lose is reached, setting another phase leaves it at Lose.
        Battle.phase(GamePhase.FirstRoll);
        assertEquals(GamePhase.Lose, Battle.phase());
    }
}
