package cyleren.and.delve.screen;

/**
 * What kind of data I show? Same screen but different contents.<br/>
 * Displays also after battle won action
 * 
 */

public enum InformationType {

	/** display, which experience was reward after winning battle*/
	experience, 
	/**
	 * Shown when the game is lost, together with the score.
	 */
	gamelost,
	/** evaded trap screens*/
	evadedtrap, 
	/**
	 * Shows the current dungeon's briefing text.
	 */
	brifing,
	/** displays when dungeon is won*/
	dungeonwin
}
