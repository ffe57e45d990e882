/*
 * Gives the SDK one entry point to Google Mobile Ads. It initialises the library with an app id
 * read through ConfigReader, sets global volume and mute, and creates and loads banners with an
 * AdListenerWrapper attached. It also creates, loads and shows rewarded ads through
 * RewardedLoadWrapper and RewardedCallbackWrapper, with server-side verification data built from
 * the current account and AppConfig. creatRewardAd sets unitId, which show and reward reporting
 * later read, and banner wrappers clear firstAdOpen.
 */
package com.melretec.ossdk.agent.ad;

import android.app.Activity;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSAdListener;
import com.melretec.ossdk.agent.listener.OSIRewardedAdCallback;
import com.melretec.ossdk.agent.listener.OSIRewardedAdLoadCallback;
import com.melretec.ossdk.agent.model.OSRewardAdInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.DebugLog;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class FoyoADManager {

  /**
   * Holds the unit id of the most recently created rewarded ad and is empty until the first
   * creatRewardAd call. rewardedAdShow and RewardedCallbackWrapper report against this value,
   * whichever ad is being shown.
   */
  String unitId;
  /**
   * Stays true until the first banner open through any AdListenerWrapper of this manager, which
   * then clears it.
   */
  boolean firstAdOpen;

  FoyoADManager() {
    this.unitId = "";
    this.firstAdOpen = true;
  }

  public static FoyoADManager getInstance() {
    // The instance is created when FoyoADManagerHolder is initialised, on the first access to its
    // field.
    return FoyoADManagerHolder.instance;
  }

  /**
   * initialize AD
   *
   * @param activity activity
   */
  public void initAd(Activity activity) {
    // The app id is whatever ConfigReader.readMetaData returns for the key held in
    // AppConfig.adAppIdKey.
    MobileAds.initialize(activity, ConfigReader.readMetaData(activity, AppConfig.adAppIdKey));
  }

  public void setAppVolume(float volume) {
    MobileAds.setAppVolume(volume);
  }

  /**
   * Mutes or unmutes all video ads globally.
   *
   * @param muted true to mute video ads
   */
  public void setAppMuted(boolean muted) {
    MobileAds.setAppMuted(muted);
  }

  public AdView createBannerAdView(Activity activity, AdSize size, String adUnitId) {
    AdView adView = new AdView(activity);
    adView.setAdSize(size);
    adView.setAdUnitId(adUnitId);
    return adView;
  }

  public void loadBannerAd(AdView adView, AdRequest request) {
    adView.loadAd(request);
  }

  public void setBannerAdListener(AdView adView, OSAdListener osAdListener) {
    // A null listener leaves the AdView's current listener in place rather than clearing it.
    if (osAdListener == null) {
      return;
    }
    adView.setAdListener(new AdListenerWrapper(this, osAdListener, adView));
  }

  /**
   * Creates a new {@link RewardedAd} for the ad unit in the given info and starts loading it.
   *
   * @param activity the activity associated with this ad.
   * @param request the ad request used for loading.
   * @param osRewardAdInfo the ad unit and order data for this ad.
   * @param callback the callback for load events.
   */
  public RewardedAd creatRewardAd(
      Activity activity,
      AdRequest request,
      OSRewardAdInfo osRewardAdInfo,
      OSIRewardedAdLoadCallback callback) {

    // Both checks run before unitId is overwritten or any ad is built, so a rejected call leaves
    // earlier state as it was.
    if (osRewardAdInfo == null) {
      throw new NullPointerException("osRewardAdInfo is null");
    }

    if (callback == null) {
      throw new NullPointerException("OSIRewardedAdLoadCallback is null");
    }

    String customData =
        buildCustomData(
            osRewardAdInfo.cpOid,
            osRewardAdInfo.extra,
            osRewardAdInfo.serverId,
            osRewardAdInfo.roleId);
    String userId;

    UserInfo currUser = AccountStore.getCurrentUser();
    // With no current account, the verification user id is an empty string.
    userId = currUser != null ? currUser.getUserId() : "";
    this.unitId = osRewardAdInfo.unitId;

    RewardedAd rewardedAd = new RewardedAd(activity, osRewardAdInfo.unitId);
    ServerSideVerificationOptions options =
        new ServerSideVerificationOptions.Builder()
            .setUserId(userId)
            .setCustomData(customData)
            .build();
    rewardedAd.setServerSideVerificationOptions(options);
    RewardedAdLoadCallback adLoadCallback = new RewardedLoadWrapper(this, callback, osRewardAdInfo);
    // Loading is asynchronous, so the ad is returned at once and only counts as loaded once the
    // wrapper's onRewardedAdLoaded fires.
    rewardedAd.loadAd(request, adLoadCallback);

    return rewardedAd;
  }

  private static String buildCustomData(
      String cpOid, String cpExt, String serverId, String roleId) {
    String value = "";

    // Android's org.json removes a key when put is given a null value, so a null field leaves its
    // key out. A JSONException yields an empty string instead.
    JSONObject paramsJson = new JSONObject();
    try {
      paramsJson.put("gid", AppConfig.gameId);
      paramsJson.put("cp_oid", cpOid);
      paramsJson.put("cp_ext", cpExt);
      paramsJson.put("zone_id", AppConfig.zoneId);
      paramsJson.put("server_id", serverId);
      paramsJson.put("role_id", roleId);
      paramsJson.put("api_name", "sdk");
      paramsJson.put("puid", DeviceUtil.getPuid());

      value = paramsJson.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * Shows a rewarded ad.
   *
   * @param activity the activity to show the ad over.
   * @param rewardedAd the ad to show.
   * @param callback the callback to handle user events, etc.
   */
  public void rewardedAdShow(
      Activity activity, RewardedAd rewardedAd, OSIRewardedAdCallback callback) {

    if (rewardedAd == null) {
      throw new NullPointerException("rewardedAd is null");
    }

    if (callback == null) {
      throw new NullPointerException("OSIRewardedAdCallback is null");
    }

    // Event 506 is reported before the loaded check, so attempts on an ad that is not ready are
    // counted too.
    StatReporter.getInstance().reportAdEvent("506", this.unitId, "");
    if (rewardedAd.isLoaded()) {
      RewardedAdCallback adCallback = new RewardedCallbackWrapper(this, callback);
      rewardedAd.show(activity, adCallback);
    } else {
      DebugLog.log("The rewarded ad wasn't loaded yet.");
      // An unloaded ad goes to the show callback's load-failure method, and no wrapper is
      // attached.
      callback.onRewardedAdLoadFail("The rewarded ad wasn't loaded yet");
    }
  }

  /**
   * Both values go in as strings, so type coins with amount 10 becomes
   * {"type":"coins","amount":"10"}, and a JSONException yields an empty string.
   */
  static String buildRewardData(String type, String amount) {
    String value = "";

    JSONObject rewardJson = new JSONObject();
    try {
      rewardJson.put("type", type);
      rewardJson.put("amount", amount);
      value = rewardJson.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return value;
  }
}
