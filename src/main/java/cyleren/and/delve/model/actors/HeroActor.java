/*
 * Renders one hero's card in the scene graph: a background, a portrait, a heart-based health bar,
 * skill icons and special-state icons. setHero reads the current encounter to pick a view mode,
 * then rebuilds the skill groups for that mode and the health bar; with no hero only the card
 * background is drawn. Health changes go through CorrectHeroHP, which pulses the bar and, midway
 * through, updates the hero's health, the hearts and the portrait, while firing audio and anger
 * notifications at once. The skill and state groups are cleared and refilled on each rebuild.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import cyleren.and.delve.model.actors.monster.SpecialStateActor;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.HeroType;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.SkillType;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.observer.AngerObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.user.UserParams;

public class HeroActor extends Group{

	public static final float heroWidth = 3f;
	public static final float heroHeight = 4.5f;
	private Hero hero;
	private HeroViewMode viewMode;
	private Group skillGroup = new Group();
	private Group specialStateGroup = new Group();
	private Group rogueSkills = new Group();
	private Group hpbar = new Group();
	private SimpleActor portrait = new SimpleActor(Assets.Tools.findRegion("skull"));
	public static final float heroImageSize = 1.8f;
	public static final float heroBorder = 0.1f;
	/**
	 * Side of each heart icon; UpdateHealthBar also uses it as the row height.
	 */
	public static float hpPointSize = 0.4f;

	public static float skillWidth = 1.0714285f;
	/**
	 * 0.9 of the 3-wide card, so special states sit at x 2.7.
	 */
	public static float specialStateGroupX = 0.9f * heroWidth;
	public static float specialStateGroupY = 2.7f;
	
	/**
	 * Groups are added in order and raised with toFront, so rogue skills draw above combat skills,
	 * which draw above special states; the health bar is attached later, by UpdateHealthBar.
	 */
	public HeroActor(){
		portrait.setPosition(heroBorder, 2.34f);
		portrait.setSize(heroImageSize, heroImageSize);
		addActor(portrait);
		// The mode is taken from the current encounter even before any hero is set.
		setViewMode();
		
		setWidth(heroWidth);
		setHeight(heroHeight);
		
		addActor(specialStateGroup);
		specialStateGroup.setPosition(specialStateGroupX,specialStateGroupY);
		specialStateGroup.toFront();
		
		addActor(skillGroup);
		skillGroup.setPosition(0f, 0f);
		skillGroup.toFront();
		
		addActor(rogueSkills);
		rogueSkills.setPosition(0f, 0f);
		rogueSkills.toFront();
	}
	
	public void DeselectRogueSkillActors(){
		ArrayList<SkillActor> tekSkills = GetRogueSkillActors();
		for (SkillActor s:tekSkills){
			s.setSelected(false);
		}
	}
	
	public void IndicateArmorUse(){
		SkillActor armorSa = GetSkillActor(SkillType.armor);
		// scaleBy is relative, so a scale of 1 grows to 2.3 over 0.3 s before scaleTo brings it
		// back to 1.
		armorSa.addAction(Actions.sequence(Actions.scaleBy(1.3f, 1.3f, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
	}
	
	public void healHero(final int argument){
		getHero().CorrectCurrentHealth(argument);
	}

	/**
	 * Sound and anger notifications fire immediately, while the health change itself waits until
	 * the 0.1 s grow step of the pulse has run.
	 */
	public void CorrectHeroHP(final int change){
		// pulse the health bar, then apply the change once the first scale step is done
		hpbar.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), new Action(){
			@Override
			public boolean act(float delta) {
		        // The action's target is hpbar, whose parent is this card because UpdateHealthBar
		        // attached it.
		        HeroActor thisHeroActor = ((HeroActor)getTarget().getParent());
		        
		        thisHeroActor.getHero().CorrectCurrentHealth(change);
		        thisHeroActor.UpdateHealthBar();
		        thisHeroActor.SetPortraitRegion();

				return true;
			}}, Actions.scaleTo(1f, 1f, 0.1f)));
		// Zero counts as damage: it plays the pain sound and reports an amount of 0.
		if (change > 0){
			AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_GETHEALTH);
		} else {
			// Damage reaches AngerObserver as a positive amount, e.g. change -2 adds 2.
			AngerObserver.getInstance().onNotify(AngerObserver.angerCommand.addDamagePerRound, -change);
			AudioHeroPain();
		}
	}
	
	private void AudioHeroPain(){
    	// The pain voice is chosen from the hero type alone.
    	if (getHero().getType() == HeroType.cleric){
    		AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_PAIN_WOMENHURT);
    	} else {
    		AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play, AudioObserver.AudioTypeEvent.SFX_PAIN_MANHURT);
    	}
	}
	
	public void UpdateHealthBar(){

		// Hearts are rebuilt from scratch only when there are more than the max health; otherwise
		// existing hearts are reused and any missing ones appended.
		if (hpbar.getChildren().size > hero.getMaxHealth()){
			hpbar.clear();
		}
		
		for (int i=0;i<hero.getMaxHealth();i++){
			String texturename;
			if (i < hero.getCurrentHealth()){
				texturename = "heart";
			} else {
				texturename = "wound";
			}
			
			SimpleActor heart;
			if (i>=hpbar.getChildren().size){
				heart = new SimpleActor(Assets.Tools.findRegion(texturename));
				heart.setSize(hpPointSize, hpPointSize);
				heart.setOrigin(hpPointSize * 0.5f, hpPointSize * 0.5f);
				hpbar.addActor(heart);
			} else {
				heart = (SimpleActor) hpbar.getChildren().get(i);
				heart.setRegion(Assets.Tools.findRegion(texturename));
			}
			
			// two hearts per row, rows going down
			int divI = i / 2 + 1;
			int restI = i % 2;
			float borderX = restI * (hpPointSize + heroBorder) + heroBorder;
			float borderY = -divI * hpPointSize;

			heart.setPosition(borderX, borderY );
			heart.act(0);
		}
		
		// Calling addActor on each update is what first attaches hpbar; at y 4.3 the first row (y
		// offset -0.4) starts at 3.9 and further rows go down the card.
		addActor(hpbar);
		hpbar.setPosition(1.756f, 4.3f);
		hpbar.toFront();
		
	}
	
	public ArrayList<SkillActor> GetRogueSkillActors(){
		ArrayList<SkillActor> res = new ArrayList<SkillActor>();
		// Only SkillActor children are collected; other actors in the group are skipped.
		for (Actor a:rogueSkills.getChildren()){
			if (a instanceof SkillActor){
				res.add((SkillActor)a);
			}
		}
		return res;
	}
	
	public Hero getHero() {
		return hero;
	}

	/**
	 * The view mode is refreshed first because UpdateSubGroups branches on it.
	 */
	public void setHero(Hero hero) {
		setViewMode();
		// Listeners are cleared on the card itself; the tooltip listener is attached to the
		// portrait instead.
		this.clearListeners();
		
		
		this.hero = hero;
		
		SetPortraitRegion();

		// With a null hero the old groups are left in place, but draw then skips all children.
		if (hero != null){
			UpdateSubGroups();
			UpdateHealthBar();
			
			portrait.addCaptureListener(classTooltipListener);
			toFront();
		}
	}
	
	/**
	 * combat shows combat skills and states, disarmtrap only rogue skills, disarmmonstertrap
	 * monster-trap skills and states.
	 */
	public void UpdateSubGroups(){
		skillGroup.clear();
		specialStateGroup.clear();
		rogueSkills.clear();
		
		if (getViewMode() == HeroViewMode.combat){
			UpdateCombatSkillActors();
			UpdateSpecialStateActors();
		}
		if (getViewMode() == HeroViewMode.disarmtrap){
			UpdateRogueSkills();
		}
		if (getViewMode() == HeroViewMode.disarmmonstertrap){
			UpdateDisarmMonsterSkills();
			UpdateSpecialStateActors();
		}

		
	}

	/**
	 * One static listener shared by every card; the touched portrait's parent is taken to be its
	 * HeroActor.
	 */
	private static InputListener classTooltipListener = new InputListener(){
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			event.setBubbles(true);
			Hero h =  ((HeroActor)event.getTarget().getParent()).getHero();
			// Without a hero the touch is consumed and no tooltip is shown.
			if (h == null) return true;
			twod.tooltip.SetLabels(h.getName(), h.getDescritpion());		
			twod.tooltip.ShowTooltip();
			return super.touchDown(event, x, y, pointer, button);
		}
	};
	
	private void SetPortraitRegion(){
		// The skull stands for both no hero and a hero at zero or less health; otherwise the
		// region is looked up by the hero type's name.
		if (hero == null){
			portrait.setRegion(Assets.Tools.findRegion("skull"));
		} else {
			if (hero.getCurrentHealth()>0){
				portrait.setRegion(Assets.HeroesClasses.findRegion(hero.getType().toString()));
			} else {
				portrait.setRegion(Assets.Tools.findRegion("skull"));
			}
		}
	}
	
	private void UpdateDisarmMonsterSkills() {
		
		// These go into skillGroup, so GetSkillActor and ResetSkillActors treat them like combat
		// skills.
		ArrayList<Skill> monstertrapskills = hero.getMonsterTrapSkills();
		for (int i=0;i<monstertrapskills.size();i++){
			Skill tekskill = monstertrapskills.get(i);
			SkillActor sActor = new SkillActor(tekskill);
			skillGroup.addActor(sActor);
			SetSkillPosition(sActor, i, monstertrapskills.size());
			sActor.toFront();
		}
	}
	
	private void UpdateRogueSkills(){
		// This local list shadows the field; this.rogueSkills below is the group.
		ArrayList<Skill> rogueSkills = hero.getRogueSkills();
		for (int i=0;i<rogueSkills.size();i++){
			Skill tekskill = rogueSkills.get(i);
			SkillActor sActor = new SkillActor(tekskill);
			this.rogueSkills.addActor(sActor);
			SetSkillPosition(sActor, i, rogueSkills.size());
			sActor.AddEventDisarmSkillSelected();
			sActor.toFront();
		}
	}
	
	public void UpdateSpecialStateActors(){
		specialStateGroup.clear();
		for (SpecialState s:getHero().getSpecialStates()){
			// Passing false keeps the states already on the hero from being added to it a second
			// time.
			AddSpecialStateActor(s,false);
		}
	}
	
	private void UpdateCombatSkillActors(){
		ArrayList<Skill> combatSkills = hero.getCombatSkills();
		for (int i=0;i<combatSkills.size();i++){
			Skill tekskill = combatSkills.get(i);
			SkillActor sActor = new SkillActor(tekskill);
			skillGroup.addActor(sActor);
			SetSkillPosition(sActor, i, combatSkills.size());
			sActor.toFront();
		}
	}
	
	// more than two skills: first two on the upper row, the rest on the lower row
	private void SetSkillPosition(SkillActor sActor, int i, int skillnumber){
		// E.g. with 3 skills, i = 1 sits at (1.5, 1.386) and i = 2 at (0.214, 0.2); with 2 skills,
		// i = 1 sits at (1.5, 0.643).
		if (skillnumber > 2){
			if (i>1){
				sActor.setPosition(0.2f * skillWidth + (i - 2)*1.2f*skillWidth, 0.2f);
			} else {
				sActor.setPosition(0.2f * skillWidth + i*1.2f*skillWidth, 0.1f + 1.2f*skillWidth);
			}
		} else {
			sActor.setPosition(0.2f * skillWidth + i*1.2f*skillWidth, 0.6f * skillWidth);
		}
	}
	
	public enum HeroViewMode{
		combat, disarmtrap, disarmmonstertrap;
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {
	    	// The card background is drawn even when no hero is set.
	    	batch.draw(Assets.Tools.findRegion("herocard"), getX(), getY(), getOriginX(), getOriginY(),
	                 getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			if (hero != null)
			super.draw(batch, parentAlpha);
	}

	/**
	 * skillGroup is searched before rogueSkills; the first matching type wins, and null means
	 * neither group has it.
	 */
	public SkillActor GetSkillActor(SkillType type){
		for (Actor a:skillGroup.getChildren()){
			if (((SkillActor)a).getSkill().getType() == type){
				return (SkillActor)a;
			}
		}
		for (Actor a:rogueSkills.getChildren()){
			if (((SkillActor)a).getSkill().getType() == type){
				return (SkillActor)a;
			}
		}
		return null;
	}
	
	public void SetSkillActorsDeselected(){
		for (Actor a:skillGroup.getChildren()){
			if (a instanceof SkillActor)
			((SkillActor)a).setSelectedCombat(false);
		}
	}
	
	public void SetSkillActors_ShowTooltip(){
		// Each combat skill ends deselected with only the shared tooltip listener attached.
		for (Actor a:skillGroup.getChildren()){
			if (a instanceof SkillActor){
				((SkillActor)a).setSelectedCombat(false);
				a.clearListeners();
				a.addListener(SkillActor.ShowTooltip);
			}
		}
	}
	
	public void ResetSkillActors(){
		// Only skillGroup is reset; rogue skill actors keep their used flag.
		for (Actor a:skillGroup.getChildren()){
			if (a instanceof SkillActor) ((SkillActor)a).setUsed(false);
		}
	}
	
	/**
	 * States stack upward, each placed at its height times the number already in the group, e.g.
	 * the third at 2 * height.
	 */
	public void AddSpecialStateActor(SpecialState s, boolean addSpecialState){
		if (addSpecialState){
			getHero().AddSpecialState(s);
		}

		SpecialStateActor sa = new SpecialStateActor(s);
		sa.setPosition(0f, sa.getHeight()*specialStateGroup.getChildren().size);
		specialStateGroup.addActor(sa);
	}
	
	public void ClearSpecialStatesGroup(){
		specialStateGroup.clear();
	}

	public HeroViewMode getViewMode() {
		return viewMode;
	}

	public void setViewMode() {
		// Any encounter type other than trap or monstertrap, or no encounter at all, gives combat.
		HeroViewMode currentViewMode = HeroViewMode.combat;
		
		if ((UserParams.GetInstance().getCurrentEncounter()!=null)){
			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.trap){
				currentViewMode = HeroViewMode.disarmtrap;
			}
			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.monstertrap){
				currentViewMode = HeroViewMode.disarmmonstertrap;
			}
		}
		
		this.viewMode = currentViewMode;
	}
	
	
}
