/* Stand-in for NoHttp's OnResponseListener (com.yanzhenjie.nohttp.rest). A request queue calls it
 * on the main looper: onStart, then onSucceed for any HTTP status or onFailed on an I/O failure,
 * then onFinish. */
package com.yanzhenjie.nohttp.rest;

/**
 * Listener of one queued request; what is the id given with the request.
 */
public interface OnResponseListener {

    /**
     * The request is about to be sent.
     */
    void onStart(int what);

    /**
     * A response arrived, whatever its HTTP status.
     */
    void onSucceed(int what, Response response);

    /**
     * The request could not be sent or read; the response has no body.
     */
    void onFailed(int what, Response response);

    /**
     * Called last, after success or failure.
     */
    void onFinish(int what);
}
