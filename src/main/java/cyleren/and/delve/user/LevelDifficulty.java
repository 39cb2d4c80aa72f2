/*
 * Two difficulty settings; new games and new campaigns start on normal.
 */
package cyleren.and.delve.user;

public enum LevelDifficulty {
    normal,
    hard
}
