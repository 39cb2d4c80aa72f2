/*
 * Item effect that passes the hero's maximum health to the actor's CorrectHeroHP; it can be used
 * at any time, dead or alive.
 */
package cyleren.and.delve.model.hero.item;

import cyleren.and.delve.model.actors.HeroActor;

public class ResurrectEffect implements ItemEffect {
    @Override
    public void OnUse(Object object, Item item) {
        HeroActor ha =(HeroActor)object;
        ha.CorrectHeroHP(ha.getHero().getMaxHealth());
    }

    @Override
    public boolean CanUse(Object object) {
        return true;
    }
}
