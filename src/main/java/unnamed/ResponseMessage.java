/*
 * Lite message holding a list of elements, a response code and a token, with one registered
 * default instance that also creates builders. The static setters record set scalar fields in
 * presenceBits, bit 1 for the code and bit 2 for the token, so setting both gives 3.
 */
package unnamed;

import java.util.Objects;

public final class ResponseMessage extends LiteMessage implements MessageLike {
    private static final ResponseMessage DEFAULT_INSTANCE;
    private MessageList elements = LiteMessage.emptyList();
    private int responseCode;
    private int presenceBits;
    private String token = "";


    static {
        ResponseMessage defaultInstance = new ResponseMessage();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ResponseMessage.class, defaultInstance);
    }

    public static void addAllElements(ResponseMessage message, Iterable iterable) {
        MessageList messageList = message.elements;
        // The list may be frozen, so a mutable copy replaces it before it is passed on with the
        // iterable.
        if (!messageList.isMutable()) {
            message.elements = LiteMessage.mutableCopy(messageList);
        }
        com.google.android.gms.internal.play_billing.e.f(iterable, message.elements);
    }

    public static ResponseMessageBuilder newBuilder() {
        return (ResponseMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setResponseCode(ResponseMessage message, int responseCode) {
        message.presenceBits |= 1;
        message.responseCode = responseCode;
    }

    public static void setToken(ResponseMessage message, String token) {
        // A null token throws here before presenceBits or token change.
        Objects.requireNonNull(token);
        message.presenceBits |= 2;
        message.token = token;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        if (method == 1) {
            return (byte) 1;
        }
        if (method != 3) {
            if (method == 4) {
                return new ResponseMessage();
            }
            if (method == NEW_BUILDER) {
                return new ResponseMessageBuilder(null);
            }
            if (method != 6) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
    }
}
