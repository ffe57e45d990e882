/*
 * Passes each banner event from a Google Mobile Ads AdView on to the caller's OSAdListener and
 * writes a debug log line for each. Loads and the first open also send StatReporter events tagged
 * with the banner's ad unit id. The open flag lives on the shared FoyoADManager, so it fires once
 * for that manager rather than once per banner.
 */
package com.melretec.ossdk.agent.ad;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSAdListener;
import com.melretec.ossdk.agent.util.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

final class AdListenerWrapper extends AdListener {
  final FoyoADManager manager;
  final OSAdListener listener;
  final AdView adView;

  AdListenerWrapper(FoyoADManager manager, OSAdListener listener, AdView adView) {
    this.manager = manager;
    this.listener = listener;
    this.adView = adView;
  }

  @Override
  public final void onAdClosed() {
    super.onAdClosed();

    DebugLog.log("onAdClosed");
    listener.onAdClosed();
  }

  @Override
  public final void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    listener.onAdFailedToLoad(errorCode);

    DebugLog.log("onAdFailedToLoad : errorCode = " + errorCode);
  }

  @Override
  public final void onAdLeftApplication() {
    super.onAdLeftApplication();
    listener.onAdLeftApplication();

    DebugLog.log("onAdLeftApplication");
  }

  @Override
  public final void onAdOpened() {
    super.onAdOpened();
    listener.onAdOpened();

    DebugLog.log("onAdOpened");

    // firstAdOpen starts true in the manager's constructor and nothing here sets it back, so event
    // 502 is sent only on the first open seen by any wrapper of this manager.
    if (manager.firstAdOpen) {
      manager.firstAdOpen = false;
      StatReporter.getInstance().reportAdEvent("502", adView.getAdUnitId(), "");
    }
  }

  @Override
  public final void onAdLoaded() {
    super.onAdLoaded();
    listener.onAdLoaded();

    DebugLog.log("onAdLoaded");

    // Unlike 502, event 501 is reported on every successful load.
    StatReporter.getInstance().reportAdEvent("501", adView.getAdUnitId(), "");
  }

  @Override
  public final void onAdClicked() {
    super.onAdClicked();
    listener.onAdClicked();

    DebugLog.log("onAdClicked");
  }

  @Override
  public final void onAdImpression() {
    super.onAdImpression();
    listener.onAdImpression();

    DebugLog.log("onAdImpression");
  }
}
