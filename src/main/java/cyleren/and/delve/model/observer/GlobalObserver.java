/*
 * Routes global game commands from onNotify to handlers that change UserParams, the game and
 * dungeon screens, and the GamePhase held by delve.GameInstance. The handlers cover dungeon
 * completion and progression, and starting an encounter when the band touches a map object. They
 * also count down hero and monster special states each turn, clear battle-only hero states and
 * recharge skills. The rest clear monster traps, heal cavetrolls and run the loss check after a
 * hero dies. Encounters that end away from battle record their map name as done, so touching the
 * same object again starts nothing.
 */
package cyleren.and.delve.model.observer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.DiceActor;
import cyleren.and.delve.model.actors.HeroActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.g_compaign.Dungeon;
import cyleren.and.delve.model.g_compaign.Encounter;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.Hero;
import cyleren.and.delve.model.hero.Skill;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.SpecialStateObserver;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.monster.MonsterType;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.screenmanager.eScreen;
import cyleren.and.delve.user.UserParams;

public class GlobalObserver {

	private static GlobalObserver instance;
	/**
	 * Fixed list of fourteen phases, filled once by the static block below; callers can test a
	 * phase with contains.
	 */
	public static ArrayList<GamePhase> GamePhasesForSave = new ArrayList<GamePhase>();

	static {
		GamePhasesForSave.add(GamePhase.Dungeon);
		GamePhasesForSave.add(GamePhase.FirstRoll);
		GamePhasesForSave.add(GamePhase.SecondRoll);
		GamePhasesForSave.add(GamePhase.ThirdRoll);
		GamePhasesForSave.add(GamePhase.Attack);
		GamePhasesForSave.add(GamePhase.Lose);
		GamePhasesForSave.add(GamePhase.Win);
		GamePhasesForSave.add(GamePhase.GetExperience);
		GamePhasesForSave.add(GamePhase.LevelGained);
		GamePhasesForSave.add(GamePhase.DungeonWin);
		GamePhasesForSave.add(GamePhase.ItemReward);
		GamePhasesForSave.add(GamePhase.TrapDisarm);
		GamePhasesForSave.add(GamePhase.CheckQuest);
		GamePhasesForSave.add(GamePhase.Briefing);
	}

	public GlobalObserver() {

	}

	// get singleton instance
	public static GlobalObserver GetInstance() {
		if (instance == null) {
			instance = new GlobalObserver();
		}
		return instance;
	}

	public enum GlobalCommand {
		DungeonWin, IntersectWithMonster, NextDungeon, RemoveMonstersSpecialStates, ItemRewardEnd, TrapDisarmed, RemoveHeroesSpecialStatesEndOfBattle, RemoveHeroesSpecialStates, HeroDeath, RemoveMonsterTrap ,  FullRechargeSkill,RechargeSkill , ActivateAdditionalMonsterSkill;
	}

	/**
	 * userObject is used only by IntersectWithMonster, where it must be the map object's name as a
	 * String.
	 */
	public void onNotify(GlobalCommand c, Object userObject) {
		switch (c) {
		case DungeonWin:
			// Nothing happens until the dungeon reports Finished; the reward and band healing are
			// applied before the phase becomes DungeonWin.
			if (UserParams.GetInstance().getCurrentDungeon().Finished()) {
				Dungeon.GetReward();				
				UserParams.GetInstance().band.RestoreHealthAndRemoveSpecialState();
				delve.GameInstance.setCurrentPhase(GamePhase.DungeonWin);
			}			
			break;
		case IntersectWithMonster:
			String NameMapObject = (String) userObject;			
			
			// An encounter starts only when IsMonsterKilledOnDungeonMap returns false.
			if (!UserParams.GetInstance().IsMonsterKilledOnDungeonMap(NameMapObject)) {
				GoToEncounter(NameMapObject);
			}			
			break;
		case NextDungeon:
			if (UserParams.GetInstance().EndOfCompaign()) {
				GoToEndOfCompaign();
			} else {
				GoToNextDungeon();
			}
			break;
		case RemoveMonstersSpecialStates:
			ActivateAndRemoveSpecialStates();
			break;
		case RemoveHeroesSpecialStates:
			ActivateAndRemoveHeroesSpecialStates();
			break;
		case RemoveHeroesSpecialStatesEndOfBattle:
			RemoveHeroesSpecialStatesEndOfBattle();
			break;
		case ItemRewardEnd:
			ItemRewardEnd();
			break;
		case TrapDisarmed:
			TrapDisarmed();

			break;
		case HeroDeath:
			HeroDeath();
			break;
		case RemoveMonsterTrap:
			RemoveMonsterTrap();
			break;
		case FullRechargeSkill:
			RechargeHeroSkills(true);
			break;
		
		case RechargeSkill:
			RechargeHeroSkills(false);
			break;
		case ActivateAdditionalMonsterSkill:
			ActivateAdditionalMonsterSkill();
			break;
		}
	}

