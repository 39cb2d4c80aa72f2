/*
 * Accepts a selection of consecutive faces in any order, but only while the skill owning this
 * combination is available. Matched dice are kept in setOfDices, which Dice reads to find a die
 * outside the cleric's heal straight.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;
import java.util.Arrays;

import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.user.UserParams;

public class Straight extends DiceCombination {
    public Straight(int minNumberD, int maxNumberD, int v) {
        type = CombinationType.NumberOfKind;
        minNumberOfDice = minNumberD;
        maxNumberOfDice = maxNumberD;
        Value = v;
        setOfDices = new ArrayList<Integer>();
    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        // The skill is found through the band by this combination, so the check needs a current
        // band holding it; a getUnavailable count above zero blocks the check.
        Skill skill = UserParams.GetInstance().band.getSkillBySkillCombination(this);
        if (skill.getUnavailable() > 0) {
            return false;
        }
        if (Dices.size() < minNumberOfDice) {
            return false;
        } else if (Dices.size() > maxNumberOfDice) {
            return false;
        } else {
            int[] arr = new int[ Dices.size()];
            for (int i = 0; i < Dices.size(); i++) {
                arr[i] = Dices.get(i);

            }

            Arrays.sort(arr);
            int current;
            int previous = 0;
            // After sorting, each face must be exactly one above the previous: [3,1,2] becomes
            // [1,2,3] and passes, while [1,2,2] fails on the repeated 2.
            for (int i = 0; i < arr.length; i++) {
                current = arr[i];
                if (i == 0) {
                    previous = arr[i];
                } else {
                    if (current - previous == 1) {
                        previous = current;
                    } else {
                        return false;
                    }
                }
            }
            setOfDices.clear();
            setOfDices.addAll(Dices);
            return true;
        }
    }
}
