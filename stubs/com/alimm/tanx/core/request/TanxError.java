// Stand-in for the Tanx ad SDK's TanxError: an error code and message.
package com.alimm.tanx.core.request;

public class TanxError {

    private final int code;
    private final String message;

    public TanxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** An error without a code (-1). */
    public TanxError(String message) {
        this(-1, message);
    }

    /** A request's error without a code (-1). */
    public TanxError(String requestId, String message) {
        this(-1, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
