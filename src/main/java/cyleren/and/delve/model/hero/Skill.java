/*
 * Builds a hero skill from its SkillType. The type picks a dice combination that a roll must match
 * and a SkillEffect for the skill, and only the type is saved, so loading rebuilds both through
 * the same switch. Static arrays group the types for combat, trap-disarm and monster-trap checks.
 * They are sorted once so they can be binary-searched, and a map links each upgraded type to its
 * base type. An unavailable counter marks the skill as recharging and adds a note to its
 * description.
 */
package cyleren.and.delve.model.hero;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Arrays;
import java.util.HashMap;

import cyleren.and.delve.model.dice.DiceCombination;
import cyleren.and.delve.model.dice.FakeCombination;
import cyleren.and.delve.model.dice.FullHouse;
import cyleren.and.delve.model.dice.NumberOfKind;
import cyleren.and.delve.model.dice.Range;
import cyleren.and.delve.model.dice.Straight;
import cyleren.and.delve.model.dice.Sum;
import cyleren.and.delve.model.heroskilleffects.BashTrap;
import cyleren.and.delve.model.heroskilleffects.ClericHammerOfGod;
import cyleren.and.delve.model.heroskilleffects.ClericHeal;
import cyleren.and.delve.model.heroskilleffects.ClericMinorHeal;
import cyleren.and.delve.model.heroskilleffects.ClericMiracle;
import cyleren.and.delve.model.heroskilleffects.DruidNatureFury;
import cyleren.and.delve.model.heroskilleffects.DruidQureWounds;
import cyleren.and.delve.model.heroskilleffects.FighterCharge;
import cyleren.and.delve.model.heroskilleffects.Fireball;
import cyleren.and.delve.model.heroskilleffects.FrostRay;
import cyleren.and.delve.model.heroskilleffects.LightningBolt;
import cyleren.and.delve.model.heroskilleffects.RogueBackstab;
import cyleren.and.delve.model.heroskilleffects.RogueCripplingStrike;
import cyleren.and.delve.model.heroskilleffects.RogueDeactivateTrap;
import cyleren.and.delve.model.heroskilleffects.RogueDeactivateTrap2;
import cyleren.and.delve.model.heroskilleffects.RogueDisableTrap;
import cyleren.and.delve.model.heroskilleffects.SkillEffect;
import cyleren.and.delve.model.heroskilleffects.WizardMeteor;
import cyleren.and.delve.resource.GetText;

public class Skill implements Json.Serializable {
    /**
     * Sorted by enum ordinal in the static block below, because isCombatSkill binary-searches it;
     * anything that changes its entries must keep it sorted.
     */
    public final static SkillType[] combatSkills = {
            SkillType.fighterCharge,
            SkillType.rogueBackstab,
            SkillType.rogueCripplingStrike,
            SkillType.clericHammerOfGod,
            SkillType.clericMinorHeal,
            SkillType.clericHeal,
            SkillType.clericMiracle,
            SkillType.wizardRayOfFrost,
            SkillType.wizardChainOfLighting,
            SkillType.wizardFireball,
            SkillType.wizardMeteorShower,
            SkillType.druidNatureFury,
            SkillType.druidQureWounds,
            SkillType.druidQureWounds2,
            SkillType.armor,
            SkillType.fighterCharge2,
            SkillType.rogueDisableTrap2,
            SkillType.wizardRayOfFrost2,
            SkillType.clericMinorHeal2

    };

    public final static SkillType[] disarmTrapSkills = {
            SkillType.rogueDisableTrap,
            SkillType.rogueDisableTrap2,
            SkillType.bashTrap,
    };

    /**
     * Sorted at class load like the other groups, so it can be binary-searched the same way.
     */
    public final static SkillType[] MonsterTrapSkills = {
            SkillType.rogueDeactivateTrap,
            SkillType.rogueDeactivateTrap2,
            SkillType.rogueBackstab,
            SkillType.rogueCripplingStrike,
            SkillType.clericHammerOfGod,
            SkillType.wizardChainOfLighting,
            SkillType.wizardFireball,
            SkillType.wizardMeteorShower,
            SkillType.druidNatureFury,
            SkillType.fighterCharge,
            SkillType.fighterCharge2,
            SkillType.wizardRayOfFrost2,
            SkillType.armor
    };

    /**
     * Keys are upgraded types and values the base type each one replaces, e.g. fighterCharge2 maps
     * to fighterCharge; a type with no upgrade has no key, so get returns null for it.
     */
    public static HashMap<SkillType, SkillType> UpgradedMap;

