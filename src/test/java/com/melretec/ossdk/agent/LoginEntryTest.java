package com.melretec.ossdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.ui.OSEmailLoginActivity;
import com.melretec.ossdk.agent.ui.OSPhoneLoginActivity;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

    @Test
    public void noStoredUserOpensTheChooserWhoseButtonsLeadOnAndCloseCancels() throws Exception {
        Harness.launch();
        SdkManager.instance().login();
        OS3LoginActivity chooser = open(OS3LoginActivity.class);
        assertEquals(View.GONE, chooser.findViewById(ResourceLib.getViewID("iv_avatar")).getVisibility());
        click(chooser, "btn_email_login");
        assertEquals(OSEmailLoginActivity.class.getName(), next());
        click(chooser, "btn_phone_login");
        assertEquals(OSPhoneLoginActivity.class.getName(), next());
        assertEquals(49, AppConfig.platformType);
        click(chooser, "iv_close");
        assertTrue(chooser.isFinishing());
        waitGame("1");

        SdkManager.instance().login();
        click(open(OS3LoginActivity.class), "btn_google_login");
        assertEquals(50, AppConfig.platformType);
        chooser = open(OS3LoginActivity.class);
        assertEquals(SignInHubActivity.class.getName(), next());
        click(chooser, "btn_facebook_login");
        assertEquals(51, AppConfig.platformType);
        chooser = open(OS3LoginActivity.class);
        assertEquals(FacebookActivity.class.getName(), next());
        click(chooser, "btn_guest_login");
        waitGame("0");
        assertEquals(52, AppConfig.platformType);
        assertEquals(AccountStore.getCurrentUser().getUserId(), SdkManager.instance().getUserID());
    }

    @Test
    public void otherStoredUserLogsInAgainWithItsTokenElseGetsTheChooser() throws Exception {
        Harness.launch();
        SdkManager.instance().login();
        click(open(OS3LoginActivity.class), "btn_guest_login");
        waitGame("0");
        UserInfo guest = AccountStore.getUserInfo();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SdkManager.instance().login();
        waitGame("0");
        assertEquals(guest.getToken(), Harness.server.lastParams("cklogin").get("token"));
        assertEquals("Welcome," + guest.getNickName(), ShadowToast.getTextOfLatestToast());
        assertEquals(guest.getUserId(), SdkManager.instance().getUserID());
        assertNull(next());

        guest.setToken("expired");
        AccountStore.saveLoginState(guest);
        SdkManager.instance().login();
        waitGame("1");
        open(OS3LoginActivity.class);
    }

    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void click(Activity activity, String id) {
        activity.findViewById(ResourceLib.getViewID(id)).performClick();
    }

    static void waitGame(String result) throws Exception {
        Harness.waitUntil(() -> ("SdkManager.onSdkLoginCallBack(" + result + ")").equals(Harness.lastMessage()));
        UnityPlayer.received.clear();
    }
}
