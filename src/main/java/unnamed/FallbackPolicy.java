/*
 * A Policy that adds no members of its own.
 */
package unnamed;

public class FallbackPolicy implements Policy {
}
