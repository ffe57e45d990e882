/* Stand-in for NoHttp's response Headers (com.yanzhenjie.nohttp): only the status code of the
 * response is read. */
package com.yanzhenjie.nohttp;

/**
 * Response headers; carries the HTTP status, 0 when no status was received.
 */
public class Headers {
    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The HTTP status code of the response.
     */
    public int getResponseCode() {
        return responseCode;
    }
}
