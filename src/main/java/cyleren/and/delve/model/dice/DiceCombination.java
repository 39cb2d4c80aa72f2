/*
 * Base for dice tests: each subclass decides in SatisfieTheConditions whether selected dice
 * qualify, within per-combination dice-count bounds.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;

public abstract class DiceCombination {

    CombinationType type;
    int Value;
    int minNumberOfDice;
    int maxNumberOfDice;
    ArrayList<Integer> setOfDices;

    public int GetValue() {
        return Value;
    }

    public abstract boolean SatisfieTheConditions(ArrayList<Integer> Dices);

}
