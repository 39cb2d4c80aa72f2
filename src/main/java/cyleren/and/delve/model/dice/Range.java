/*
 * Accepts a selection whose dice count is within bounds and whose every face lies in the inclusive
 * range from minValue to maxValue.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;

public class Range extends DiceCombination {
    public Range(int minNumberD, int maxNumberD, int minV, int maxV) {
        minNumberOfDice = minNumberD;
        maxNumberOfDice = maxNumberD;
        minValue = minV;
        maxValue = maxV;
    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        boolean result = false;
        if (Dices.size() > maxNumberOfDice) {
            result = false;
        } else {
            if (Dices.size() < minNumberOfDice) {
                result = false;
            } else {
                // E.g. Range(1,2,4,6) accepts [5,6] and rejects [3,6] at the first out-of-range
                // die.
                for (Integer d : Dices) {
                    if (d > maxValue || d < minValue) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    int minValue;
    int maxValue;
}
