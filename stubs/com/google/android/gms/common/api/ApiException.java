/* Stand-in for Google Play services' ApiException (com.google.android.gms.common.api): a failed
 * API call, carrying its status code in the message ("12501: " for a cancelled sign-in). */
package com.google.android.gms.common.api;

/**
 * Failure of a Play services call.
 */
public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
