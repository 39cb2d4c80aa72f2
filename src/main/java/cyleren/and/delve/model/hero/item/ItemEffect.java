/*
 * Contract for item actions: a use check and the action itself.
 */
package cyleren.and.delve.model.hero.item;

public interface ItemEffect {
    public boolean CanUse(Object object);
    public void OnUse(Object object, Item item);
}
