package cyleren.and.delve.model.monster;

/**
 * Enumerates monster kinds; the enum names form Monster's text keys, so renaming a constant
 * changes those lookups.
 */
public enum MonsterType {
   /*001*/giantbat, weakgoblin, hungryweakgoblin, goblin, 
   /*005*/goblinleader, spider, scorpion, greydwarf, 
   /*009*/centipede, bravegoblin, skeleton, bandit,
   /*013*/cyclope, pixie,   bigspider,  spellcaster, spellcasterneophite,
   /*018*/ cavetroll,
   /*019*/ fireimp,
   /*020*/ dragon,
   /*021*/ trapnormal,
   trappoison2,
   trappoison1
}
