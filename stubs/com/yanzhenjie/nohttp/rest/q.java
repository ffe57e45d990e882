/* Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest.q, the short name the code calls):
 * b() is getHeaders(), c() is get(), the parsed body (null when the request failed). */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * Result of a request: its headers (status) and its parsed body.
 */
public class q {
    private final Headers headers;
    private final Object body;

    q(Headers headers, Object body) {
        this.headers = headers;
        this.body = body;
    }

    /**
     * The response headers.
     */
    public Headers b() {
        return headers;
    }

    /**
     * The body as parsed by the request (a String for a string request); null on failure.
     */
    public Object c() {
        return body;
    }
}
