/*
 * Tracks anger through two counters kept in UserParams; every command enters through onNotify and
 * is ignored while anger is disabled. Damage is summed per round. addAngerCounter raises the anger
 * counter when that sum is under 3 and resets it otherwise. StartNewTurn zeroes the sum and, once
 * the counter reaches 2, gives a random monster actor the anger state and resets the counter.
 */
package cyleren.and.delve.model.observer;

import com.badlogic.gdx.math.MathUtils;

import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class AngerObserver {

	private static AngerObserver ourInstance = new AngerObserver();


	public enum angerCommand {
		resetAngerCounter, addDamagePerRound, addAngerCounter, StartNewTurn
	}

	public static AngerObserver getInstance() {
		return ourInstance;
	}

	private AngerObserver() {
	}

	public void onNotify(angerCommand c, Object userObject) {
		if (UserParams.GetInstance().isAngerEnabled()) {
			switch (c) {
			case resetAngerCounter:
				resetAngerCounter();
				break;
			case StartNewTurn:
				StartNewTurn();
				break;		
			case addDamagePerRound:
				// userObject must be a non-null Integer here, since it is unboxed.
				int damage = (Integer) userObject;
				addDamagePerRound(damage);
				break;
			case addAngerCounter:
				addAngerCounter();
				break;
			}
		}
	}

	/**
	 * addAngerCounter reads the round's damage, so it sees the full sum only if it is called
	 * before this zeroes it.
	 */
	private void StartNewTurn(){
		resetDamagePerRound();
		activateAngerState();
	}

	private void resetDamagePerRound() {
		UserParams.GetInstance().setDamagePerRound(0);
	}

	private void resetAngerCounter() {
		UserParams.GetInstance().setAngerCounter(0);
	}
	

	private void addDamagePerRound(int damage) {
		UserParams.GetInstance().setDamagePerRound(
				UserParams.GetInstance().getDamagePerRound() + damage);
	}

	private void addAngerCounter() {
		if (UserParams.GetInstance().getDamagePerRound() >= 3) {
			resetAngerCounter();
		} else {
			UserParams.GetInstance().setAngerCounter(
					UserParams.GetInstance().getAngerCounter() + 1);
		}
	}
	
	/**
	 * Example: two rounds with under 3 damage raise the counter to 2, and the next StartNewTurn
	 * angers one monster and resets the counter to 0. The random index is inclusive of both ends,
	 * so any index from 0 to size-1 can be picked, and the monster list must not be empty.
	 */
	private void activateAngerState() {
		if (UserParams.GetInstance().getAngerCounter() >= 2) {		
			int maIndex = MathUtils.random(0,ScreenManager.GetGameScreen().GetMonsterActors().size()-1);
			ScreenManager.GetGameScreen().GetMonsterActors().get(maIndex).AddSpecialStateActor(new SpecialState(eSpecialState.anger, 1));
			resetAngerCounter();
		}
	}
}
