/* Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): the size of a banner, which
 * the banner stand-in does not draw. */
package com.google.android.gms.ads;

/**
 * Banner size.
 */
public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
