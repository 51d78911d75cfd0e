package unnamed;

/**
 * Builder of ResponseMessage; its NEW_BUILDER call makes one.
 */
public final class ResponseMessageBuilder implements MessageBuilder {
    // The argument is unused; ResponseMessage passes null.
    ResponseMessageBuilder(Object unused) {
    }
}
