/*
 * Robolectric tests of what the SDK reports when the game calls SdkManager. These cover role
 * events from setUserInfo sent to the Firebase and AppsFlyer test doubles and to the harness stat
 * server, the SDK's own stat events, the request language, crash-file uploads and offline
 * behaviour. The harness server keeps events across test methods, so launch stores the count
 * already recorded in base. events and awaitEvent then look only at later events, filtered by
 * their "evt" parameter. firebase() and appsFlyer() read the last entry of the doubles' static
 * lists.
 */
package com.zaltanix.foyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import harness.Harness;

/** Role data, the SDK's own stat events, AppsFlyer tracking, the request language, crash upload (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private int base; // stat events of earlier test methods

    private void launch() throws Exception {
        // Zero when no server has been started yet, i.e. before the first launch.
        base = Harness.server == null ? 0 : Harness.server.events().size();
        Harness.launch();
    }

    /**
     * The assertions below place the fields: 0 server id, 1 server name, 2 role name, 3 role id, 4
     * vip, 6 event type, 7 level, 10 group id.
     */
    private static void setUserInfo(String type, String level) {
        SdkManager.instance().setUserInfo(new String[]{"S1", "Server1", "Hero", "R1", "3", "100", type,
                level, "50", "0", "G1", "Guild"});
    }

    private List<Map<String, String>> events(String evt) {
        List<Map<String, String>> all = Harness.server.events();
        // A view from base to the end of all recorded events; a null evt keeps every event.
        return all.subList(base, all.size()).stream().filter(e -> evt == null || evt.equals(e.get("evt")))
                .collect(Collectors.toList());
    }

    /** Waits for the n-th (from 1) stat event of this test with the given evt. */
    private Map<String, String> awaitEvent(String evt, int n) throws Exception {
        // n counts from 1: awaitEvent("109", 2) waits until two "109" events exist and returns the
        // second.
        Harness.waitUntil(() -> events(evt).size() >= n);
        return events(evt).get(n - 1);
    }

    private static String firebase(String param) {
        android.util.Pair<String, android.os.Bundle> last =
                FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
        // With a param, the value is appended after the event name, e.g. "level_up 8" for the
        // level param after LevelUp 8.
        return param == null ? last.first : last.first + " " + last.second.getString(param);
    }

    private static android.util.Pair<String, Map<String, Object>> appsFlyer() {
        return AppsFlyerLib.trackedEvents.get(AppsFlyerLib.trackedEvents.size() - 1);
    }

    @Test
    public void roleInfoReachesFirebaseAndStatsServer() throws Exception {
        launch();
        setUserInfo("CreateRole", "7");
        assertEquals("sign_up", firebase(null));
        Map<String, String> created = awaitEvent("108", 1);
        for (String field : "roleid=R1 rolename=Hero sid=S1 sname=Server1 level=7 vip=3 gid=1001".split(" ")) {
            // Each field reads "key=value"; rebuilding the same text from the recorded value makes
            // a failure show both sides, e.g. expected "level=7".
            assertEquals(field, field.split("=")[0] + "=" + created.get(field.split("=")[0]));
        }
        assertFalse(created.get("role_create_time").isEmpty());
        // CreateRole stores no role info; only after EnterServer is the role id R1 stored.
        assertNull(AccountStore.getRoleInfo());
        setUserInfo("EnterServer", "7");
        assertEquals("login", firebase(null));
        awaitEvent("107", 1);
        assertEquals("R1", AccountStore.getRoleInfo().roleId);
        setUserInfo("LevelUp", "8");
        assertEquals("level_up 8", firebase("level"));
        assertEquals("8", awaitEvent("109", 1).get("level"));

        // JoinGroup reaches Firebase only; an unknown type reaches nothing.
        setUserInfo("JoinGroup", "8");
        assertEquals("join_group G1", firebase("group_id"));
        int firebaseCount = FirebaseAnalytics.loggedEvents.size();
        setUserInfo("ExitGame", "8");
        assertEquals(firebaseCount, FirebaseAnalytics.loggedEvents.size());
        setUserInfo("LevelUp", "9");
        awaitEvent("109", 2);
        assertEquals("109", events(null).get(events(null).size() - 2).get("evt"));
    }

    @Test
    public void sdkOwnEventsReachStatsServer() throws Exception {
        launch();
        // The init stat "101" carries game id 1001.
        assertEquals("1001", awaitEvent("101", 1).get("gid"));
        Harness.guestLogin();
        // The guest login sets the AppsFlyer customer user id to the user id, and the "105" event
        // sends that same id.
        assertEquals(AccountStore.getCurrentUser().getUserId(), AppsFlyerLib.customerUserId);
        assertEquals(AppsFlyerLib.customerUserId, awaitEvent("105", 1).get("userid"));
    }

    @Test
    public void trackMapsGameEventsToAppsFlyer() throws Exception {
        launch();
        assertTrue(AppsFlyerLib.trackingStarted);
        // Each case is "event=value=expected". Splitting with limit -1 keeps empty trailing parts,
        // and an empty expected part means no AppsFlyer event. For example,
        // "levelUp=52=af_level_52_vip0" adds one event with that name, while "levelUp=53=" adds
        // none.
        String[] cases = {"startApp==af_open", "finishDownloadRes==af_patch_complete", "sdkLoginSuccess==af_login",
                "levelUp=52=af_level_52_vip0", "passLevel=4=af_active_player", "vipLevelUp=9=af_VIP_9",
                "levelUp=53=", "openShop=="};
        for (String c : cases) {
            String[] parts = c.split("=", -1);
            int count = AppsFlyerLib.trackedEvents.size();
            HashMap<String, String> args = new HashMap<>();
            args.put(parts[0], parts[1]);
            SdkManager.instance().track(parts[0], args);
            assertEquals(c, parts[2].isEmpty() ? count : count + 1, AppsFlyerLib.trackedEvents.size());
            assertTrue(c, parts[2].isEmpty() || parts[2].equals(appsFlyer().first));
        }
        // A purchase reports the price of the last pay call.
        setUserInfo("EnterServer", "7");
        SdkManager.instance().pay("601", "Gems", "4.99", "{}");
        SdkManager.instance().track("finishPurchase", new HashMap<>());
        assertEquals("af_purchase", appsFlyer().first);
        assertEquals("4.99 USD", appsFlyer().second.get("af_revenue") + " " + appsFlyer().second.get("af_currency"));
    }

    @Test
    public void requestsCarryTheLanguageSetByTheGame() throws Exception {
        launch();
        // As the assertions below show, language 2 is sent as "zh-TW".
        SdkManager.instance().setLanguage(2);
        // The init request that FoyoOSSDK.init sends again one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits for the re-sent init; the "109" stat after it carries the same language.
        Harness.waitUntil(() -> "zh-TW".equals(Harness.server.lastParams("init").get("language")));
        setUserInfo("LevelUp", "8");
        assertEquals("zh-TW", awaitEvent("109", 1).get("language"));
    }

    private static File crashFile(String name) throws Exception {
        File file = new File(OSApplication.sContext.getCacheDir(), name);
        // Writes a short text file in the cache directory and returns it for upload.
        new FileWriter(file).append("java.lang.IllegalStateException").close();
        return file;
    }

    @Test
    public void crashUploadDeletesTheFileOnlyWhenAccepted() throws Exception {
        launch();
        File accepted = crashFile("crash1.log");
        AccountApi.getInstance().uploadFile(accepted, "crash one", 90);
        // The server accepting the upload deletes the file; the description is posted as
        // "content".
        Harness.waitUntil(() -> !accepted.exists());
        assertEquals("crash one", Harness.server.lastParams("tj/sdk/v1/crash").get("content"));
        // A 404 keeps the file; answers come in order, so the next accepted upload marks the end.
        StatUrls.setBaseUrl(Harness.server.url() + "gone/");
        File refused = crashFile("crash2.log");
        AccountApi.getInstance().uploadFile(refused, "crash two", 91);
        // Restored right after the refused upload, which went to the "gone/" path, so the third
        // upload goes to the normal path.
        StatUrls.setBaseUrl(Harness.server.url());
        File last = crashFile("crash3.log");
        AccountApi.getInstance().uploadFile(last, "crash three", 92);
        Harness.waitUntil(() -> !last.exists());
        assertEquals("crash two", Harness.server.lastParams("gone/tj/sdk/v1/crash").get("content"));
        // The refused upload reached the "gone/" path, and its file is kept.
        assertTrue(refused.exists());
    }

    @Test
    public void offlineRequestsShowNetErrorAndSendNothing() throws Exception {
        launch();
        awaitEvent("101", 1);
        // With no active network info, the SDK treats the device as offline.
        shadowOf((ConnectivityManager) OSApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        String netError = OSApplication.sContext.getString(ResourceLib.getStringId("fyos_net_error"));
        setUserInfo("LevelUp", "8");
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(netError, ShadowToast.getTextOfLatestToast());
        // Reset so the next wait sees the upload's toast and not the one from the stat event.
        ShadowToast.reset();
        File crash = crashFile("crash4.log");
        AccountApi.getInstance().uploadFile(crash, "crash four", 93);
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(netError, ShadowToast.getTextOfLatestToast());
        assertTrue(crash.exists());
        // Nothing was queued: neither the stat event nor the upload reached the server.
        assertEquals(1, events(null).size());
    }
}
