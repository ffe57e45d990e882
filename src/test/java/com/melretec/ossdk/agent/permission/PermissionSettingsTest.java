/*
 * Tests the settings route of the storage permission request: once the request has been refused
 * and the rationale is not to be shown, the dialog's positive button starts the app-details
 * settings screen for this package, and after the permission is granted there, pausing and
 * resuming the game makes the request go out again.
 */
package com.melretec.ossdk.agent.permission;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.melretec.ossdk.agent.permission.PermissionChainTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.zaltanix.comsdk.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsTest {

    @Test
    public void settingsPathAsksAgainOnResume() throws Exception {
        ActivityController<SdkActivity> game = launch();
        FoyoOSSDK.getInstance().requestPermission();
        rationale(WRITE_EXTERNAL_STORAGE, false);
        answer(false);
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(10001, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + game.get().getPackageName(), settings.intent.getDataString());

        // The grant lands while the game sits behind the settings screen, so only the pause and
        // resume that follow can trigger the new request, which carries code 1002 and not the
        // 10001 of the settings launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        game.pause().resume();
        assertEquals(1002, asked().requestCode);
    }
}