    static {
        // Sorting runs at class load, before any static method can run, so the binary searches see
        // ordinal order whatever order the literals were written in.
        Arrays.sort(disarmTrapSkills);
        Arrays.sort(combatSkills);
        Arrays.sort(MonsterTrapSkills);

        UpgradedMap = new HashMap<SkillType, SkillType>();
        UpgradedMap.put(SkillType.rogueDisableTrap2, SkillType.rogueDisableTrap);
        UpgradedMap.put(SkillType.rogueDeactivateTrap2, SkillType.rogueDeactivateTrap);
        UpgradedMap.put(SkillType.wizardRayOfFrost2, SkillType.wizardRayOfFrost);
        UpgradedMap.put(SkillType.clericMinorHeal2, SkillType.clericMinorHeal);
        UpgradedMap.put(SkillType.fighterCharge2, SkillType.fighterCharge);
        UpgradedMap.put(SkillType.druidQureWounds2, SkillType.druidQureWounds);
    }

    /**
     * The only persisted field; combination and effect are derived from it by GenerateCombination.
     */
    private SkillType type;
    private DiceCombination skillCombination;
    private SkillEffect skillEffect;

    /**
     * Any value above zero adds the recharge note to the description. write does not save it, so a
     * loaded skill starts at 0.
     */
    private int unavailable=0;

    /**
     * libGDX Json needs this to create the object before calling read to fill it.
     */
    public Skill(){

    }

    /**
     * type must be set first because GenerateCombination switches on it; a null type makes that
     * switch throw NullPointerException.
     */
    public Skill(SkillType t){
        this.setType(t);
        GenerateCombination(this);
    }

    public SkillType getType() {
        return type;
    }

    public void setType(SkillType type) {
        this.type = type;
    }

    /**
     * Looks up localized text under skill_name plus the enum name, e.g. skill_namefighterCharge.
     */
    public String getName(){
        return GetText.getString("skill_name" + type.toString());
    }

    /**
     * With unavailable at 2, for example, the result is the localized description, a newline, then
     * the recharge text.
     */
    public String getDescritpion(){
        String res=GetText.getString("skill_descr" + type.toString());
        if(getUnavailable()>0)
            res+="\n" +  GetText.getString("recharge");
        return res;
    }

