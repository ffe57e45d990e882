package harness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/** Starts the game as the Unity host does, against the server stand-in, and waits on the main looper. */
public final class Harness {

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Started once and shared by every test in the JVM, so its event log also holds earlier tests'
     * events.
     */
    public static GameServer server;

    private Harness() {
    }

    /** Starts the server stand-in, points the SDK at it and launches SdkActivity until init completes. */
    public static ActivityController<SdkActivity> launch() throws Exception {
        if (server == null) {
            server = GameServer.start();
        }
        // Set on every launch, because a test may point them elsewhere (the crash upload test
        // does).
        UserUrls.setBaseUrl(server.url());
        StatUrls.setBaseUrl(server.url());
        // Keeps lastMessage() from returning what an earlier launch sent.
        UnityPlayer.received.clear();
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        // "init complete" is the SDK's own log line; tests may send requests only after it.
        waitUntil(() -> logged("FySdk", "init complete"));
        return controller;
    }

    /** The application's manifest meta-data, which a test may change before the game reads it. */
    public static Bundle metaData() {
        // The mutable package info is used so that a change made here is seen when the game later
        // reads its meta-data.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A log item may have a null message.
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, and lets the worker threads answer, until the condition holds (10 s at most). */
    public static void waitUntil(Condition condition) throws Exception {
        // 200 rounds × 50 ms = 10 s. The looper is idled before each check so that callbacks
        // posted by worker threads have run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached in 10 s");
    }

    /** What the game received last through UnitySendMessage, or null. */
    public static String lastMessage() {
        return UnityPlayer.received.isEmpty() ? null : UnityPlayer.received.get(UnityPlayer.received.size() - 1);
    }

    /** Waits until the game's login call is answered with result, then forgets what the game received. */
    public static void waitGame(String result) throws Exception {
        // Matches the whole message, e.g. "SdkManager.onSdkLoginCallBack(0)" for success.
        waitUntil(() -> ("SdkManager.onSdkLoginCallBack(" + result + ")").equals(lastMessage()));
        // Clearing stops a later waitGame from matching this answer again.
        UnityPlayer.received.clear();
    }

    /** The game logs in as a guest from the login screen that its login call opens; the screens started are dropped. */
    public static void guestLogin() throws Exception {
        SdkManager.instance().login();
        click(open(OS3LoginActivity.class), "btn_guest_login");
        waitGame("0");
        // Otherwise a later next() would find the screens the login started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The intent of the screen started next, which must be of class cls (none when cls is null). */
    public static Intent next(Class<?> cls) {
        // Robolectric removes the intent from the queue, so each started screen is seen once. When
        // cls is null, this asserts that nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls == null ? null : cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Builds and shows the screen started next, which must be of class cls. */
    public static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(next(cls));
    }

    /** Builds and shows the screen of the intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
    }

    public static void click(Activity activity, String id) {
        activity.findViewById(ResourceLib.getViewID(id)).performClick();
    }
}
