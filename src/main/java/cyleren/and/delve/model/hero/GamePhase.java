/*
 * Enumerates the phases the game can be in, from dungeon and dice rolls to combat, rewards and end
 * states.
 */
package cyleren.and.delve.model.hero;

public enum GamePhase {
	Dungeon,
	FirstRoll,
	SecondRoll,
	ThirdRoll,
	Attack,
	MonsterAttack,
	Lose,
	Win,
	SkillUse,
	EndOfBattleTurn,
	GetExperience,
	LevelGained,
	DungeonWin,
	MonsterBackupArrived,
	ItemReward,
	TrapDisarm,
	Briefing,
	CheckQuest,
	ChooseAdvancedRules;

}
