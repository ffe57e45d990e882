/* Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads, SDK 19.x): banner events,
 * each doing nothing unless overridden. */
package com.google.android.gms.ads;

/**
 * Listener of a banner's events.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
