/*
 * Holds the party of heroes with its shared experience and level, and answers questions across all
 * heroes. A new game fills the band from the current campaign's default hero types through
 * HeroGenerator and resets progress. Experience set later moves the level against the LevelArray
 * thresholds. Skill and state lookups scan the heroes in list order.
 */
package cyleren.and.delve.model.hero;

import java.util.ArrayList;

import cyleren.and.delve.model.dice.DiceCombination;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.heroskilleffects.SkillEffect;
import cyleren.and.delve.user.UserParams;

public class Band {
	/**
	 * The list is public and mutable; its order sets the 1-based numbering used by GetHeroByNumber
	 * and the search order of the skill lookups.
	 */
	public ArrayList<Hero> CurrentHeroes = new ArrayList<Hero>();

	// experience thresholds, indexed by band level
	public static final int[] LevelArray = new int[] {0,10,25,45,70,100,135,175,220,280,360,460};
	
	private int level = 0;
	private int experience = 0;
	
	public void GenerateNewGameBand(){
		// Clearing first means a repeated call replaces the band instead of appending to it.
		this.CurrentHeroes.clear();
		for (HeroType ht:UserParams.GetInstance().getCurrentCompaign().getDefaultband()){
			this.AddHero(HeroGenerator.GenerateHero(ht));
		}
		
		this.level = 0;
		this.experience = 0;
	}
	public boolean HaveUnSpentSkills(){
		return false;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getExperience() {
		return experience;
	}
	
	public void setExperience(int exp) {
		this.experience = exp;
		updateLevel();
	}
		
	private void updateLevel(){
		// The next threshold is checked once, so each call raises the level by at most one: level
		// 0 with experience set to 30 becomes level 1 here.
		if (this.experience>=LevelArray[level+1]){
			level++;
		}
	}
	
	public int GetCurrentLevelDifference(){
		// This is the width of the current level band, e.g. at level 2 it is 45 - 25 = 20; with
		// experience 30, GetExpirienceGainedOnThisLevel gives 30 - 25 = 5.
		return LevelArray[level+1]-LevelArray[level];
	}
	
	public int GetNextLevelDifference(){
		// This reads two entries ahead, so level + 2 must stay inside the 12-entry table.
		return LevelArray[level+2]-LevelArray[level+1];
	}
	
	public int GetExpirienceGainedOnThisLevel(){
		return this.experience - LevelArray[level];
	}
	
	public boolean LevelGained(){
    	// Predicts, without changing any state, whether the current encounter's experience would
    	// reach the next threshold: 8 plus an encounter worth 3 gives 11 >= 10, so true.
    	int futureExperience = this.getExperience()+UserParams.GetInstance().getCurrentEncounter().GetExperience();
    	return futureExperience>=LevelArray[this.getLevel()+1];
    }
	
	public void SetUpgradeSkills(){
		// Each hero chooses its upgrade type now, and Hero.UpgradeHero applies it later.
		for (Hero h:this.CurrentHeroes ){
			h.setUpgradeSkill();
		}
	}
	
	public Hero GetHeroByNumber(int i){
		// Takes a 1-based number and returns null when it exceeds the hero count.
		return i>this.CurrentHeroes.size()?null:this.CurrentHeroes.get(i-1);
	}
	
	public void AddHero(Hero h){
		this.CurrentHeroes.add(h);
	}
	
	/**
	 * Returns the first matching skill in hero order, or null when no hero has that type; the
	 * outer break stops at the first hit.
	 */
	public Skill GetSkillByTypeFromCurrentHeroes(SkillType t){
		Skill result = null;
		for (Hero h:CurrentHeroes){
			for (Skill skill : h.getSkills()){
				if (skill.getType()==t){
					result=skill;
					break;
				}
			}
			if (result!=null)
				break;
		}
		return result;
	}
	
	/**
	 * True when every hero is dead or carries the state, and also true for an empty band;
	 * Hero.AvailableForState relies on this.
	 */
	public boolean AllHeroesAreDeadOrContainState(eSpecialState estate){
		boolean result = true;
		for (Hero h : this.CurrentHeroes){
			if (h.getCurrentHealth()>0 && !h.HaveSpecialStateByType(estate))
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
	public boolean AllHeroesAreDead(){
		boolean res = true;
		// Scans all heroes without stopping early; an empty band counts as all dead.
		for (Hero h:this.CurrentHeroes ){
			if (h.getCurrentHealth()>0){
				res=false;
			}
		}
		return res;
	} 
	
	public void RestoreHealthAndRemoveSpecialState() {
		for (Hero h:this.CurrentHeroes ){
			// States are cleared before each hero's health is refilled to its maximum.
			h.ClearSpecialStates();
			h.setCurrentHealth(h.getMaxHealth());
		}
	}
	
	/**
	 * Matches the effect by reference and returns the first hit in hero order, or null.
	 */
	public Skill getSkillBySkillEffect (SkillEffect effect){
		Skill skill = null;
		for (Hero h:this.CurrentHeroes){
			for (Skill sk:h.getSkills()){
				if (sk.getSkillEffect()==effect){
					skill=sk;
					break;
				}
			}
			if (skill!=null) break;
		}		
		return skill;
	}
	
	/**
	 * Same first-match search as getSkillBySkillEffect, keyed on the dice combination.
	 */
	public Skill getSkillBySkillCombination(DiceCombination combination ){
		Skill skill = null;
		for (Hero h:this.CurrentHeroes){
			for (Skill sk:h.getSkills()){
				if (sk.getSkillCombination()==combination){
					skill=sk;
					break;
				}
			}
			if (skill!=null) break;
		}		
		return skill;

	}
	
}
