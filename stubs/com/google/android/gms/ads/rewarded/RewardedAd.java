/* Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded, SDK 19.x). There
 * is no ad server: loadAd succeeds for a non-empty ad unit id and fails with
 * AdRequest.ERROR_CODE_INVALID_REQUEST for an empty one. show (once per load) calls the callback's
 * opened, earned reward and closed in turn; the reward is the one a test set up for the unit in
 * {@link #unitRewards}, else RewardItem.DEFAULT_REWARD. All callbacks run on the main looper. With a
 * {@link #verificationUrl} set up, an earned reward is also sent there, as the ad network does to the
 * game's server: a GET in the background with the user_id and custom_data of the verification
 * options (the answer is not read). */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
     * The server-side verification address set up for the ad units (the AdMob console's part), or
     * null for none; a test sets it.
     */
    public static volatile String verificationUrl;

    private final String adUnitId;
    private ServerSideVerificationOptions serverSideVerificationOptions;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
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
        // This shows even when nothing is loaded; the SDK calls onRewardedAdFailedToShow instead.
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                RewardItem reward = unitRewards.get(adUnitId);
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(reward != null ? reward : RewardItem.DEFAULT_REWARD);
                verify();
                callback.onRewardedAdClosed();
            }
        });
    }

    /**
     * Sends the verification options of an earned reward to the verification address, if any.
     */
    private void verify() {
        final String url = verificationUrl;
        final ServerSideVerificationOptions options = serverSideVerificationOptions;
        if (url == null || options == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only user_id and custom_data go out, and from the device; Google's own
                    // callback comes from its servers, with reward, timestamp and signature.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url + "?user_id="
                            + URLEncoder.encode(options.userId, "UTF-8") + "&custom_data="
                            + URLEncoder.encode(options.customData, "UTF-8")).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("RewardedAd", "reward verification not sent: " + e);
                }
            }
        }).start();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
