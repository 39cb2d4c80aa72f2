/*
 * Models one hero: its type, current and maximum health, owned skills, active special states and a
 * pending upgrade choice. Health changes pass through setCurrentHealth, which clamps the value and
 * reports deaths to the global observer, so MaxHealth must be set before current health.
 * Band.SetUpgradeSkills makes each hero choose an upgrade type, and UpgradeHero later applies it
 * as extra health or as a new skill that replaces the one it supersedes. Combat, trap and
 * monster-trap skills are filtered against arrays on Skill.
 */
package cyleren.and.delve.model.hero;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;

import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.observer.GlobalObserver;
import cyleren.and.delve.model.scoredata.ScoreDataObserver;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.user.UserParams;

public class Hero {
	private HeroType type;

	private ArrayList<Skill>  Skills = new ArrayList<Skill>();

	private ArrayList<SpecialState> specialStates= new ArrayList<SpecialState>();	
	
	private int MaxHealth;
	private int CurrentHealth;
	/**
	 * Chosen by setUpgradeSkill and consumed by UpgradeHero; it is null until the first choice.
	 */
	private SkillType upgradeSkillType;
	
	public Hero(){
		
	}
	
	public Hero(HeroType t){
		this.setType(t);
	}
	public HeroType getType() {
		return type;
	}
	public void setType(HeroType type) {
		this.type = type;
	}
	
	public int getMaxHealth() {
		return MaxHealth;
	}
	public void setMaxHealth(int maxHealth) {
		this.MaxHealth = maxHealth;
	}
	public int getCurrentHealth() {
		return CurrentHealth;
	}	

	/**
	 * 
	 * @param correction correction value in HP
	 */
	public void CorrectCurrentHealth(int correction) {
		// Adds the correction, e.g. -2 on 3 HP gives 1, then reports a death to the score observer
		// on top of the global notice raised by setCurrentHealth.
		this.setCurrentHealth(this.getCurrentHealth()+correction);
		if (this.isDead())
			ScoreDataObserver.OnNotify(ScoreDataObserver.scoreCommand.herodie);
	}
	
	public void setCurrentHealth(int currentHealt) {
		this.CurrentHealth = currentHealt;
		// Clamps to MaxHealth, so MaxHealth must be set first: 5 with MaxHealth 4 stores 4.
		this.CurrentHealth = this.CurrentHealth>this.MaxHealth?this.MaxHealth:this.CurrentHealth;

		// Values at or below zero become 0 and raise HeroDeath on every such call, even for a hero
		// already at 0.
		if (this.CurrentHealth<=0){
			this.CurrentHealth=0;
			GlobalObserver.GetInstance().onNotify(GlobalObserver.GlobalCommand.HeroDeath, null);
		}
	}
	
	public ArrayList<Skill> getSkills() {
		return Skills;
	}
	
	public void setSkills(ArrayList<Skill> skills) {
		this.Skills = skills;
	}
	
	void setUpgradeSkill(){
		this.upgradeSkillType = GetSkillTypeForUpgrade();
	}
	
	private SkillType GetSkillTypeForUpgrade(){
		// Falls back to a random basic upgrade when there is no campaign preference or the
		// preferred type is already owned.
		SkillType result = GetPreferredSkillTypeForCompaign();
		// The preferred rogueDisableTrap is not offered again once its upgrade is owned.
		if (result==null||this.HaveSkillByType(result)||this.HaveSkillByType(SkillType.rogueDisableTrap2)){
			ArrayList<SkillType> basic = getBasicUpgradeList(this.getType());
			// Owned skills are dropped from the list except addOneHp, which stays repeatable: a
			// fighter owning armor draws from addOneHp and fighterCharge2.
			for (Skill skill:this.getSkills()){
				if (skill.getType()!=SkillType.addOneHp && basic.contains(skill.getType()))
					basic.remove(skill.getType());
			}
			// MathUtils.random with ints includes both ends, so the range covers every remaining
			// entry.
			int skindex = MathUtils.random(0, basic.size()-1);
			result = basic.get(skindex);
		}
		return result;
	}
	
	private SkillType GetPreferredSkillTypeForCompaign(){
		// Only a rogue in the campaign named dragonslayer gets a preferred type.
		return (UserParams.GetInstance().getCurrentCompaign().getName().equals("dragonslayer")&&this.getType()==HeroType.rogue)?SkillType.rogueDisableTrap:null;
	}
	
	public static ArrayList<SkillType> getBasicUpgradeList(HeroType ht){
		ArrayList<SkillType> res = new ArrayList<SkillType>();
		switch(ht){
		case fighter:
			res.add(SkillType.armor);
			res.add(SkillType.addOneHp);
			res.add(SkillType.fighterCharge2);
			break;
		case rogue:
			res.add(SkillType.armor);
			res.add(SkillType.addOneHp);
			res.add(SkillType.rogueDeactivateTrap2);
			res.add(SkillType.rogueCripplingStrike);
			break;
		case cleric:
			res.add(SkillType.clericHeal);
			res.add(SkillType.addOneHp);
			res.add(SkillType.clericMiracle);
			res.add(SkillType.clericMinorHeal2);
			break;
		case wizard:
			res.add(SkillType.wizardFireball);
			res.add(SkillType.wizardMeteorShower);
			res.add(SkillType.addOneHp);
			res.add(SkillType.wizardRayOfFrost2);
			break;
		case druid:
			res.add(SkillType.addOneHp);
			res.add(SkillType.armor);
			res.add(SkillType.druidNatureFury);
			break;
		}
		return res;
	}
	
