/*
 * Builds new heroes: each hero type gets its starting skills and maximum health, and current
 * health is then filled to that maximum.
 */
package cyleren.and.delve.model.hero;

public class HeroGenerator {
	public static Hero GenerateHero(HeroType type){
		
		Hero resultHero = new Hero(type);
		// This must run before setCurrentHealth, which clamps to MaxHealth; with MaxHealth still 0
		// the hero would be stored at 0 and reported dead.
		SetMaxHealth(resultHero);
		resultHero.setCurrentHealth(resultHero.getMaxHealth());//Identical to MaxHealth
		return resultHero;
	}
	
	private static void SetMaxHealth(Hero h){
		HeroType t = h.getType();
		// Besides health, each case adds starting skills, e.g. a cleric gets 2 HP, hammer of god
		// and minor heal.
		int maxhp = 1;
		switch (t){
		case fighter:
			maxhp=4;
			h.getSkills().add(new Skill(SkillType.fighterCharge));
			break;
		case cleric:
			maxhp=2;
			h.getSkills().add(new Skill(SkillType.clericHammerOfGod));
			h.getSkills().add(new Skill(SkillType.clericMinorHeal));
			break;
		case wizard:
			maxhp=1;
			h.getSkills().add(new Skill(SkillType.wizardRayOfFrost));
			h.getSkills().add(new Skill(SkillType.wizardChainOfLighting));
			break;
		case rogue:
			maxhp=2;
			h.getSkills().add(new Skill(SkillType.rogueBackstab));
			h.getSkills().add(new Skill(SkillType.rogueDeactivateTrap));
			break;
		case druid:
			maxhp=2;
			h.getSkills().add(new Skill(SkillType.druidQureWounds));
			break;
		}
		h.setMaxHealth(maxhp);
	}
}
