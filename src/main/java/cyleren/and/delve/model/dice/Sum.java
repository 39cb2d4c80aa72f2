/*
 * Accepts a selection whose faces add up to the difficulty of the current trap monster, with one
 * point of slack when a current hero has the rogueDeactivateTrap2 skill.
 */
package cyleren.and.delve.model.dice;

import java.util.ArrayList;

import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.user.UserParams;

public class Sum extends DiceCombination {
    int ResultSum;

    public Sum(int minNumberD, int maxNumberD) {
        minNumberOfDice = minNumberD;
        maxNumberOfDice = maxNumberD;
    }

    /**
     * The target is the difficulty of the first monster of a monstertrap encounter; any other
     * encounter type gets -1, which no sum of non-negative faces reaches.
     */
    public void setResultSum() {
        if (UserParams.GetInstance().getCurrentEncounter().getType() != Encounter.encounterType.monstertrap) {
            ResultSum = -1;
        } else{
            Monster monstertrap = UserParams.GetInstance().getCurrentEncounter().getMonsters().get(0);
            ResultSum = monstertrap.getDifficulty();
        }
    }

    @Override
    public boolean SatisfieTheConditions(ArrayList<Integer> Dices) {
        boolean ok = true;
        boolean result = false;
        // The target is refreshed on every check so that it follows the current encounter.
        setResultSum();
        if (Dices.size() > maxNumberOfDice) {
            result = false;
        } else {
            if (Dices.size() < minNumberOfDice) {
                result = false;
            } else {
                int res = 0;
                for (int dice : Dices) {
                    res += dice;
                }
                // E.g. with difficulty 9, faces 4 and 5 always pass, while 4 and 6 pass only when
                // the skill is present.
                if (UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(SkillType.rogueDeactivateTrap2) == null) {
                    if (res == ResultSum) {
                        return ok;
                    } else {
                        return false;
                    }
                }
               else return res == ResultSum || res == ResultSum + 1;
            }
        }
        return result;
    }
}
