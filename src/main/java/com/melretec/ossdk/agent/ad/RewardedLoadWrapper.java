/*
 * Relays a rewarded ad's load result to the caller's OSIRewardedAdLoadCallback and reports event
 * 503 on success or 505 on failure. Both events use the unit id from the OSRewardAdInfo this
 * wrapper was built with, not the manager's shared field.
 */
package com.melretec.ossdk.agent.ad;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSIRewardedAdLoadCallback;
import com.melretec.ossdk.agent.model.OSRewardAdInfo;
import com.melretec.ossdk.agent.util.DebugLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedLoadWrapper extends RewardedAdLoadCallback {

  final FoyoADManager manager;
  final OSIRewardedAdLoadCallback callback;
  final OSRewardAdInfo info;

  RewardedLoadWrapper(
      FoyoADManager manager, OSIRewardedAdLoadCallback callback, OSRewardAdInfo info) {

    this.manager = manager;
    this.callback = callback;
    this.info = info;
  }

  @Override
  public final void onRewardedAdLoaded() {
    super.onRewardedAdLoaded();

    callback.onRewardedAdLoaded();
    DebugLog.log("onRewardedAdLoaded");

    StatReporter.getInstance().reportAdEvent("503", this.info.unitId, "");
  }

  @Override
  public final void onRewardedAdFailedToLoad(int errorCode) {
    super.onRewardedAdFailedToLoad(errorCode);

    callback.onRewardedAdFailedToLoad(errorCode);

    // The caller callback and the stat event both happen before the error name is worked out, and
    // that name only feeds the log line.
    StatReporter.getInstance().reportAdEvent("505", this.info.unitId, "");

    String errMsg = "";
    // Four AdRequest error codes get their constant names; any other code logs an empty errMsg.
    switch (errorCode) {
      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
        errMsg = "ERROR_CODE_INTERNAL_ERROR";
        break;

      case AdRequest.ERROR_CODE_INVALID_REQUEST:
        errMsg = "ERROR_CODE_INVALID_REQUEST";
        break;

      case AdRequest.ERROR_CODE_NETWORK_ERROR:
        errMsg = "ERROR_CODE_NETWORK_ERROR";
        break;

      case AdRequest.ERROR_CODE_NO_FILL:
        errMsg = "ERROR_CODE_NO_FILL";
        break;
    }

    DebugLog.log("onRewardedAdFailedToLoad:errMsg = " + errMsg);
  }
}
