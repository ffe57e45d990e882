/* Stand-in for Google Mobile Ads' RewardedAdLoadCallback (com.google.android.gms.ads.rewarded,
 * SDK 19.x): load events of a rewarded ad, each doing nothing unless overridden. */
package com.google.android.gms.ads.rewarded;

/**
 * Listener of a rewarded ad's load.
 */
public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
