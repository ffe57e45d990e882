/*
 * Exercises partner sign-in and session changes against the launched game. A login screen is
 * reached through the game's login call, a partner button reopens that screen and starts the
 * partner's sign-in activity for result on the game activity, and the test feeds back a result
 * through Robolectric to decide the outcome. Success is judged by the last message sent to the
 * game, the server's auth_login parameters and the account store; failures by toasts and by the
 * game receiving nothing.
 */
package com.melretec.ossdk.agent.ui;

import static harness.Harness.click;
import static harness.Harness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.util.AccountStore;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

/** Facebook login from the login screen, failed partner sign-ins, logout, and a login in switch mode. */
@RunWith(RobolectricTestRunner.class)
public class PartnerLoginTest {

    /**
     * Message the game receives when a login succeeds; OUT, with 1, is what it receives on logout
     * or switch user.
     */
    private static final String OK = "SdkManager.onSdkLoginCallBack(0)";
    private static final String OUT = "SdkManager.onSdkLoginCallBack(1)";

    /**
     * Game activity from launch; partner sign-ins are started for result on it, so their results
     * are delivered through its shadow.
     */
    private SdkActivity sdk;

    /** Launches the game and makes its login call; returns the login screen that opens. */
    private OS3LoginActivity loginScreen() throws Exception {
        sdk = Harness.launch().get();
        SdkManager.instance().login();
        Harness.waitUntil(() -> true);
        return open(OS3LoginActivity.class);
    }

    /** Clicks a partner button and opens the login screen it reopens; returns the sign-in screen started for result. */
    private IntentForResult signIn(Activity login, String button) throws Exception {
        click(login, button);
        open(shadowOf(sdk).getNextStartedActivityForResult().intent);
        // The first started-for-result intent is the login screen being reopened, so the second is
        // the partner sign-in.
        return shadowOf(sdk).getNextStartedActivityForResult();
    }

    @Test
    public void facebookLoginReachesTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        IntentForResult started = signIn(login, "btn_facebook_login");
        // A successful Facebook result carries the token and the user id; the id becomes the
        // current user's nickname.
        shadowOf(sdk).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("token", "fb-token").putExtra("userId", "fb-1"));
        Harness.waitUntil(() -> OK.equals(Harness.lastMessage()));
        // auth_id "102" is the value sent for the Facebook path in the auth_login request.
        assertEquals("102", Harness.server.lastParams("auth_login").get("auth_id"));
        assertEquals("fb-1", AccountStore.getCurrentUser().getNickName());
    }

    @Test
    public void failedPartnerSignInsSendNothingToTheGame() throws Exception {
        OS3LoginActivity login = loginScreen();
        // Without google_client_id the sign-in is not started.
        Bundle metaData = Harness.metaData();
        // The bundle is edited directly, so an empty client id here makes the next Google click
        // fail at once with a toast.
        metaData.putString("google_client_id", "");
        click(login, "btn_google_login");
        assertEquals("google login param init failed", ShadowToast.getTextOfLatestToast());
        Activity reopened = open(OS3LoginActivity.class);
        Harness.next(null);
        // Restored before the real sign-in attempts that follow.
        metaData.putString("google_client_id", "client");

        IntentForResult google = signIn(reopened, "btn_google_login");
        shadowOf(sdk).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        // A cancelled Google sign-in shows a toast containing status 12501, a cancelled Facebook
        // one the text cancel.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12501"));

        IntentForResult facebook = signIn(reopened, "btn_facebook_login");
        shadowOf(sdk).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        Harness.waitUntil(() -> true);
        // Neither failure may reach the game: its received-message list stays empty.
        assertTrue(UnityPlayer.received.isEmpty());
    }

    @Test
    public void logoutClearsTheSessionAndHidesTheFloatIcon() throws Exception {
        ActivityController<SdkActivity> game = Harness.launch();
        // Nobody logged in: only the logout listener.
        SdkManager.instance().switchUser();
        assertEquals(OUT, Harness.lastMessage());

        Harness.guestLogin();
        // The float icon shows only after the logged-in game resumes, and switching user hides it
        // and clears the current user.
        game.pause().resume();
        assertTrue(FoyoOSSDK.getInstance().getFloatView().isShowing());
        SdkManager.instance().switchUser();
        assertEquals(OUT, Harness.lastMessage());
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
        // The FySdk log tells the two listeners apart: switch mode reaches the switch-account
        // listener and never the plain login one.
        assertTrue(Harness.logged("FySdk", "switch success"));
        assertFalse(Harness.logged("FySdk", "login success"));
        assertTrue(login.isFinishing());
    }
}
