package unnamed;

/**
 * Marks a list that keeps primitive values unboxed in its own array.
 */
public interface ProtobufListMarker {
}
