package com.melretec.ossdk.agent.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import harness.Harness;

/** The crash upload and the offline path of the stats and account requests (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    private static File crashFile(String name) throws Exception {
        File file = new File(OSApplication.sContext.getCacheDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("java.lang.IllegalStateException");
        }
        return file;
    }

    @Test
    public void crashUploadDeletesTheFileOnlyWhenAccepted() throws Exception {
        Harness.launch();
        File accepted = crashFile("crash1.log");
        AccountApi.getInstance().uploadFile(accepted, "crash one", 90);
        Harness.waitUntil(() -> !accepted.exists());
        assertEquals("crash one", Harness.server.lastParams("tj/sdk/v1/crash").get("content"));

        // A 404 keeps the file; the answers come in order, so the next accepted upload marks the end.
        StatUrls.setBaseUrl(Harness.server.url() + "gone/");
        File refused = crashFile("crash2.log");
        AccountApi.getInstance().uploadFile(refused, "crash two", 91);
        StatUrls.setBaseUrl(Harness.server.url());
        File last = crashFile("crash3.log");
        AccountApi.getInstance().uploadFile(last, "crash three", 92);
        Harness.waitUntil(() -> !last.exists());
        assertEquals("crash two", Harness.server.lastParams("gone/tj/sdk/v1/crash").get("content"));
        assertTrue(refused.exists());
    }

    @Test
    public void offlineRequestsShowNetErrorAndSendNothing() throws Exception {
        Harness.launch();
        ConnectivityManager connectivity =
                (ConnectivityManager) OSApplication.sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int events = Harness.server.events().size();
        String netError = OSApplication.sContext.getString(ResourceLib.getStringId("fyos_net_error"));

        SdkManager.instance().setUserInfo(new String[]{"S1", "Server1", "Hero", "R1", "3", "100",
                "LevelUp", "8", "50", "0", "G1", "Guild"});
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(netError, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        File crash = crashFile("crash4.log");
        AccountApi.getInstance().uploadFile(crash, "crash four", 93);
        Harness.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(netError, ShadowToast.getTextOfLatestToast());
        assertTrue(crash.exists());
        // Nothing was queued: the stat event and the upload never reach the server.
        assertEquals(events, Harness.server.events().size());
    }
}
