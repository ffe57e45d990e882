/* Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms.common): Play
 * services count as available when the package com.google.android.gms is installed. */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether Google Play services can be used on this device.
 */
public class GoogleApiAvailability {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * {@link ConnectionResult#SUCCESS} when the Play services package is installed, else
     * {@link ConnectionResult#SERVICE_MISSING}.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Only presence counts here; Play services also report outdated or disabled packages.
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
