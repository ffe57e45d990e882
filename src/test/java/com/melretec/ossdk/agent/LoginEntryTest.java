/*
 * Drives the game's login entry. With no stored user, SdkManager.login opens OS3LoginActivity,
 * whose buttons start the email, phone, Google, Facebook and guest routes. With a stored user,
 * login reuses that user's token. Each step checks the platform type the button leaves in
 * AppConfig, the result the game gets through waitGame and the parameters the server receives.
 * Both tests begin with Harness.launch before any login call.
 */
package com.melretec.ossdk.agent;

import static harness.Harness.click;
import static harness.Harness.next;
import static harness.Harness.open;
import static harness.Harness.waitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {

    @Test
    public void noStoredUserOpensTheChooserWhoseButtonsLeadOnAndCloseCancels() throws Exception {
        Harness.launch();
        SdkManager.instance().login();
        OS3LoginActivity chooser = open(OS3LoginActivity.class);
        // With no stored user the chooser keeps the avatar view hidden.
        assertEquals(View.GONE, chooser.findViewById(ResourceLib.getViewID("iv_avatar")).getVisibility());
        click(chooser, "btn_email_login");
        next(OSEmailLoginActivity.class);
        // The phone button is clicked on the same chooser instance that already started the email
        // screen.
        click(chooser, "btn_phone_login");
        next(OSPhoneLoginActivity.class);
        assertEquals(49, AppConfig.platformType);
        // Closing the chooser finishes it and hands the game the result "1".
        click(chooser, "iv_close");
        assertTrue(chooser.isFinishing());
        waitGame("1");

        // A second login call; each remaining button is clicked on a chooser taken from open.
        SdkManager.instance().login();
        click(open(OS3LoginActivity.class), "btn_google_login");
        assertEquals(50, AppConfig.platformType);
        // The platform type is set by the click itself, before the sign-in activity is checked
        // against the chooser opened again here.
        chooser = open(OS3LoginActivity.class);
        next(SignInHubActivity.class);
        click(chooser, "btn_facebook_login");
        assertEquals(51, AppConfig.platformType);
        chooser = open(OS3LoginActivity.class);
        next(FacebookActivity.class);
        // The guest button logs in with no further screen: the game gets "0", the chooser
        // finishes, and quick_login carries the device uuid as puid.
        click(chooser, "btn_guest_login");
        waitGame("0");
        assertTrue(chooser.isFinishing());
        assertEquals(FoyoOSSDK.getInstance().getDeviceUuid(), Harness.server.lastParams("quick_login").get("puid"));
        assertEquals(52, AppConfig.platformType);
        // The SDK's user id is the one AccountStore saved for the guest.
        assertEquals(AccountStore.getCurrentUser().getUserId(), SdkManager.instance().getUserID());
    }

    /**
     * A stored user logs in again by token without the chooser, and a token the login rejects
     * sends the user to the chooser.
     */
    @Test
    public void otherStoredUserLogsInAgainWithItsTokenElseGetsTheChooser() throws Exception {
        Harness.launch();
        Harness.guestLogin();
        UserInfo guest = AccountStore.getUserInfo();

        // With the guest stored, login sends its token to cklogin and greets it by nickname in a
        // toast.
        SdkManager.instance().login();
        waitGame("0");
        assertEquals(guest.getToken(), Harness.server.lastParams("cklogin").get("token"));
        assertEquals("Welcome," + guest.getNickName(), ShadowToast.getTextOfLatestToast());
        assertEquals(guest.getUserId(), SdkManager.instance().getUserID());
        next(null);
        // Waits until the server holds an event whose evt is 106.
        Harness.waitUntil(() -> Harness.server.events().stream().anyMatch(e -> "106".equals(e.get("evt"))));

        // Saving the token "expired" makes the next login end with "1", after which the chooser
        // opens.
        guest.setToken("expired");
        AccountStore.saveLoginState(guest);
        SdkManager.instance().login();
        waitGame("1");
        open(OS3LoginActivity.class);
    }
}
