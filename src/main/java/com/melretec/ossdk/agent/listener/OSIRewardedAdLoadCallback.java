package com.melretec.ossdk.agent.listener;

/**
 * The game's callback for loading a rewarded ad.
 */
public interface OSIRewardedAdLoadCallback {
    void onRewardedAdLoaded();

    /**
     * Load failure comes here as a number, but as text in OSIRewardedAdCallback.
     */
    void onRewardedAdFailedToLoad(int errorCode);
}
