/* Stand-in for NoHttp's Request (com.yanzhenjie.nohttp.rest.d, the short name the code calls): url
 * a(), setPriority a(Priority), setTag a(Object), setHeader a(String, String), add(Map) a(Map),
 * add(key, value) c(String, String). The subclass turns the response bytes into its result. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Priority;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: url, method, parameters, headers, tag and priority, sent by a queue ({@link j}).
 */
public abstract class d {
    final String url;
    final RequestMethod method;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    Priority priority = Priority.DEFAULT;
    Object tag;

    d(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * The url, without the parameters.
     */
    public String a() {
        return url;
    }

    public void a(Priority priority) {
        this.priority = priority;
    }

    public void a(Object tag) {
        this.tag = tag;
    }

    /**
     * Sets a request header, replacing one of the same name.
     */
    public void a(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Adds every entry of the map as a parameter.
     */
    public void a(Map<String, String> params) {
        this.params.putAll(params);
    }

    /**
     * Adds one parameter.
     */
    public void c(String key, String value) {
        params.put(key, value);
    }

    /**
     * Turns the response body into the result handed to the listener.
     */
    abstract Object parse(String contentType, byte[] body);
}
