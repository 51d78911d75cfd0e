/*
 * Marker interface with no methods; implementers only declare the type.
 */
package unnamed;

public interface Policy {
}
