/*
 * Accepts a selection when its size is within bounds and every die shows the same face; the
 * matched dice are then kept in setOfDices, and a failure leaves it unchanged.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;

public class NumberOfKind extends DiceCombination {

    public NumberOfKind(int minNumberD, int maxNumberD, int v) {
        type = CombinationType.NumberOfKind;
        minNumberOfDice = minNumberD;
        maxNumberOfDice = maxNumberD;
        Value = v;
        setOfDices = new ArrayList<Integer>();
    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        boolean result = false;
        if (Dices.size() < minNumberOfDice) {
            result = false;
        } else if (Dices.size() > maxNumberOfDice) {
            result = false;
        } else {
            int correctValue;
            // A Value of 0 means any face, taken from the first die; otherwise the face is fixed.
            // E.g. Value 6 accepts [6,6] but rejects [5,5], while Value 0 accepts [5,5].
            if (Value == 0) {
                correctValue = Dices.get(0);
            } else {
                correctValue = Value;
            }

            for (Integer res : Dices) {
                if (res != correctValue) {
                    return false;

                }
            }
            setOfDices.clear();
            setOfDices.addAll(Dices);
            result = true;
        }
        return result;
    }

}
