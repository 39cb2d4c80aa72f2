/*
 * Lists every skill type; declaration order sets each ordinal, which fixes the sort order of
 * Skill's lookup arrays, while the names form the saved value and the text lookup keys.
 */
package cyleren.and.delve.model.hero;

public enum SkillType {
    fighterCharge,//0
    fighterCharge2,
    rogueBackstab,//2
    rogueCripplingStrike,
    rogueDisableTrap,
    rogueDeactivateTrap,
    rogueDeactivateTrap2,//6
    rogueDisableTrap2,
    clericHammerOfGod,//8
    clericMinorHeal,
    clericMinorHeal2,
    clericHeal,
    clericMiracle,//12
    wizardRayOfFrost,
    wizardRayOfFrost2,//14
    wizardChainOfLighting,//15
    wizardFireball,//16
    wizardMeteorShower,//17
    armor,
    addOneHp,
    bashTrap,//20
    druidQureWounds,//21
    druidQureWounds2,
    druidNatureFury,//23


}
