/*
 * Applies end-of-turn monster abilities and then advances the game phase. For EndTurn, every
 * living monster on the game screen is checked: a runonhit monster below max hp gets a flee
 * animation, and a selfdestroy or explodeon5 monster holding the matching special state loses all
 * its hp. With nothing queued, the phase is set at once. Otherwise the first ability action to
 * finish sets it, and the static firstaction flag keeps that to one change per notify.
 */
package cyleren.and.delve.model.monsterability;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.screenmanager.ScreenManager;
import cyleren.and.delve.user.UserParams;

public class MonsterAbilityObserver {

	private static MonsterAbilityObserver instance;
	private static boolean firstaction = false;
	private static boolean noactions = true;

	/**
	 * Public list of the three poison ability types, filled once by the static block below.
	 */
	public static ArrayList<AbilityType> poisonAbilities = new ArrayList<AbilityType>();

	static {
		poisonAbilities.add(AbilityType.poison1);
		poisonAbilities.add(AbilityType.poison2);
		poisonAbilities.add(AbilityType.poison3);
	}

	public MonsterAbilityObserver() {

	}

	// get singleton instance
	public static MonsterAbilityObserver GetInstance() {
		if (instance == null) {
			instance = new MonsterAbilityObserver();
		}
		return instance;
	}

	public enum MonsterAbilityCommand {
		EndTurn, RollDice;
	}

	/**
	 * Both flags are reset on each call, so last turn's values can't block this turn's phase
	 * change.
	 */
	public void OnNotify(MonsterAbilityCommand command) {
		firstaction = false;
		noactions = true;
		switch (command) {
		case EndTurn:			
			ActivateEndTurnMonsterAbility();
			// This is still true only when the scan queued no action; queued actions set the phase
			// later themselves.
			if (noactions) {
				SetGamePhaseAfterNotify();
			}

			break;
		}
	}

	private void ActivateEndTurnMonsterAbility() {
		UserParams.GetInstance().getCurrentEncounter();
		ScreenManager.GetGameScreen().UpdateMonsterActors();
		
		for (MonsterActor mactor : ScreenManager.GetGameScreen().GetMonsterActors()) {
			
			Monster monster = mactor.getMonster();

			if (!monster.isDeadOrFleed()) {
				
				// Each branch tests a different ability value, so at most one action is queued per
				// monster; losing any hp at all is enough to trigger the flee.
				if (monster.getAbilityType() == AbilityType.runonhit && monster.getCurrenthp()<monster.getMaxhp()) {
					// monster is fleed		
					noactions = false;
					mactor.addAction(getMonsterFlee());					
				}

				if (monster.getAbilityType() == AbilityType.selfdestroy
						&& SpecialState
								.HaveSpecialStateByType(monster.GetSpecialStates(),
										eSpecialState.selfdestroy)) {
					// monster self destroy
					noactions = false;
					mactor.addAction(getMonsterSelfDestroy());					
				}

				if (monster.getAbilityType() == AbilityType.explodeon5
						&& SpecialState
								.HaveSpecialStateByType(monster.GetSpecialStates(),
										eSpecialState.explode)) {
					// monster explodes
					noactions = false;					
					mactor.addAction(getMonsterSelfDestroy());					
				}
			}
		}
	}

	/**
	 * The outer action marks the monster fled and returns true at once. The queued sequence then
	 * wobbles it to 15 and -15 degrees and shrinks it to zero, taking 0.3 s for each step. It then
	 * removes the actor and sets the phase if it got there first, about 0.9 s after the start.
	 */
	private Action getMonsterFlee() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				MonsterActor m = (MonsterActor) getActor();
				m.getMonster().setFleed(true);
				m.addAction(Actions.sequence(
						Actions.rotateTo(15, 0.3f),
						Actions.rotateTo(-15, 0.3f),
						Actions.scaleTo(0, 0, 0.3f), 						
						new Action() {
							public boolean act(float d) {
								getActor().addAction(Actions.removeActor());
								if (firstaction == false) {
									firstaction = true;
									SetGamePhaseAfterNotify();									
								}
								return true;
							}
						}));
				
				return true;
			}
		};
	}

	/**
	 * Wounds the monster by exactly its current hp, then queues a step that sets the phase only if
	 * no other ability action has done so this turn.
	 */
	private Action getMonsterSelfDestroy() {
		return new Action() {
			@Override
			public boolean act(float delta) {
				MonsterActor m = (MonsterActor) getActor();
				m.WoundMonster(m.getMonster().getCurrenthp());
				m.addAction(Actions.sequence(						
						new Action(){
							public boolean act(float d) {
								if (firstaction == false) {
									firstaction = true;
									SetGamePhaseAfterNotify();									
								}								
								return true;
							}							
						}
						));
				return true;
			}
		};
	}
	
	/**
	 * Picks another FirstRoll while the current encounter still has a monster to fight, and
	 * otherwise GetExperience.
	 */
	private void SetGamePhaseAfterNotify() {
		if (UserParams.GetInstance().getCurrentEncounter().HaveMonsterToFight()) {
			delve.GameInstance.setCurrentPhase(GamePhase.FirstRoll);
		}
		else{
			delve.GameInstance.setCurrentPhase(GamePhase.GetExperience);	
		}					
	}
}
