/*
 * Checks banner ads and rewarded ads as the game drives them through FoyoADManager. Each listener
 * the game passes is a proxy that appends its calls to heard, and each stat the SDK sends is read
 * back from Harness.server by its evt code. launchWithRole sets the role data first, because the
 * stats carry its role id. One test follows the banner's load, click and failure callbacks. The
 * other follows null arguments, a failed load, a show before loading, a rewarded show and the
 * verification request that reaches the server.
 */
package com.melretec.ossdk.agent.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSAdListener;
import com.melretec.ossdk.agent.listener.OSIRewardedAdCallback;
import com.melretec.ossdk.agent.listener.OSIRewardedAdLoadCallback;
import com.melretec.ossdk.agent.model.OSRewardAdInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import harness.Harness;

/** Banner and rewarded ads from the game's calls on FoyoADManager (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class FoyoADManagerTest {
    private final FoyoADManager ads = FoyoADManager.getInstance();
    private final AdRequest request = new AdRequest.Builder().build();
    private final List<String> heard = new ArrayList<>(); // the game's listener calls, "method:arg"
    /**
     * Set by launchWithRole; the banners and rewarded ads are created on this activity.
     */
    private SdkActivity game;

    /**
     * Each call is recorded as the method name, then ":" and the first argument when there are
     * arguments. A RewardItem is recorded by its type, so a reward of coins gives
     * "onUserEarnedReward:coins". Every method returns null, so the proxy suits listener methods
     * that return nothing.
     */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName() + (args == null ? "" : ":" + (args[0] instanceof RewardItem
                    ? ((RewardItem) args[0]).getType() : args[0])));
            return null;
        });
    }

    /** The ad stats with this evt, each as "ad_unit roleid ad_ext". */
    private static List<String> stats(String evt) {
        // Fields are joined with spaces. An empty ad_ext leaves a trailing space, as in
        // "banner-unit R1 ".
        return Harness.server.events().stream().filter(e -> evt.equals(e.get("evt")))
                .map(e -> e.get("ad_unit") + " " + e.get("roleid") + " " + e.get("ad_ext"))
                .collect(Collectors.toList());
    }

    /**
     * The fourth entry of the role array, R1, is the role id the ad stats report.
     */
    private void launchWithRole() throws Exception {
        game = Harness.launch().get();
        SdkManager.instance().setUserInfo(new String[]{"S1", "Server1", "Hero", "R1", "3", "100",
                "EnterServer", "7", "50", "0", "G1", "Guild"});
    }

    @Test
    public void bannerLoadsOpensAndPassesEventsOn() throws Exception {
        launchWithRole();
        assertEquals("ca-app-pub-0000000000000000~0000000000", MobileAds.appId);
        // A banner for the unit "banner-unit", created on the game activity.
        AdView banner = ads.createBannerAdView(game, AdSize.BANNER, "banner-unit");
        ads.setBannerAdListener(banner, listener(OSAdListener.class));
        ads.setBannerAdListener(banner, null); // keeps the listener set before
        ads.loadBannerAd(banner, request);
        // The first load sends one 501 stat carrying the unit and the role id.
        Harness.waitUntil(() -> stats("501").size() == 1);
        assertEquals("banner-unit R1 ", stats("501").get(0));
        // Two taps on the banner: 502 goes out on the first open only, 501 on every load.
        banner.performClick();
        banner.performClick();
        ads.loadBannerAd(banner, request);
        // A banner with an empty unit id; its load fails with code 1, which its own proxy records
        // as onAdFailedToLoad:1.
        AdView empty = ads.createBannerAdView(game, AdSize.BANNER, "");
        ads.setBannerAdListener(empty, listener(OSAdListener.class));
        ads.loadBannerAd(empty, request);
        // Waits for the empty banner's failure and for a second 501 stat, which comes from
        // reloading the first banner.
        Harness.waitUntil(() -> heard.contains("onAdFailedToLoad:1") && stats("501").size() == 2);
        // Both proxies write into one heard list. So the empty banner's failure comes after the
        // first banner's two open, click and close rounds and its second load.
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpened", "onAdClicked", "onAdClosed", "onAdOpened",
                "onAdClicked", "onAdClosed", "onAdLoaded", "onAdFailedToLoad:1"), heard);
        // The two taps give two onAdOpened calls but only one 502 stat.
        assertEquals(1, stats("502").size());
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() throws Exception {
        launchWithRole();
        // Debug is turned on before the failed load whose message is checked in the log below.
        FoyoOSSDK.getInstance().setDebug(true);
        // The reward verification request goes to the server's admob/verify path, so its
        // parameters can be read back.
        RewardedAd.verificationUrl = Harness.server.url() + "admob/verify";
        OSRewardAdInfo info = new OSRewardAdInfo();
        // An empty unit id makes the first load that gets past the null checks fail.
        info.unitId = "";
        info.roleId = "R1";
        info.serverId = "S1";
        info.cpOid = "cp-1";
        info.extra = "ext";
        OSIRewardedAdLoadCallback loaded = listener(OSIRewardedAdLoadCallback.class);
        // A null info or a null load callback throws NullPointerException. Its message goes into
        // heard, so its order against the listener calls is checked too.
        try {
            ads.creatRewardAd(game, request, null, loaded);
        } catch (NullPointerException e) {
            heard.add(e.getMessage());
        }
        try {
            ads.creatRewardAd(game, request, info, null);
        } catch (NullPointerException e) {
            heard.add(e.getMessage());
        }
        // An empty unit fails to load.
        ads.creatRewardAd(game, request, info, loaded);
        // The failed load sends one 505 stat and logs ERROR_CODE_INVALID_REQUEST.
        Harness.waitUntil(() -> stats("505").size() == 1);
        assertTrue(Harness.logged("OSSDK", "onRewardedAdFailedToLoad:errMsg = ERROR_CODE_INVALID_REQUEST"));

        // Logs in a guest, so the verification can carry the current user's id.
        Harness.guestLogin();
        info.unitId = "reward-unit";
        // The ad is returned before it has loaded, which lets the show below run too early.
        RewardedAd ad = ads.creatRewardAd(game, request, info, loaded);
        OSIRewardedAdCallback shown = listener(OSIRewardedAdCallback.class);
        ads.rewardedAdShow(game, ad, shown); // before it has loaded
        // The early show still sends one 503 stat for the unit and role, and the show callback
        // gets onRewardedAdLoadFail.
        Harness.waitUntil(() -> stats("503").size() == 1);
        assertEquals("reward-unit R1 ", stats("503").get(0));
        // Sets the reward RewardedAd grants for this unit: 10 coins.
        RewardedAd.unitRewards.put("reward-unit", new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 10;
            }
        });
        ads.rewardedAdShow(game, ad, shown);
        Harness.waitUntil(() -> stats("504").size() == 1);
        // The 504 stat carries the reward in ad_ext as JSON, with the amount 10 written as a
        // string.
        assertEquals("reward-unit R1 {\"type\":\"coins\",\"amount\":\"10\"}", stats("504").get(0));
        // onRewardedAdLoaded follows the early show's failure, so the load had not finished when
        // that show ran.
        assertEquals(Arrays.asList("osRewardAdInfo is null", "OSIRewardedAdLoadCallback is null",
                "onRewardedAdFailedToLoad:1", "onRewardedAdLoadFail:The rewarded ad wasn't loaded yet",
                "onRewardedAdLoaded", "onRewardedAdOpened", "onUserEarnedReward:coins", "onRewardedAdClosed"), heard);
        // 506 goes out twice in this run, while 503, 504 and 505 each go out once.
        assertEquals(2, stats("506").size());
        // The reward's verification reaches the game's server with the user and the order and role data.
        Harness.waitUntil(() -> Harness.server.lastParams("admob/verify") != null);
        Map<String, String> verified = Harness.server.lastParams("admob/verify");
        assertEquals(AccountStore.getCurrentUser().getUserId(), verified.get("user_id"));
        // custom_data holds gid 1001, cp_oid and cp_ext from info, zone_id 1, server and role from
        // info, api_name sdk and the device puid. It is compared as one string, so the key order
        // matters.
        assertEquals("{\"gid\":\"1001\",\"cp_oid\":\"cp-1\",\"cp_ext\":\"ext\",\"zone_id\":\"1\",\"server_id\":\"S1\","
                + "\"role_id\":\"R1\",\"api_name\":\"sdk\",\"puid\":\"" + DeviceUtil.getPuid() + "\"}",
                verified.get("custom_data"));
    }
}
