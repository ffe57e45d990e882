/* Stand-in for NoHttp's entry class NoHttp (com.yanzhenjie.nohttp). */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * NoHttp entry point.
 */
public class NoHttp {

    /**
     * Creates and starts a new request queue.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