    /**
     * Shared by the constructor and read so both build the same state from type alone. Each case
     * pairs a DiceCombination with a SkillEffect, and the variants of one skill differ in one
     * argument, flag or effect class. A type without a case, such as addOneHp, leaves both fields
     * as they were.
     */
    private static void GenerateCombination(Skill skill) {
        switch (skill.getType()) {
            case fighterCharge:
                skill.setSkillCombination(new NumberOfKind(1, 2, 6));//2 6-solest
                skill.setSkillEffect(new FighterCharge());
                break;
            case fighterCharge2:
                // Same effect as fighterCharge; only the middle NumberOfKind argument differs, 3
                // instead of 2.
                skill.setSkillCombination(new NumberOfKind(1, 3, 6));
                skill.setSkillEffect(new FighterCharge());
                break;
            case rogueBackstab:
                skill.setSkillCombination(new NumberOfKind(1, 6, 1));//6
                skill.setSkillEffect(new RogueBackstab());
                break;
            case rogueCripplingStrike:
                skill.setSkillCombination(new FullHouse(5, 5, 0));//fullhouse 5+5
                skill.setSkillEffect(new RogueCripplingStrike());
                break;
            case clericHammerOfGod:
                skill.setSkillCombination(new Straight(3, 3, 0));//straigh to 3
                skill.setSkillEffect(new ClericHammerOfGod());
                break;
            case clericMinorHeal:
                skill.setSkillCombination(new Straight(4, 4, 0));//straigh to 4
                // The cast below reads back the effect set here, so the set must come first;
                // clericMinorHeal2 differs only by turning resurrect on.
                skill.setSkillEffect(new ClericMinorHeal());
                ((ClericMinorHeal) skill.getSkillEffect()).setResurrect(false);
                break;
            case clericMinorHeal2:
                skill.setSkillCombination(new Straight(4, 4, 0));//straigh to 4
                skill.setSkillEffect(new ClericMinorHeal());
                ((ClericMinorHeal) skill.getSkillEffect()).setResurrect(true);
                break;
            case clericHeal:
                skill.setSkillCombination(new Straight(5, 5, 0));//straigh to 5
                skill.setSkillEffect(new ClericHeal());
                break;
            case wizardRayOfFrost:
                skill.setSkillCombination(new NumberOfKind(3, 3, 0));//3
                // The frost count set right after relies on this FrostRay instance; it is 2 here
                // and 3 for wizardRayOfFrost2, with the same combination.
                skill.setSkillEffect(new FrostRay());
                ((FrostRay) skill.getSkillEffect()).setFrostcount(2);
                break;
            case wizardRayOfFrost2:
                skill.setSkillCombination(new NumberOfKind(3, 3, 0));//3
                skill.setSkillEffect(new FrostRay());
                ((FrostRay) skill.getSkillEffect()).setFrostcount(3);
                break;
            case wizardChainOfLighting:
                skill.setSkillCombination(new NumberOfKind(4, 4, 0));//4
                skill.setSkillEffect(new LightningBolt());
                break;
            case wizardFireball:
                skill.setSkillCombination(new NumberOfKind(5, 5, 0));//5
                skill.setSkillEffect(new Fireball());
                break;
            case wizardMeteorShower:
                // Effect is set before the combination here, unlike the other cases; neither
                // setter reads the other field, so the order has no effect.
                skill.setSkillEffect(new WizardMeteor());
                skill.setSkillCombination(new NumberOfKind(6, 6, 0));//6
                break;
            case clericMiracle:
                skill.setSkillCombination(new Straight(6, 6, 0));//straigh to 6
                skill.setSkillEffect(new ClericMiracle());
                break;
            // Both disable-trap types get the same combination and effect; their strength differs
            // only through getDisableTrapModificator.
            case rogueDisableTrap:
                skill.setSkillCombination(new FakeCombination());
                skill.setSkillEffect(new RogueDisableTrap());
                break;
            case rogueDisableTrap2:
                skill.setSkillCombination(new FakeCombination());
                skill.setSkillEffect(new RogueDisableTrap());
                break;
            case armor:
                skill.setSkillCombination(new FakeCombination());//+1 armor
                // armor has no effect object, so code using getSkillEffect must allow null for
                // this type.
                skill.setSkillEffect(null);
                break;
            case bashTrap:
                skill.setSkillCombination(new FakeCombination());//bash trap
                skill.setSkillEffect(new BashTrap());
                break;
            case druidNatureFury:
                // Same Range arguments as the cure-wounds cases apart from the last two, 4 and 6
                // here versus 1 and 3.
                skill.setSkillCombination(new Range(6, 6,4,6));//4 to 6
                skill.setSkillEffect(new DruidNatureFury());
                break;
            case druidQureWounds:
                skill.setSkillCombination(new Range(6, 6,1,3));//1 to 3
                // druidQureWounds2 differs from this case only by the resurrect flag set on this
                // effect.
                skill.setSkillEffect(new DruidQureWounds());
                ((DruidQureWounds)skill.getSkillEffect()).setResurrect(false);
                break;
            case druidQureWounds2:
                skill.setSkillCombination(new Range(6, 6,1,3));//1 to 3
                skill.setSkillEffect(new DruidQureWounds());
                ((DruidQureWounds)skill.getSkillEffect()).setResurrect(true);
                break;
            case rogueDeactivateTrap:
                skill.setSkillCombination(new Sum(5, 5));//sum 5
                skill.setSkillEffect(new RogueDeactivateTrap());
                break;
            // Both deactivate types use Sum(5, 5) and differ only in effect class.
            case rogueDeactivateTrap2:
                skill.setSkillCombination(new Sum(5, 5));//sum 5
                skill.setSkillEffect(new RogueDeactivateTrap2());
                break;
        }
    }

    public DiceCombination getSkillCombination() {
        return skillCombination;
    }

    public void setSkillCombination(DiceCombination skillCombination) {
        this.skillCombination = skillCombination;
    }

    public SkillEffect getSkillEffect() {
        return skillEffect;
    }

    public void setSkillEffect(SkillEffect skillEffect) {
        this.skillEffect = skillEffect;
    }

    @Override
    public void write(Json json) {
        // Only type is saved; combination, effect and unavailable are left out.
        json.writeField(this, "type");
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Regeneration has to follow this read because the switch needs the loaded type.
        json.readField(this, "type", jsonData);
        //skillCombination, skillEffect generate from type on read;
        GenerateCombination(this);
    }

    // fast check
    public static boolean isCombatSkill(SkillType skillType) {
        // Correct only because combatSkills was sorted in the static block; a result of zero or
        // more is the index where the type was found.
        return Arrays.binarySearch(combatSkills, skillType) >= 0;
    }

    public static boolean isDisarmTrapSkill(SkillType skillType) {
        // True only for rogueDisableTrap, rogueDisableTrap2 and bashTrap.
        return Arrays.binarySearch(disarmTrapSkills, skillType) >= 0;
    }

    /**
     * Starts from 0; rogueDisableTrap gives 1 and rogueDisableTrap2 gives 2, so bashTrap and every
     * other type return 0.
     */
    public static int getDisableTrapModificator(SkillType type) {
        int res = 0;
        if (type == SkillType.rogueDisableTrap)
            res = 1;
        if (type == SkillType.rogueDisableTrap2)
            res = 2;
        return res;
    }


    public int getUnavailable() {
        return unavailable;
    }

    public void setUnavailable(int unavailable) {
        this.unavailable = unavailable;
    }
}
