/*
 * A combination that no selection of dice can ever satisfy, because its check always returns
 * false.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;

public class FakeCombination extends DiceCombination {

    public FakeCombination() {

    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        return false;
    }
}
