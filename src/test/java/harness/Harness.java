package harness;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/** Starts the game as the Unity host does, against the server stand-in, and waits on the main looper. */
public final class Harness {

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static GameServer server;

    private Harness() {
    }

    /** Starts the server stand-in, points the SDK at it and launches SdkActivity until init completes. */
    public static ActivityController<SdkActivity> launch() throws Exception {
        if (server == null) {
            server = GameServer.start();
        }
        UserUrls.setBaseUrl(server.url());
        StatUrls.setBaseUrl(server.url());
        UnityPlayer.received.clear();
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        waitUntil(() -> logged("FySdk", "init complete"));
        return controller;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper, and lets the worker threads answer, until the condition holds (10 s at most). */
    public static void waitUntil(Condition condition) throws Exception {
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
}
