/* Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the status
 * codes the code compares with; GoogleApiAvailability gives SUCCESS or SERVICE_MISSING. */
package com.google.android.gms.common;

/**
 * Play services status codes.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int NETWORK_ERROR = 7;
    public static final int INTERNAL_ERROR = 8;
}
