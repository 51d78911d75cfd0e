// Stand-in for the Tanx SDK's user-tracking error codes used by the splash model.
package com.alimm.tanx.core.ut;

public enum UtErrorCode {
    ERROR_NO_AD_ITEM(1001, "no ad item"),
    ERROR_AD_NOT_IN_DURING_RELEASE(1002, "ad not in its release window"),
    ERROR_NO_CACHED_ASSET(1003, "no cached asset"),
    ERROR_NO_AD_DURING_RELEASE(1004, "no ad in its release window"),
    ERROR_AD_TIME_OUT(1005, "time-out"),
    CRASH_ERROR(1006, " crashed");

    private final int code;
    private final String msg;

    UtErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getIntCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
