/*
 * Checks whether a selection of dice forms a three-plus-two full house. On success it derives
 * Value from the dice left over in the player's current roll. Matched dice stay in setOfDices in
 * sorted order, and a failed match leaves the unsorted input there instead.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;
import java.util.Collections;

import cyleren.and.delve.user.UserParams;

public class FullHouse extends DiceCombination {

    public FullHouse(int minNumberD, int maxNumberD, int v) {
        type = CombinationType.FullHouse;
        minNumberOfDice = minNumberD;
        maxNumberOfDice = maxNumberD;
        Value = v;
        setOfDices = new ArrayList<Integer>();
    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        boolean result = false;
        // Outside the count bounds nothing is touched and false is returned, so setOfDices keeps
        // its previous contents.
        if (Dices.size() >= minNumberOfDice && Dices.size() <= maxNumberOfDice) {
            setOfDices.clear();
            for (int i = 0; i < Dices.size(); i++) {
                setOfDices.add(Dices.get(i));
            }
            Collections.sort(setOfDices);
            // After sorting, a full house is either XXXYY or XXYYY with X different from Y; e.g.
            // [5,2,5,2,2] sorts to [2,2,2,5,5] and matches the first form.
            if ((setOfDices.get(0) == setOfDices.get(1) && setOfDices.get(1) == setOfDices.get(2)
                    && setOfDices.get(3) == setOfDices.get(4) && setOfDices.get(2) != setOfDices.get(3))
                    ||
                    (setOfDices.get(0) == setOfDices.get(1) && setOfDices.get(2) == setOfDices.get(3)
                            && setOfDices.get(3) == setOfDices.get(4) && setOfDices.get(1) != setOfDices.get(2))) {
                CalculateValue();
                result = true;
            } else {
                setOfDices.clear();
                setOfDices.addAll(Dices);
                result = false;
            }

        }
        return result;
    }

    /*Вычислить значение из оставшихся кубиков*/
    private void CalculateValue() {
        ArrayList<Integer> alist = new ArrayList<Integer>();
        for (int m :UserParams.GetInstance().getDice().Dices){alist.add(m);}
        // n is an Integer, so remove drops one matching value rather than an index; e.g. roll
        // [2,2,2,5,5,4] minus [2,2,2,5,5] leaves [4], giving Value 4, and with nothing left the
        // value falls back to 3.
        for (Integer n:setOfDices){if (alist.contains(n)){alist.remove(n);}}
        if (alist.size()>0){this.Value = alist.get(0);}
        else {
            this.Value = 3;
        }

    }
}
