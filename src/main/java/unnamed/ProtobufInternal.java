package unnamed;

public final class ProtobufInternal {
    /**
     * The shared empty byte array.
     */
    public static final byte[] bytes = new byte[0];
}
