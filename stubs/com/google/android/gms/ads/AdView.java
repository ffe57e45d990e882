/* Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads, SDK 19.x): a banner view. There
 * is no ad server: loadAd succeeds (onAdLoaded) for a non-empty ad unit id and fails with
 * AdRequest.ERROR_CODE_INVALID_REQUEST for an empty one, the listener being called on the main
 * looper. A tap (performClick) on a loaded banner opens the ad over the app and closes it again:
 * onAdOpened, onAdClicked, onAdClosed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Banner ad view.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad for the unit id; the outcome reaches the listener on the main looper.
     */
    public void loadAd(AdRequest request) {
        final boolean valid = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = valid;
                if (adListener == null) {
                    return;
                }
                if (valid) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    /**
     * The person taps the banner: a loaded ad opens, counts the click and closes.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && adListener != null) {
            // This stub never sends onAdImpression or onAdLeftApplication, which the SDK sends for
            // a shown or clicked-through ad.
            adListener.onAdOpened();
            adListener.onAdClicked();
            adListener.onAdClosed();
        }
        return handled;
    }
}
