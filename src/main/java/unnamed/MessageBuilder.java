package unnamed;

/**
 * Marks a builder of a protobuf-lite message.
 */
public interface MessageBuilder {
}
