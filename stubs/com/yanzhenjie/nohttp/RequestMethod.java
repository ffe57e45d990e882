/* Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp): the HTTP methods the code sends. */
package com.yanzhenjie.nohttp;

/**
 * HTTP method of a request: GET carries the parameters in the query string, POST in a form body.
 */
public enum RequestMethod {
    GET,
    POST
}
