package com.melretec.ossdk.agent.listener;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The game's callback for showing a rewarded ad.
 */
public interface OSIRewardedAdCallback {
    void onRewardedAdOpened();

    void onRewardedAdClosed();

    /**
     * The reward as AdMob reports it, with its type and amount.
     */
    void onUserEarnedReward(RewardItem reward);

    void onRewardedAdFailedToShow(int errorCode);

    void onRewardedAdLoadFail(String message);
}
