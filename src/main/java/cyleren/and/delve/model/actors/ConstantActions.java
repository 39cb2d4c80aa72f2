/*
 * Declares an empty public class with no fields or methods.
 */
package cyleren.and.delve.model.actors;

public class ConstantActions {

}
