/*
 * Holds one high-score entry (points, date text, campaign name and win flag) and converts it to
 * and from libGDX JSON. The int constructor stamps the current date through a formatter shared by
 * all instances and takes the campaign name from the UserParams singleton. The empty constructor
 * lets Json create an instance and then fill it through read.
 */
package cyleren.and.delve.model.scoredata;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import cyleren.and.delve.user.UserParams;

public class Score implements Json.Serializable  {
	
	private int score;
	private String date;
	private String compaign;
	private static DateFormat dateFormat;
	private boolean win;
	Date d = new Date();
	
	public Score() {
	}
	
	public Score(int s){
		score = s;
		// Kept as year/month/day text with the four-digit year first, fixed when the entry is
		// made.
		date = dateFormat.format(new Date());
		compaign = UserParams.GetInstance().getCurrentCompaign().getName();
	}

	@Override
	public void write(Json json) {
		json.writeValue("score", score);
		json.writeValue("date", date);
		json.writeValue("compaign", compaign);
		json.writeValue("win", isWin());
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		score = jsonData.getInt("score");
		date = jsonData.getString("date");
		setWin(jsonData.getBoolean("win"));
		setCompaign(jsonData.getString("compaign"));
	}
	
	public int GetScore(){
		return score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	static{
		dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	}

	public String getCompaign() {
		return compaign;
	}

	public void setCompaign(String compaign) {
		this.compaign = compaign;
	}

	public boolean isWin() {
		return win;
	}

	public void setWin(boolean win) {
		this.win = win;
	}

}
