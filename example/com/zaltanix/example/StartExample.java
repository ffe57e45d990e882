package com.zaltanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melretec.ossdk.agent.callback.StatUrls;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/**
 * The Unity host's part, and no more: starts the server stand-in, points the SDK at it, launches
 * SdkActivity (FySdk from the manifest), makes the game's calls and prints what the game receives
 * and which screen opened. Run with `mvn -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        UserUrls.setBaseUrl(server.url());
        StatUrls.setBaseUrl(server.url());
        System.out.println("[host] server stand-in at " + server.url());

        // setup() returns before the server's answers are handled; waitFor lets the main looper
        // deliver them.
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        System.out.println("[host] SdkActivity started, gameID " + SdkManager.instance().getGameID());
        waitFor("init complete");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FySdk")) {
            System.out.println("[game] " + item.msg);
        }

        System.out.println("[game] SdkManager.login()");
        SdkManager.instance().login();
        // Robolectric runs work posted to the main looper only when it is idled, so the started
        // screen is recorded only after this.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when login started no activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("[host] screen opened: " + (opened == null ? "none" : opened.getComponent().getClassName()));

        System.out.println("[game] SdkManager.quitGame()");
        SdkManager.instance().quitGame();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[game] received through UnitySendMessage: " + UnityPlayer.received);
        server.stop();
    }

    /** Lets the main looper deliver the server's answers until FySdk logs the text, 10 s at most. */
    private static void waitFor(String text) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit; on timeout it returns without failing and the
        // run goes on.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FySdk")) {
                if (item.msg.contains(text)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
    }
}
