package cyleren.and.delve.model.dice;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.user.UserParams;

/**
 * Контейнер для кубиков. Обёртка для массива кубиков
 *
 */
public class Dice {

    /**
     * кубики
     */
    public int[] Dices = {1, 1, 1, 1, 1, 1};
    /**
     * использованы ли они в проверке
     */
    public boolean[] Used = {false, false, false, false, false, false};
    public ArrayList<Integer> SelectedDices = new ArrayList<Integer>();

    /**
     * Replaces both arrays, so every die is reset to 1 and unused and earlier values are lost;
     * SelectedDices is left as it was.
     */
    public void SetSizeOfDices(int size) {
        Dices = new int[size];
        Used = new boolean[size];
        for (int i = 0; i < size; i++) {
            Dices[i] = 1;
            Used[i] = false;
        }
    }

    /**
     * Кинуть кубик
     */
    public void Roll(int index) {
        // libGDX MathUtils.random includes both ends, so the result is 1 to 6.
        Dices[index] = MathUtils.random(1, 6);
        // A new roll always clears the used flag for this die.
        Used[index] = false;
    }

    /**
     * Кинуть кубик
     */
    public void RollStreight(int index) {
        // Gives index 0 to 5 the values 1 to 6, so rolling every die this way makes a full
        // straight.
        Dices[index] = index + 1;
        Used[index] = false;
    }

    /**
     * Кинуть кубик
     */
    public void Roll6to6(int index) {
        Dices[index] = 6;
        Used[index] = false;
    }

    /**
     * Вернуть результат броска кубика по индексу
     */
    public int GetDiceResult(int index) {
        return Dices[index];
    }

    /*Получить первый доступный кубик для попытки хилла от клирика*/
    public int GetUnused6DiceForClericHeal() {
        // Copies the current dice, removes one occurrence of each value in the heal straight, and
        // returns the first value left, for example dice 1,2,3,6,4,5 with straight 1,2,3 gives 6.
        ArrayList<Integer> tekdices = new ArrayList<Integer>();
        Skill heal = UserParams.GetInstance().band.GetSkillByTypeFromCurrentHeroes(SkillType.clericHeal);
        Straight straight = (Straight) heal.getSkillCombination();
        /*Берём текущие кубики*/
        for (int m:Dices){tekdices.add(m);}
        /*Убираем использованные*/
        for (Integer n:straight.setOfDices){
            // indexOf is followed by remove by position, so only one copy of a repeated value
            // goes.
            int index = tekdices.indexOf(n);
            if (index>=0){tekdices.remove(index);}}
        // Throws if the straight used up every die.
        return tekdices.get(0);
    }
}
