package com.zaltanix.foyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSEmailLoginActivity;
import com.melretec.ossdk.agent.ui.OSEmailRegisterActivity;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import harness.Harness;

/** Role data, the SDK's own stat events, AppsFlyer tracking and the request language (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    /** Stat events that came before this test method. */
    private int base;

    private SdkActivity launch() throws Exception {
        base = Harness.server == null ? 0 : Harness.server.events().size();
        return Harness.launch().get();
    }

    private static void setUserInfo(String type, String level) {
        SdkManager.instance().setUserInfo(new String[]{"S1", "Server1", "Hero", "R1", "3", "100", type,
                level, "50", "0", "G1", "Guild"});
    }

    private List<Map<String, String>> events(String evt) {
        List<Map<String, String>> all = Harness.server.events();
        return all.subList(base, all.size()).stream().filter(e -> evt == null || evt.equals(e.get("evt")))
                .collect(Collectors.toList());
    }

    /** Waits for the n-th (from 1) stat event of this test with the given evt. */
    private Map<String, String> awaitEvent(String evt, int n) throws Exception {
        Harness.waitUntil(() -> events(evt).size() >= n);
        return events(evt).get(n - 1);
    }

    private static String firebase(String param) {
        android.util.Pair<String, android.os.Bundle> last =
                FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
        return param == null ? last.first : last.second.getString(param);
    }

    private static android.util.Pair<String, Map<String, Object>> appsFlyer() {
        return AppsFlyerLib.trackedEvents.get(AppsFlyerLib.trackedEvents.size() - 1);
    }

    private static void type(Activity screen, String view, String text) {
        ((EditText) screen.findViewById(ResourceLib.getViewID(view))).setText(text);
    }

    private static void click(Activity screen, String view) {
        screen.findViewById(ResourceLib.getViewID(view)).performClick();
    }

    @Test
    public void roleInfoReachesFirebaseAndStatsServer() throws Exception {
        launch();
        setUserInfo("CreateRole", "7");
        assertEquals("sign_up", firebase(null));
        Map<String, String> created = awaitEvent("108", 1);
        assertEquals("R1 Hero S1 Server1 7 3 1001", String.join(" ", created.get("roleid"),
                created.get("rolename"), created.get("sid"), created.get("sname"), created.get("level"),
                created.get("vip"), created.get("gid")));
        assertFalse(created.get("role_create_time").isEmpty());
        assertNull(AccountStore.getRoleInfo());

        setUserInfo("EnterServer", "7");
        assertEquals("login", firebase(null));
        awaitEvent("107", 1);
        assertEquals("R1", AccountStore.getRoleInfo().roleId);

        setUserInfo("LevelUp", "8");
        assertEquals("level_up 8", firebase(null) + " " + firebase("level"));
        assertEquals("8", awaitEvent("109", 1).get("level"));

        // JoinGroup reaches Firebase only; an unknown type reaches nothing.
        setUserInfo("JoinGroup", "8");
        assertEquals("join_group G1", firebase(null) + " " + firebase("group_id"));
        int firebaseCount = FirebaseAnalytics.loggedEvents.size();
        setUserInfo("ExitGame", "8");
        assertEquals(firebaseCount, FirebaseAnalytics.loggedEvents.size());
        setUserInfo("LevelUp", "9");
        awaitEvent("109", 2);
        List<Map<String, String>> all = events(null);
        assertEquals("109", all.get(all.size() - 2).get("evt"));
    }

    @Test
    public void sdkOwnEventsReachStatsServer() throws Exception {
        SdkActivity game = launch();
        assertEquals("1001", awaitEvent("101", 1).get("gid"));

        // Guest login from the login screen, then a token re-login of the stored guest.
        SdkManager.instance().login();
        Harness.waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(OS3LoginActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        click(Robolectric.buildActivity(OS3LoginActivity.class).setup().get(), "btn_guest_login");
        Map<String, String> guest = awaitEvent("105", 1);
        assertEquals("SdkManager.onSdkLoginCallBack(0)", Harness.lastMessage());
        assertEquals(AccountStore.getCurrentUser().getUserId(), AppsFlyerLib.customerUserId);
        assertEquals(AppsFlyerLib.customerUserId, guest.get("userid"));
        SdkManager.instance().login();
        awaitEvent("106", 1);

        // Email register, then email login, through their screens.
        Activity register = Robolectric.buildActivity(OSEmailRegisterActivity.class).setup().get();
        type(register, "et_account", "role@example.com");
        type(register, "et_password", "secret1");
        click(register, "cb_agreement");
        click(register, "btn_register");
        awaitEvent("102", 1);
        awaitEvent("103", 1);
        Activity login = Robolectric.buildActivity(OSEmailLoginActivity.class).setup().get();
        type(login, "et_account", "role@example.com");
        type(login, "et_password", "secret1");
        click(login, "btn_login");
        awaitEvent("104", 1);
        awaitEvent("105", 2);
    }

    @Test
    public void trackMapsGameEventsToAppsFlyer() throws Exception {
        launch();
        assertTrue(AppsFlyerLib.trackingStarted);
        String[][] cases = {{"startApp", "", "af_open"}, {"finishDownloadRes", "", "af_patch_complete"},
                {"sdkLoginSuccess", "", "af_login"}, {"levelUp", "52", "af_level_52_vip0"},
                {"passLevel", "4", "af_active_player"}, {"vipLevelUp", "9", "af_VIP_9"},
                {"levelUp", "53", null}, {"openShop", "", null}};
        for (String[] c : cases) {
            int count = AppsFlyerLib.trackedEvents.size();
            HashMap<String, String> args = new HashMap<>();
            args.put(c[0], c[1]);
            SdkManager.instance().track(c[0], args);
            assertEquals(c[0] + c[1], c[2] == null ? count : count + 1, AppsFlyerLib.trackedEvents.size());
            assertTrue(c[2] == null || c[2].equals(appsFlyer().first));
        }

        // A purchase reports the price of the last pay call.
        setUserInfo("EnterServer", "7");
        SdkManager.instance().pay("601", "Gems", "4.99", "{}");
        SdkManager.instance().track("finishPurchase", new HashMap<>());
        assertEquals("af_purchase", appsFlyer().first);
        assertEquals("4.99", appsFlyer().second.get("af_revenue"));
        assertEquals("USD", appsFlyer().second.get("af_currency"));
    }

    @Test
    public void requestsCarryTheLanguageSetByTheGame() throws Exception {
        launch();
        SdkManager.instance().setLanguage(2);
        // The init request that FoyoOSSDK.init sends again one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Harness.waitUntil(() -> "zh-TW".equals(Harness.server.lastParams("init").get("language")));
        String[][] cases = {{"2", "zh-TW"}, {"1", "zh-CN"}, {"5", "en"}};
        for (int i = 0; i < cases.length; i++) {
            SdkManager.instance().setLanguage(Integer.parseInt(cases[i][0]));
            setUserInfo("LevelUp", "8");
            assertEquals(cases[i][1], awaitEvent("109", i + 1).get("language"));
        }
    }
}
