/*
 * Item effect that adds a healing special state to a living hero, with the item's argument1 as its
 * value, which Item's description shows as a duration in turns.
 */
package cyleren.and.delve.model.hero.item;

import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;

public class HealEffect implements ItemEffect {
    @Override
    public void OnUse(Object object, Item item) {
        HeroActor ha = (HeroActor) object;
        ha.AddSpecialStateActor(new SpecialState(eSpecialState.healing, item.getArgument1()), true);

    }

    @Override
    public boolean CanUse(Object object) {
        HeroActor heroActor = (HeroActor) object;
        return !heroActor.getHero().isDead();
    }
}
