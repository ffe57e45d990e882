/* Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded, SDK 19.x). There
 * is no ad server: loadAd succeeds for a non-empty ad unit id and fails with
 * AdRequest.ERROR_CODE_INVALID_REQUEST for an empty one. show (once per load) calls the callback's
 * opened, earned reward and closed in turn; the reward is the one a test set up for the unit in
 * {@link #unitRewards}, else RewardItem.DEFAULT_REWARD. All callbacks run on the main looper. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A rewarded ad of one ad unit.
 */
public class RewardedAd {
    /**
     * The reward set up for each ad unit (the AdMob console's part); a test fills it.
     */
    public static final Map<String, RewardItem> unitRewards = new ConcurrentHashMap<>();

    /**
     * RewardedAdCallback.ERROR_CODE_NOT_READY.
     */
    private static final int ERROR_CODE_NOT_READY = 2;

    private final String adUnitId;
    private ServerSideVerificationOptions serverSideVerificationOptions;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    public ServerSideVerificationOptions getServerSideVerificationOptions() {
        return serverSideVerificationOptions;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads the ad; the outcome reaches the callback on the main looper.
     */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * Shows the loaded ad: opened, reward earned, closed; a shown ad must be loaded again.
     */
    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean ready = loaded;
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    callback.onRewardedAdFailedToShow(ERROR_CODE_NOT_READY);
                    return;
                }
                RewardItem reward = unitRewards.get(adUnitId);
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(reward != null ? reward : RewardItem.DEFAULT_REWARD);
                callback.onRewardedAdClosed();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
