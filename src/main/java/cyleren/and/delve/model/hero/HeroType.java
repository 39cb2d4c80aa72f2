/*
 * Lists the five hero classes that decide starting skills and health.
 */
package cyleren.and.delve.model.hero;

public enum HeroType {
    fighter,
    rogue,
	cleric,
	wizard,
	druid;

}
