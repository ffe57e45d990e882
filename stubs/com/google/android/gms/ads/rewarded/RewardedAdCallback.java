/* Stand-in for Google Mobile Ads' RewardedAdCallback (com.google.android.gms.ads.rewarded, SDK 19.x):
 * show events of a rewarded ad; the reward must be handled. */
package com.google.android.gms.ads.rewarded;

/**
 * Listener of a rewarded ad while it is shown.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
