/* Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest). The subclass turns the response bytes
 * into its result. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Priority;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: url, method, parameters, headers, tag and priority, sent by a queue ({@link RequestQueue}).
 */
public abstract class Request {
    final String url;
    final RequestMethod method;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    Priority priority = Priority.DEFAULT;
    Object tag;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * The url, without the parameters.
     */
    public String url() {
        return url;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Sets a request header, replacing one of the same name.
     */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Adds every entry of the map as a parameter.
     */
    public void add(Map<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * Adds one parameter.
     */
    public void add(String key, String value) {
        params.put(key, value);
    }

    /**
     * Turns the response body into the result handed to the listener.
     */
    abstract Object parse(String contentType, byte[] body);
}
