/*
 * Declares an empty public class with no fields or methods.
 */
package cyleren.and.delve.tools;

public class Box2DMapPopulatorSample {
}