	public SkillType getUpgradeSkillType() {
		return upgradeSkillType;
	}
	
	public void UpgradeHero(){
		if (this.upgradeSkillType == SkillType.addOneHp)
		{
			// Maximum health is raised first so the extra point of current health is not clamped
			// away.
			this.setMaxHealth(this.getMaxHealth()+1);
			this.setCurrentHealth(this.getCurrentHealth()+1);
		}
		else
		{
			this.AddNewSkill(new Skill(this.getUpgradeSkillType()));
		}
	}
	
	public void AddNewSkill(Skill skill){
		this.Skills.add(skill);
		// Adding a skill also removes the skill that Skill.UpgradedMap maps the new type to, so an
		// upgrade replaces its lower version.
		RemoveUpgradedSkill(skill.getType());
	}
	
	private void RemoveUpgradedSkill(SkillType type){
		if (Skill.UpgradedMap.containsKey(type)){
			SkillType removedType = Skill.UpgradedMap.get(type);
			RemoveSkillByType(removedType);
		}
	}
	
	private void RemoveSkillByType(SkillType t){
		for (Skill s:this.Skills){
			if (s.getType() == t){
				this.Skills.remove(s);
				// Breaking right after the removal ends the for-each before it steps over the
				// changed list, and limits removal to the first match.
				break;
			}
		}
	}
	
	
	public ArrayList<SpecialState> getSpecialStates() {
		// The list is recreated if it was set to null; the other state methods use the field
		// directly.
		if (this.specialStates==null)
			this.specialStates = new ArrayList<SpecialState>();
		return this.specialStates;
	}
	
	public void RemoveSpecialStateByType(eSpecialState state){
		// Matches are collected first and removed afterwards, so the list is not changed while it
		// is being iterated.
		ArrayList<SpecialState> deleted = new ArrayList<SpecialState>();
		for (SpecialState sp: this.specialStates){
			if (sp.getType()==state)
				deleted.add(sp);
		}
		for (SpecialState sp: deleted){
			this.specialStates.remove(sp);
		}
	}
	
	public void setSpecialStates(ArrayList<SpecialState> specialStates) {
		this.specialStates = specialStates;
	}
	
	public void AddSpecialState(SpecialState sp){
		// States of type hitted are never stored.
		if (sp.getType()!=eSpecialState.hitted)
			this.specialStates.add(sp);
	}
	
	public boolean HaveSpecialStateByType(eSpecialState eState){
		boolean result = false;
		for (SpecialState s:this.specialStates){
			if (s.getType()==eState){
				result=true;
				break;
			}
		}
		return result;
	}
	
	public boolean AvailableForState(eSpecialState estate){
		// A dead hero is unavailable and one without the state is available; one with it counts
		// only if every living hero has it too, e.g. A asleep and B awake and alive leaves A
		// unavailable for sleep.
		return this.getCurrentHealth()<=0?false:this.HaveSpecialStateByType(estate)?
				UserParams.GetInstance().band.AllHeroesAreDeadOrContainState(estate):
				true;
	}
	
	public void ClearSpecialStates(){
		this.specialStates.clear();
	}

	public boolean AvailableToSkillUse(){
		return this.getCurrentHealth()>0&&!this.HaveSpecialStateByType(eSpecialState.tangled)
				&&!this.HaveSpecialStateByType(eSpecialState.sleep);
	}	
	
	public boolean isDead(){
		return this.getCurrentHealth()<=0;
	}
	
	public ArrayList<Skill> getCombatSkills(){
		ArrayList<Skill> cskills = new ArrayList<Skill>();
		for (Skill sk:this.getSkills()){
			// Arrays.binarySearch needs Skill.combatSkills sorted by SkillType declaration order,
			// since enums compare by ordinal; the same holds for the trap arrays below.
			if(Arrays.binarySearch(Skill.combatSkills, sk.getType())>=0){
				cskills.add(sk);
			}
		}
		return cskills;
	}
	
	public ArrayList<Skill> getRogueSkills(){
		ArrayList<Skill> cskills = new ArrayList<Skill>();
		for (Skill sk:this.getSkills()){
			if(Arrays.binarySearch(Skill.disarmTrapSkills, sk.getType())>=0){
				cskills.add(sk);
			}
		}
		return cskills;
	}
	
	public boolean HaveSkillByType(SkillType t){
		boolean result = false;
		for (int i=0;i<this.getSkills().size();i++){
			Skill skill = this.getSkills().get(i);
			if (skill.getType()==t){
				result=true;
				break;
			}
		}
		return result;
	}
	
	public eSpecialState ConvertHittedSpecialStateToDeflected(){
		if (this.HaveSkillByType(SkillType.armor)){
			// With armor, a roll of 6 on a 1 to 6 die turns a hit into a deflection, a 1 in 6
			// chance.
			int rollresult = MathUtils.random(1, 6);
			if (rollresult == 6)
				return eSpecialState.deflected;
		}
		return eSpecialState.hitted;
	}
	
	public ArrayList<Skill> getMonsterTrapSkills(){
		ArrayList<Skill> cskills = new ArrayList<Skill>();
		for (Skill sk:this.getSkills()){
			if(Arrays.binarySearch(Skill.MonsterTrapSkills, sk.getType())>=0){
				cskills.add(sk);
			}
		}
		return cskills;
	}

	public String getName(){
		// Looks up localized text by key, e.g. heroclass_wizard for a wizard.
		return GetText.getString("heroclass_"+this.type.toString());
	}
	
	public String getDescritpion(){
		return GetText.getString("heroclass_descr_"+this.type.toString());
	}
}
