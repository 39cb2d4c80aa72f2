/*
 * Holds one status effect on a combatant: its type, a duration in turns, two integer arguments
 * that default to 1, and a counter that starts at 0. A static list, filled once when the class
 * loads, holds three types. A static helper scans a list of states for a type. The name and
 * description are fetched from localized text keys built from the type.
 */
package cyleren.and.delve.model.hero.state;

import java.util.ArrayList;

import cyleren.and.delve.resource.GetText;

public class SpecialState {
	static public ArrayList<eSpecialState> RemovedOnTheEncOfBattle = new ArrayList<eSpecialState>();
	static { //special states which should be removed at the end of combat
		RemovedOnTheEncOfBattle.add(eSpecialState.sevendice);
		RemovedOnTheEncOfBattle.add(eSpecialState.sleep);
		RemovedOnTheEncOfBattle.add(eSpecialState.tangled);
	}

	private eSpecialState Type;
	private int Duration;
	/**
	 * The arguments start at 1, so a constructor that leaves one out keeps 1. The three-argument
	 * constructor sets only Argument.
	 */
	private int Argument = 1;
	private int Argument2 = 1;
	private int Counter = 0;
	
	public SpecialState(){}

	public SpecialState(eSpecialState t, int dur){
		this.setType(t);
		this.setDuration(dur);
	}
	 
	public SpecialState(eSpecialState t, int dur, int a){
		this.setType(t);
		this.setArgument(a);
		this.setDuration(dur);
	}
	 
	public SpecialState(eSpecialState t, int dur, int a, int a2){
		this.setType(t);
		this.setArgument(a);
		this.setArgument2(a2);
		this.setDuration(dur);
	}
 
	/**
	 * Stops at the first match. An empty list gives false, and a null list throws when the loop
	 * starts.
	 */
	static public boolean HaveSpecialStateByType(ArrayList<SpecialState> specialStates, eSpecialState eState){
		boolean res = false;
		for(SpecialState s:specialStates){
			if (s.getType() == eState){ 
				res = true;
				break;
			}
		}
		return res;
	}
		
	public String GetName(){
		// The key is built from the enum constant's name, so type sleep reads
		// special_state_sleep_name. A null type throws here.
		return GetText.getString("special_state_" + this.getType().toString() +"_name");
	}
	
	public String GetDescription(){
		String res = GetText.getString("special_state_"+this.getType().toString()+"_description");
		// The duration line is added only for positive durations, so a duration of 0 or less shows
		// the description alone.
		if (Duration > 0) res += "\n\n"+ GetText.getString("duration")+ ": "+this.getDuration()+" "+GetText.getString("turns");
		return res;
	}
	
	public eSpecialState getType() {
		return Type;
	}

	public void setType(eSpecialState t) {
		this.Type = t;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public int getArgument() {
		return Argument;
	}

	public void setArgument(int argument) {
		Argument = argument;
	}

	public int getArgument2() {
		return Argument2;
	}

	public void setArgument2(int argument2) {
		Argument2 = argument2;
	}

	public int getCounter() {
		return Counter;
	}

	public void setCounter(int counter) {
		Counter = counter;
	}
 
}
