/*
 * Labels for the kinds of dice combination stored in DiceCombination.
 */
package cyleren.and.delve.model.dice;

public enum CombinationType {
    NumberOfKind, Straight, FullHouse
}
