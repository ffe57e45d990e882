/*
 * Relays a shown rewarded ad's events to the caller's OSIRewardedAdCallback, each followed by a
 * debug log line. It also reports a StatReporter event 504 when the user earns the reward.
 */
package com.melretec.ossdk.agent.ad;

import androidx.annotation.NonNull;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSIRewardedAdCallback;
import com.melretec.ossdk.agent.util.DebugLog;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

final class RewardedCallbackWrapper extends RewardedAdCallback {
  final FoyoADManager manager;
  final OSIRewardedAdCallback callback;

  RewardedCallbackWrapper(FoyoADManager manager, OSIRewardedAdCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void onRewardedAdOpened() {
    callback.onRewardedAdOpened();

    DebugLog.log("onRewardedAdOpened");
  }

  @Override
  public final void onRewardedAdClosed() {
    callback.onRewardedAdClosed();

    DebugLog.log("onRewardedAdClosed");
  }

  @Override
  public final void onUserEarnedReward(@NonNull RewardItem reward) {
    // The caller hears of the reward before it is logged or reported.
    callback.onUserEarnedReward(reward);

    DebugLog.log(
        "onUserEarnedReward:reward = amount"
            + reward.getAmount()
            + ",type = "
            + reward.getType());

    // The unit id comes from the manager's shared unitId, so it names the last rewarded ad
    // created. The reward data is a JSON string with the amount turned into text.
    StatReporter.getInstance()
        .reportAdEvent(
            "504",
            manager.unitId,
            FoyoADManager.buildRewardData(
                reward.getType(), String.valueOf(reward.getAmount())));
  }

  @Override
  public final void onRewardedAdFailedToShow(int errorCode) {
    callback.onRewardedAdFailedToShow(errorCode);

    DebugLog.log("onRewardedAdFailedToShow:errorCode=" + errorCode);
  }
}
