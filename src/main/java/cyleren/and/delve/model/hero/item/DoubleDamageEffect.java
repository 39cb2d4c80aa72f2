/*
 * Item effect that gives a living hero a doubledamage special state with value 1 through the hero
 * actor; the object passed in must be a HeroActor or the cast throws.
 */
package cyleren.and.delve.model.hero.item;

import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;

public class DoubleDamageEffect implements ItemEffect {
    @Override
    public void OnUse(Object object, Item item) {
        HeroActor ha=(HeroActor)object;
        ha.AddSpecialStateActor(new SpecialState(eSpecialState.doubledamage,1), true);
    }

    @Override
    public boolean CanUse(Object object) {
        HeroActor ha=(HeroActor)object;
        return !ha.getHero().isDead();
    }
}
