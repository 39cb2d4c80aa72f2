/*
 * Counts rounds, resolved encounters and hero deaths for the current game, and turns them once
 * into a weighted score. It also keeps a static table of the best 20 scores, highest first, stored
 * as a JSON string in libGDX Preferences. Load has to run before InsertHiScore or CalculateScore,
 * since ScoresList stays null until then. CalculateScore inserts its result into the table, and
 * every insert ends with Save writing the table out.
 */
package cyleren.and.delve.model.scoredata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.user.LevelDifficulty;
import cyleren.and.delve.user.UserParams;

public class ScoreData {
	
	public static int XPmultiplier = 10;
	public static int RoundNumbersMultiplier = -3;
	public static int EncounterNumberMultiplier = 2;
	public static int DieNumberMultiplier = -4;

	private int roundnumbers;
	private int encounternumber;
	private int dienumber;
	private boolean end;
	
	private int score;
		
	public static ArrayList<Score> ScoresList;
	
	private static String preferenceName(){
		return "cyleren_and_delve_hiscores";
	}
	
	public static void Load(){

		Preferences prefs = Gdx.app.getPreferences(preferenceName());
		// Preferences return an empty string for a missing key, so a first run starts with an
		// empty table.
		String tekstring = prefs.getString("hiscores");
		if (tekstring.equals(""))
			ScoresList = new ArrayList<Score>();		
		else{
			Json js = new Json();
			ScoresList = js.fromJson(ArrayList.class, tekstring);
		}
	}
	
	public static void Save(){
		Preferences prefs = Gdx.app.getPreferences(preferenceName());
		Json j = new Json();
		String hs = j.toJson(ScoresList);
		prefs.putString("hiscores", hs);
		prefs.flush();
	}

	public static void InsertHiScore(int h, boolean win){
		Score inserted = new Score(h);
		inserted.setWin(win);
		
		
		//write into zero place
		if (ScoresList.size() == 0){
			ScoresList.add(0, inserted);
			Save();
		}
		else
		{
			//search and write place for hiscore
			for (int i = (ScoresList.size() - 1); i >= 0; i--)
			{
				Score tekhs = ScoresList.get(i);
				if (tekhs.GetScore() > inserted.GetScore())
				{
					ScoresList.add(i + 1, inserted);
					//remove last if more than 20
					if (ScoresList.size() > 20)
						ScoresList.remove(20);
					Save();
					return;
				}
			}
			//write very first place
			ScoresList.add(0, inserted);
			//remove last if more than 20
			if (ScoresList.size() > 20)			
				ScoresList.remove(20);
			
			Save();
		}
	}
	
	public ScoreData(){
		setRoundnumbers(0);
		setEncounternumber(0);
		setDienumber(0);
		setEnd(false);
		setScore(0);
	}

	public void CalculateScore(boolean win){
		//calculate only once
		if (!isEnd()){
			// Set before anything else, so later calls do nothing until Reset clears it.
			setEnd(true);
			//(XP + rounds + encounters + deaths, each weighted) * campaign difficulty * level difficulty
		
			int XPRes = UserParams.GetInstance().band.getExperience() * ScoreData.XPmultiplier;
			int RoundRes = getRoundnumbers() * ScoreData.RoundNumbersMultiplier;
			int EncounterRes = getEncounternumber() * ScoreData.EncounterNumberMultiplier;
			int DieNumRes = getDienumber() * ScoreData.DieNumberMultiplier;
			// Example: experience 12, 5 rounds, 4 encounters and 1 death give 120 - 15 + 8 - 4 =
			// 109; with campaign factor 1.5 and hard level 1.2 that is 196.2, truncated to 196.
			float resFloat = (int)((XPRes + RoundRes + EncounterRes + DieNumRes) * UserParams.GetInstance().getCurrentCompaign().getDiff() * getUserParamsDifficultyMult());
			int res = (int)resFloat;
			setScore(res);
			
			//Add hi score
			InsertHiScore(res, win);
			// The autosave keeps the flag, so resuming the final screen does not record it again.
			delve.GameInstance.SaveGame();
		}
	}
	
	private float getUserParamsDifficultyMult(){
		float mul = 1f;
		
		// Only hard raises the factor, to 1.2; any other level difficulty keeps 1.
		if ((UserParams.GetInstance().getLevelDifficulty() != LevelDifficulty.normal)
		&& (UserParams.GetInstance().getLevelDifficulty() == LevelDifficulty.hard))
			mul= 1.2f;
		
		return mul;
	}
	
	/**
	 * Clears the counters and the end flag, so a new game's score is recorded. The score is kept.
	 */
	public void Reset(){
		setEnd(false);
		setRoundnumbers(0);
		setEncounternumber(0);
		setDienumber(0);
	}
	
	public int getRoundnumbers() {
		return roundnumbers;
	}

	public void setRoundnumbers(int roundnumbers) {
		this.roundnumbers = roundnumbers;
	}

	public int getEncounternumber() {
		return encounternumber;
	}

	public void setEncounternumber(int encounternumber) {
		this.encounternumber = encounternumber;
	}

	public int getDienumber() {
		return dienumber;
	}

	public void setDienumber(int dienumber) {
		this.dienumber = dienumber;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
}
