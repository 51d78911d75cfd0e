/*
 * Read-only view of a request: its method, named parameters, response data, a nullable code, a
 * flag, and retry and validity checks.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface RequestInfo extends RequestBase {
    @Nullable
    Integer getCode();

    Boolean getFlag();

    String getMethod();

    <T> T getParam(String name);

    ResponseData getResponseData();

    boolean hasParam(String name);

    boolean isRetry();

    boolean isValid();
}
