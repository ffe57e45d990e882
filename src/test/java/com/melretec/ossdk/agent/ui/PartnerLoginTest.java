package com.melretec.ossdk.agent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

/** Guest, Google and Facebook login from the login screen, logout, and a login in switch mode. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {

    private static final String OK = "SdkManager.onSdkLoginCallBack(0)";
    private static final String OUT = "SdkManager.onSdkLoginCallBack(1)";

    private ActivityController<SdkActivity> game;
    private SdkActivity sdk;

    /** Launches the game and makes its login call; returns the login screen that opens. */
    private OS3LoginActivity loginScreen() throws Exception {
        game = Harness.launch();
        sdk = game.get();
        SdkManager.instance().login();
        Harness.waitUntil(() -> true);
        return (OS3LoginActivity) open(shadowOf(sdk).getNextStartedActivity());
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void click(Activity activity, String id) {
        activity.findViewById(ResourceLib.getViewID(id)).performClick();
    }

    /** Clicks a partner button and opens the login screen it reopens; returns the sign-in screen started for result. */
    private IntentForResult signIn(Activity login, String button) throws Exception {
        click(login, button);
        open(shadowOf(sdk).getNextStartedActivityForResult().intent);
        return shadowOf(sdk).getNextStartedActivityForResult();
    }

    @Test
    public void guestLoginReachesTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        click(login, "btn_guest_login");
        Activity reopened = open(shadowOf(sdk).getNextStartedActivity());
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        assertTrue(login.isFinishing());
        assertTrue(reopened.isFinishing());
        assertEquals(FoyoOSSDK.getInstance().getDeviceUuid(), Harness.server.lastParams("quick_login").get("puid"));
        assertTrue(AccountStore.getCurrentUser().getNickName().startsWith("Guest"));
    }

    @Test
    public void googleLoginReachesTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        IntentForResult started = signIn(login, "btn_google_login");
        assertEquals(9002, started.requestCode);
        shadowOf(sdk).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-1").putExtra("idToken", "id-token"));
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        assertEquals("101", Harness.server.lastParams("auth_login").get("auth_id"));
        assertEquals("g-1", AccountStore.getCurrentUser().getNickName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookLoginReachesTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        IntentForResult started = signIn(login, "btn_facebook_login");
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        shadowOf(sdk).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("token", "fb-token").putExtra("userId", "fb-1"));
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        assertEquals("102", Harness.server.lastParams("auth_login").get("auth_id"));
        assertEquals("fb-1", AccountStore.getCurrentUser().getNickName());
    }

    @Test
    public void failedPartnerSignInsSendNothingToTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        // Without google_client_id the sign-in is not started.
        Bundle metaData = shadowOf(sdk.getPackageManager()).getInternalMutablePackageInfo(sdk.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("google_client_id", "");
        click(login, "btn_google_login");
        assertEquals("google login param init failed", ShadowToast.getTextOfLatestToast());
        Activity reopened = open(shadowOf(sdk).getNextStartedActivity());
        assertNull(shadowOf(sdk).getNextStartedActivity());
        metaData.putString("google_client_id", "client");

        IntentForResult google = signIn(reopened, "btn_google_login");
        shadowOf(sdk).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12501"));

        IntentForResult facebook = signIn(reopened, "btn_facebook_login");
        shadowOf(sdk).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        Harness.waitUntil(() -> true);
        assertTrue(UnityPlayer.received.isEmpty());
    }

    @Test
    public void logoutSignsOutAndClearsTheSession() throws Exception {
        OS3LoginActivity login = loginScreen();
        // Nobody logged in: only the logout listener.
        SdkManager.instance().switchUser();
        assertEquals(OUT, Harness.lastMessage());

        IntentForResult started = signIn(login, "btn_google_login");
        shadowOf(sdk).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-2").putExtra("idToken", "id-token"));
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        game.pause().resume();
        assertTrue(FoyoOSSDK.getInstance().getFloatView().isShowing());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(sdk));

        SdkManager.instance().switchUser();
        assertEquals(OUT, Harness.lastMessage());
        assertNull(GoogleSignIn.getLastSignedInAccount(sdk));
        assertNull(AccountStore.getCurrentUser());
        assertFalse(FoyoOSSDK.getInstance().getFloatView().isShowing());
    }

    @Test
    public void loginInSwitchModeReachesTheSwitchAccountListener() throws Exception {
        sdk = Harness.launch().get();
        FoyoOSSDK.getInstance().switchAccount(sdk);
        Activity login = open(shadowOf(sdk).getNextStartedActivity());
        click(login, "tv_play_now");
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        assertTrue(Harness.logged("FySdk", "switch success"));
        assertFalse(Harness.logged("FySdk", "login success"));
        assertTrue(login.isFinishing());
    }
}
