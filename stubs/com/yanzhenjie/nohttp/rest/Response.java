/* Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest): the headers and the parsed body
 * (null when the request failed). */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * Result of a request: its headers (status) and its parsed body.
 */
public class Response {
    private final Headers headers;
    private final Object body;

    Response(Headers headers, Object body) {
        this.headers = headers;
        this.body = body;
    }

    /**
     * The response headers.
     */
    public Headers getHeaders() {
        return headers;
    }

    /**
     * The body as parsed by the request (a String for a string request); null on failure.
     */
    public Object get() {
        return body;
    }
}
