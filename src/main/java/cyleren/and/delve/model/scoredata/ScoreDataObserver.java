/*
 * Turns game events into counter updates on the ScoreData held by the UserParams singleton, which
 * CalculateScore later weights.
 */
package cyleren.and.delve.model.scoredata;

import cyleren.and.delve.user.UserParams;

public class ScoreDataObserver {
	
	public static void OnNotify(scoreCommand c){
		switch (c) {
			case herodie:
				herodie();
				break;
			case endround:
				endround();
				break;
			case resolveencounter:
				resolveencounter();
				break;
	
			// A constant without a case changes nothing.
			default:
				break;
			}
		}
	
	private static void endround(){
		// Each event raises its counter by exactly one; the other two handlers follow the same
		// read, increment, write steps.
		int num = UserParams.GetInstance().getScoreData().getRoundnumbers();
		UserParams.GetInstance().getScoreData().setRoundnumbers(++num);
	}
	
	private static void resolveencounter(){
		int num = UserParams.GetInstance().getScoreData().getEncounternumber();
		UserParams.GetInstance().getScoreData().setEncounternumber(++num);
	}
	
	private static void herodie(){
		int num = UserParams.GetInstance().getScoreData().getDienumber();
		UserParams.GetInstance().getScoreData().setDienumber(++num);
	}
	
	public static enum scoreCommand{
		herodie,
		endround,
		resolveencounter
	}

}
