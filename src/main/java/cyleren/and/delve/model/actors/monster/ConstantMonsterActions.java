/*
 * Declares an empty class with no fields or methods.
 */
package cyleren.and.delve.model.actors.monster;

public class ConstantMonsterActions {
}
