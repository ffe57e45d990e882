package com.melretec.ossdk.agent.listener;

/**
 * The game's banner-ad listener; FoyoADManager forwards the AdMob banner events to it.
 */
public interface OSAdListener {
    void onAdLoaded();

    /**
     * The AdMob load error code, passed on unchanged.
     */
    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdImpression();

    void onAdLeftApplication();

    void onAdClosed();
}
