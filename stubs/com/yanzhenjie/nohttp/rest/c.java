/* Stand-in for NoHttp's OnResponseListener (com.yanzhenjie.nohttp.rest.c, the short name the code
 * calls). A request queue calls it on the main looper: a(what) on start, then a(what, response) for
 * any HTTP status or b(what, response) on an I/O failure, then b(what) on finish. */
package com.yanzhenjie.nohttp.rest;

/**
 * Listener of one queued request; what is the id given with the request.
 */
public interface c {

    /**
     * onStart: the request is about to be sent.
     */
    void a(int what);

    /**
     * onSucceed: a response arrived, whatever its HTTP status.
     */
    void a(int what, q response);

    /**
     * onFailed: the request could not be sent or read; the response has no body.
     */
    void b(int what, q response);

    /**
     * onFinish: called last, after success or failure.
     */
    void b(int what);
}
