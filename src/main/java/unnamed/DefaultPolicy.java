/*
 * A Policy that adds no members of its own.
 */
package unnamed;

public class DefaultPolicy implements Policy {
}
