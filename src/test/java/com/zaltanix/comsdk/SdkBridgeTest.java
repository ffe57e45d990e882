/*
 * Robolectric tests of the bridge between the game and the SDK: SdkManager's getters and calls,
 * how SdkActivity builds the SDK and ad objects named in the manifest meta-data, and how the
 * activity's results and lifecycle reach the account SDK. Answers to the game are read through
 * Harness.lastMessage as UnityPlayer call strings such as "SdkManager.onSdkLoginCallBack(0)".
 * RecordingSdk and RecordingAd append to the static calls list, so one test can check the order in
 * which a message reaches the ad and then the SDK.
 */
package com.zaltanix.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.FyosFloatView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import harness.Harness;

/** The game's calls through SdkManager, and SdkActivity's lifecycle reaching the account SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    /**
     * Static because the activity builds the recording classes from their names, so the test holds
     * no reference to the instances.
     */
    static final List<String> calls = new ArrayList<>();

    /** An SdkInterface named in the manifest that notes the messages it gets. */
    public static class RecordingSdk extends UnitySdk {
        @Override
        public void sendMsg(int msgType, String value) {
            // Recorded as "sdk <type> <value>", e.g. "sdk 2 reward" for ShowAd with "reward".
            calls.add("sdk " + msgType + " " + value);
        }
    }

    /** An AdInterface named in the manifest that notes what it gets. */
    public static class RecordingAd implements AdInterface {
        @Override
        public void init() {
            calls.add("ad init");
        }

        @Override
        public void show(int msgType, String value) {
            calls.add("ad " + msgType + " " + value);
        }
    }

    /**
     * Counts "init called" log lines under the "com.zaltanix.comsdk" tag; the count grows with
     * each fallback build in one test, 1 after the first and 2 after the second.
     */
    private static int unitySdkInits() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.zaltanix.comsdk")) {
            count += "init called".equals(item.msg) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void fySdkAnswersTheGameAndQuits() throws Exception {
        Activity game = Harness.launch().get();
        SdkManager sdk = SdkManager.instance();
        // The game id matches the fyos_sample_game_id resource; logic id 7 and currency USD come
        // from the configured SDK, and the key "dev" has no value.
        assertEquals(game.getString(ResourceLib.getStringId("fyos_sample_game_id")), sdk.getGameID());
        assertEquals("USD", sdk.getValueByKey("currency"));
        assertNull(sdk.getValueByKey("dev"));
        assertEquals(7, sdk.getLogicID());
        assertEquals(Build.VERSION.SDK_INT, sdk.getSdkLevel());
        sdk.quitGame();
        // quitGame answers the game with a quit callback of 1.
        assertEquals("SdkManager.onSdkQuitCallBack(1)", Harness.lastMessage());
    }

    @Test
    public void loginBeforeInitCompletesTellsTheGameItFailed() throws Exception {
        // A server that takes the init request and does not answer while the game logs in.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            UnityPlayer.received.clear();
            // Port 0 on the loopback address gets a free port with a backlog of 5; both URL bases
            // point at this socket, so init never gets an answer.
            UserUrls.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            StatUrls.setBaseUrl(UserUrls.baseUrl);
            // Built directly rather than through Harness.launch, so init is still pending when
            // login runs.
            Activity game = Robolectric.buildActivity(SdkActivity.class).setup().get();
            SdkManager.instance().login();
            // Login before init finishes reports failure, code 1, at once, and the game activity
            // starts no login screen.
            assertEquals("SdkManager.onSdkLoginCallBack(1)", Harness.lastMessage());
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }

    @Test
    public void activityResultAndLifecycleReachTheAccountSdk() throws Exception {
        ActivityController<SdkActivity> controller = Harness.launch();
        SdkActivity game = controller.get();
        SdkManager sdk = SdkManager.instance();
        sdk.login();
        Activity screen = Harness.open(OS3LoginActivity.class);
        // The Google button can start more than one activity for a result; the loop below skips
        // intents until Google's SignInHubActivity.
        Harness.click(screen, "btn_google_login");

        // The Google result comes back to the game's activity, which hands it down to the plugin.
        Intent signIn;
        do {
            signIn = shadowOf(game).getNextStartedActivityForResult().intent;
        } while (!signIn.getComponent().getClassName().endsWith("SignInHubActivity"));
        // The result goes to the game activity, carrying id g-42 and an id token; success is then
        // expected, with auth_id "101" in the auth_login request.
        shadowOf(game).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-42").putExtra("idToken", "id-token"));
        Harness.waitUntil(() -> "SdkManager.onSdkLoginCallBack(0)".equals(Harness.lastMessage()));
        assertEquals("101", Harness.server.lastParams("auth_login").get("auth_id"));
        assertTrue(screen.isFinishing());
        assertEquals(AccountStore.getCurrentUser().getUserId(), sdk.getUserID());
        assertEquals(AccountStore.getCurrentUser().getToken(), sdk.getSessionID());
        assertFalse(sdk.getSessionID().isEmpty());
        // The game code reports isVisitor false for this Google login.
        assertEquals("{\"ver\":\"v1\", \"ext\":{\"isVisitor\":false}}", sdk.getGameCode());

        // Resuming shows the float view to the logged-in user; pausing hides it.
        assertNull(FoyoOSSDK.getInstance().getFloatView());
        controller.pause().resume();
        FyosFloatView floatView = FoyoOSSDK.getInstance().getFloatView();
        assertTrue(floatView.isShowing());
        controller.pause();
        assertFalse(floatView.isShowing());
        controller.stop().destroy();
        // Destroying the activity clears the float view held by FoyoOSSDK.
        assertNull(FoyoOSSDK.getInstance().getFloatView());
    }

    @Test
    public void permissionResultOfTheGamesOwnRequestReachesNoChain() throws Exception {
        SdkActivity game = Harness.launch().get();
        // Request code 7 belongs to the game's own request; a denied CAMERA result must not lead
        // to a new permission request.
        game.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void namedAdClassIsBuiltAndSendMsgReachesAdThenSdk() throws Exception {
        // Harness.metaData is the meta-data SdkActivity reads during setup; naming the recording
        // classes there makes setup build them.
        Harness.metaData().putString("sdk.class.name", RecordingSdk.class.getName());
        Harness.metaData().putString("ad.class.name", RecordingAd.class.getName());
        Robolectric.buildActivity(SdkActivity.class).setup();
        SdkManager.instance().sendMsg(MsgType.ShowAd, "reward");
        // Setup calls the ad's init; ShowAd then reaches the ad's show before the SDK's sendMsg,
        // and the assertion checks that order.
        assertEquals(Arrays.asList("ad init", "ad 2 reward", "sdk 2 reward"), calls);
    }

    @Test
    public void missingOrUnbuildableSdkClassFallsBackToUnitySdk() throws Exception {
        // With no SDK class named, setup falls back to UnitySdk, which reports logic id 1 and
        // channel id 999.
        Harness.metaData().remove("sdk.class.name");
        Robolectric.buildActivity(SdkActivity.class).setup();
        assertEquals(1, unitySdkInits());
        assertEquals(1, SdkManager.instance().getLogicID());
        assertEquals(999, SdkManager.instance().getChannelID());

        // A class name that cannot be found, and an ad class that is not an AdInterface, also end
        // in the UnitySdk fallback, seen as currency "dev"; ShowAd and quitGame still run, and
        // quit is still answered.
        Harness.metaData().putString("sdk.class.name", "com.zaltanix.foyo.NoSuchSdk");
        Harness.metaData().putString("ad.class.name", "java.lang.String");
        Robolectric.buildActivity(SdkActivity.class).setup();
        assertEquals(2, unitySdkInits());
        assertEquals("dev", SdkManager.instance().getValueByKey("currency"));
        SdkManager.instance().sendMsg(MsgType.ShowAd, "reward");
        SdkManager.instance().quitGame();
        assertEquals("SdkManager.onSdkQuitCallBack(1)", Harness.lastMessage());
    }
}
