/*
 * Checks the SDK's permission chain. requestPermission asks one permission at a time on the
 * current activity. Each answer, fed back through onRequestPermissionsResult, moves the chain on,
 * or after a denial shows a dialog that asks again or exits. The helpers stand in for the person:
 * answer grants or denies the last request, rationale sets whether the system would show its
 * rationale, and click presses a dialog button and runs the main looper. launch has to run first,
 * since every helper reads asker.
 */
package com.melretec.ossdk.agent.permission;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.util.AppConfig;
import com.zaltanix.comsdk.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PermissionChainTest {

    /** The chain asks on the SDK's current activity: the game launched last. */
    static Activity asker;

    /**
     * Makes the launched game the asker, so every later helper reads requests from it.
     */
    static ActivityController<SdkActivity> launch() throws Exception {
        ActivityController<SdkActivity> game = Harness.launch();
        asker = game.get();
        return game;
    }

    static ShadowActivity.PermissionsRequest asked() {
        return shadowOf(asker).getLastRequestedPermission();
    }

    /** The person answers the system prompt; the result comes back through SdkActivity. */
    static void answer(boolean grant) {
        // A grant is recorded in the application first, so the permission is held when the result
        // arrives.
        ShadowActivity.PermissionsRequest request = asked();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // A single result entry, granted or denied, is sent with the request's own code and
        // permissions.
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    static void rationale(String permission, boolean show) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, show);
    }

    static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the main looper, so whatever the button posted, such as a new request, has happened
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantsWalkTheChainInOrderSkippingHeldOnes() throws Exception {
        launch();
        AppConfig.channel = "5002";
        // CAMERA is already held, so none of the four requests is for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        FoyoOSSDK.getInstance().requestPermission();
        List<String> asked = new ArrayList<>();
        // Records the code and first permission of each request, then grants it to move the chain
        // on.
        for (int i = 0; i < 4; i++) {
            asked.add(asked().requestCode + " " + asked().requestedPermissions[0]);
            answer(true);
        }
        // Storage and audio get codes 1001 to 1003, and READ_PHONE_STATE comes last with 1000.
        assertEquals("[1001 " + WRITE_EXTERNAL_STORAGE + ", 1002 " + READ_EXTERNAL_STORAGE + ", 1003 "
                + RECORD_AUDIO + ", 1000 " + READ_PHONE_STATE + "]", asked.toString());
    }

    @Test
    public void recreatedGameAsksOnItsNewActivity() throws Exception {
        // The first game is destroyed and a second launched; asker now points at the second, so
        // the request is read from the new activity.
        launch().pause().stop().destroy();
        launch();
        FoyoOSSDK.getInstance().requestPermission();
        assertEquals(1001, asked().requestCode);
    }

    @Test
    public void denialShowsDialogThatAsksAgainOrExitsTheGame() throws Exception {
        launch();
        FoyoOSSDK.getInstance().requestPermission();
        // With the storage rationale on, the denial that follows shows the "Grant again" dialog.
        rationale(WRITE_EXTERNAL_STORAGE, true);
        answer(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Grant again", shadowOf(dialog).getTitle());
        assertEquals("The game needs the storage permission to go on. Please grant it.", shadowOf(dialog).getMessage());
        // Kept to show that the positive button makes a new request rather than leaving the old
        // one.
        ShadowActivity.PermissionsRequest denied = asked();
        click(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(denied, asked());
        // The repeated request uses 1001 again for storage.
        assertEquals(1001, asked().requestCode);

        // A second denial followed by the negative button finishes the activity and kills the
        // process.
        answer(false);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(asker.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
