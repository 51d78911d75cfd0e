package unnamed;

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

    public static void setResponseCode(ResponseMessage message, int i) {
        message.presenceBits |= 1;
        message.responseCode = i;
    }

    public static void setToken(ResponseMessage message, String str) {
        str.getClass();
        message.presenceBits |= 2;
        message.token = str;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ResponseMessage();
            }
            if (i2 == 4) {
                return new ResponseMessageBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", "", ""};
        return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
