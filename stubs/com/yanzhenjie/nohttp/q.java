/* Stand-in for NoHttp's entry class NoHttp (com.yanzhenjie.nohttp.q, the short name the code
 * calls): c() is newRequestQueue(). */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.j;

/**
 * NoHttp entry point.
 */
public class q {

    /**
     * Creates and starts a new request queue.
     */
    public static j c() {
        return new j();
    }
}
