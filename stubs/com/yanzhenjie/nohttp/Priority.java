/* Stand-in for NoHttp's Priority (com.yanzhenjie.nohttp): the order in which a request queue takes
 * waiting requests, lowest first in declaration order. */
package com.yanzhenjie.nohttp;

/**
 * Request priority; a queue sends a higher one before a lower one that waits with it.
 */
public enum Priority {
    LOW,
    DEFAULT,
    HIGHEST
}