	/**
	 * Each living cavetroll heals 1 hp per call.
	 */
	private void ActivateAdditionalMonsterSkill() {
		ArrayList<MonsterActor> mactors = ScreenManager.GetGameScreen().GetMonsterActors();
		for (MonsterActor monsterActor : mactors) {
			if (monsterActor.getMonster().getType() == MonsterType.cavetroll && !monsterActor.getMonster().isDead()) {				
				monsterActor.HealMonster(1);				
			}
		}
	}

	/**
	 * Only skills whose unavailable value is above 0 are changed, so the value never drops below
	 * 0. Example: a value of 3 becomes 2 with RechargeSkill and 0 with FullRechargeSkill.
	 */
	private void RechargeHeroSkills(boolean fullrecharge) {

		for (Hero h : UserParams.GetInstance().band.CurrentHeroes) {
			for (Skill s : h.getSkills()) {
				if (s.getUnavailable()>0) {
					if (fullrecharge) {
						s.setUnavailable(0);
					}
					else{
						s.setUnavailable(s.getUnavailable()-1);
					}
				}
			}
		}		
	}

	private void RemoveMonsterTrap() {
		// Runs only for monster-trap encounters, where every monster actor is wounded by its full
		// current hp.
		if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.monstertrap) {			
			for (MonsterActor m : ScreenManager.GetGameScreen().GetMonsterActors()) {
				m.WoundMonster(m.getMonster().getCurrenthp());	
			}
		}
	}

	private void HeroDeath() {
		if (UserParams.GetInstance().band.AllHeroesAreDead()) {
			// Once every hero is dead, the switch to Lose waits one second in the stage's action
			// queue instead of happening at once.
			twod.stage.addAction(Actions.sequence(Actions.delay(1.0f), new Action() {
				@Override
				public boolean act(float delta) {
					delve.GameInstance.setCurrentPhase(GamePhase.Lose);
					return true;
				}

			}));
		}
	}

	private void RemoveHeroesSpecialStatesEndOfBattle() {
		// Matching states are collected first and removed in a second loop, so each hero's list
		// isn't changed while it is being iterated; deleted is reused and cleared for each hero.
		ArrayList<SpecialState> deleted = new ArrayList<SpecialState>();

		for (Hero h : UserParams.GetInstance().band.CurrentHeroes) {
			deleted.clear();
			for (SpecialState s : h.getSpecialStates()) {				
				if (SpecialState.RemovedOnTheEncOfBattle.contains(s.getType())) {					
					deleted.add(s);
				}
			}
			for (SpecialState s : deleted) {
				// Losing the sevendice state also takes the seventh die off the table.
				if (s.getType() == eSpecialState.sevendice) {
					RemoveSevenDice();
				} 
				h.getSpecialStates().remove(s);
			}
		}
	}

	/**
	 * Needs DiceActors to hold at least seven entries. The dice size drops to 6 and the first six
	 * actors are copied into a fresh array. The seventh actor is then removed from the stage by
	 * identity, and the shorter array is swapped in, so index 6 no longer exists.
	 */
	private void RemoveSevenDice() {
		UserParams.GetInstance().getDice().SetSizeOfDices(6);

		DiceActor dice7 = ScreenManager.GetGameScreen().DiceActors[6];

		DiceActor[] newDiceActors = new DiceActor[6];
		for (int i = 0; i < 6; i++) {
			newDiceActors[i] = ScreenManager.GetGameScreen().DiceActors[i];
		}

		twod.stage.getActors().removeValue(dice7, true);

		ScreenManager.GetGameScreen().DiceActors = newDiceActors;
	}

	private void TrapDisarmed() {
		// TrapDisarmed and ItemRewardEnd record the encounter's name as done, so
		// IntersectWithMonster won't start it again, and then return to the Dungeon phase.
		UserParams.GetInstance().AddKilledOnMapMonster(
				UserParams.GetInstance().getCurrentEncounter().getName());
		delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
	}

	private void ItemRewardEnd() {
		UserParams.GetInstance().AddKilledOnMapMonster(
				UserParams.GetInstance().getCurrentEncounter().getName());
		delve.GameInstance.setCurrentPhase(GamePhase.Dungeon);
	}

	private void ActivateAndRemoveHeroesSpecialStates() {
		ArrayList<SpecialState> removed = new ArrayList<SpecialState>();

		for (HeroActor heroActor : ScreenManager.GetGameScreen().HeroActors) {
			removed.clear();
			Hero hero = heroActor.getHero();
			if (hero != null) {
				// Each state fires its per-turn effect through SpecialStateObserver and then loses
				// one point of duration; states at 0 or below are removed afterwards. Example: a
				// duration of 2 fires on two calls and is removed on the second. Hero actors with
				// no hero are skipped.
				for (SpecialState specialState : hero.getSpecialStates()) {
					SpecialStateObserver
							.OnNotify(
									specialState,
									SpecialStateObserver.SpecialStateEvent.removeHeroesSpecialState,
									heroActor);

					specialState.setDuration(specialState.getDuration() - 1);

					if (specialState.getDuration() <= 0) {
						removed.add(specialState);
					}
				}
				for (SpecialState specialState : removed) {
					hero.getSpecialStates().remove(specialState);
				}
				heroActor.UpdateSpecialStateActors();
			}
		}
	}

	private void ActivateAndRemoveSpecialStates() {

		ArrayList<SpecialState> removed = new ArrayList<SpecialState>();

		ArrayList<MonsterActor> mactors = ScreenManager.GetGameScreen().GetMonsterActors();

		for (MonsterActor monsterActor : mactors) {

			removed.clear();
			// This is the same countdown as for heroes, applied to each monster's states, with the
			// monster actor passed to the observer.
			for (SpecialState specialState : monsterActor.getMonster().GetSpecialStates()) {

				SpecialStateObserver
						.OnNotify(
								specialState,
								SpecialStateObserver.SpecialStateEvent.removeHeroesSpecialState,
								monsterActor);

				specialState.setDuration(specialState.getDuration() - 1);

				if (specialState.getDuration() <= 0) {
					removed.add(specialState);
				}

			}
			for (SpecialState specialState : removed) {
				monsterActor.getMonster().GetSpecialStates().remove(specialState);
			}
			monsterActor.UpdateSpecialStateActors();
		}
	}

	private void GoToNextDungeon() {
		// The next dungeon is looked up from the current dungeon's map, and the band restarts at
		// position (0, 0) before the Briefing phase.
		Dungeon d = UserParams.GetInstance().getCurrentCompaign().GetNextDungeon(UserParams.GetInstance().getCurrentDungeon().getDungeonmap());
		UserParams.GetInstance().setCurrentDungeon(d);
		UserParams.GetInstance().setBandPositionInDungeon(new Vector2(0, 0));		
		delve.GameInstance.setCurrentPhase(GamePhase.Briefing);
		
	}

	private void GoToEndOfCompaign() {
	}

	// generate the encounter for the map object and switch to its screen
	public void GoToEncounter(String name) {		
		// Names containing "door" start nothing; otherwise the anger counter is reset first.
		if (!name.contains("door")) {
			AngerObserver.getInstance().onNotify(AngerObserver.angerCommand.resetAngerCounter, null);

			Encounter en = Encounter.GenerateEncounter(name);
			UserParams.GetInstance().setCurrentEncounter(en);

			// Each type is tested against the stored encounter in its own if. Monster and
			// monstertrap both open the game screen at FirstRoll, and a type with no branch only
			// leaves the encounter stored.
			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.monster) {
				ScreenManager.getInstance().show(eScreen.GAME);
				
				delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
			}

			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.monstertrap) {
				ScreenManager.getInstance().show(eScreen.GAME);
				
				delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
			}

			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.treasure) {
				ScreenManager.getInstance().show(eScreen.ITEM_REWARD);
				
				delve.GameInstance.setCurrentPhase(GamePhase.ItemReward);

			}
			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.trap) {
				ScreenManager.getInstance().show(eScreen.TRAPDISARM);				
				delve.GameInstance.setCurrentPhase(GamePhase.TrapDisarm);				
			}
			
			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.quest) {
				ScreenManager.getInstance().show(eScreen.QUEST);				
				delve.GameInstance.setCurrentPhase(GamePhase.CheckQuest);				
			}

			if (UserParams.GetInstance().getCurrentEncounter().getType() == Encounter.encounterType.lever) {
				// lever
				String currentEncounterName = UserParams.GetInstance().getCurrentEncounter().getName();
				String doorName = UserParams.GetInstance().getCurrentEncounter().getCondition();
		
				UserParams.GetInstance().AddKilledOnMapMonster(currentEncounterName);
				UserParams.GetInstance().AddKilledOnMapMonster(doorName);		
		
				ScreenManager.GetDungeonScreen().map.RemoveCollisionBlockByName(doorName);
				
				ScreenManager.GetDungeonScreen().map.CreatePathfindingArray();			
		
				twod.upTooltip.SetLabels(GetText.getString("presslever"));
				twod.upTooltip.ShowTooltip();

				// The tooltip stays for 2 s, then moves over 1 s to y = Size.Height.
				twod.upTooltip.addAction(Actions.sequence(Actions.delay(2f),
						Actions.moveTo(0, Size.Height, 1f)));
			}
		}
	}
}
