/*
 * Robolectric tests that drive the quick-login screen against the harness game server. The
 * quickLogin helper registers one or more email accounts and clears the messages the UnityPlayer
 * double has received. It then calls SdkManager.login and returns the OSQuickLoginActivity that
 * the login call opened. Each test clicks views by resource name and checks the shown account, the
 * callback string sent to the game, the parameters the server recorded and what AccountStore keeps
 * afterwards.
 */
package com.melretec.ossdk.agent.ui;

import static harness.Harness.click;
import static harness.Harness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import gameserver.GameServer;
import harness.Harness;

/** The quick login screen that the game's login call opens for a remembered member. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    /**
     * Set by quickLogin; tests read it to see which activities the game started and whether the
     * game itself is finishing.
     */
    private SdkActivity sdk;

    /** Registers the email accounts (the first logins), then makes the game's login call. */
    private OSQuickLoginActivity quickLogin(String... emails) throws Exception {
        sdk = Harness.launch().get();
        for (String email : emails) {
            // Each registration waits until AccountStore reports that email as current, so the
            // accounts are stored in the given order and the last email is the current user when
            // login runs.
            AccountApi.getInstance().registerByEmail(sdk, email, "secret123", true);
            Harness.waitUntil(() -> AccountStore.getCurrentUser() != null
                    && email.equals(AccountStore.getCurrentUser().getEmail()));
        }
        // Cleared so later checks of received messages see only what follows the login call, not
        // the callbacks from the registrations.
        UnityPlayer.received.clear();
        SdkManager.instance().login();
        Harness.waitUntil(() -> true);
        return open(OSQuickLoginActivity.class);
    }

    /**
     * Counts the recorded stat events whose "evt" parameter equals evt; events from earlier
     * actions stay recorded, so callers compare a count taken before an action with one taken
     * after it.
     */
    private static long stats(String evt) {
        return Harness.server.events().stream().filter((Map<String, String> e) -> evt.equals(e.get("evt"))).count();
    }

    @Test
    public void quickLoginWithTheStoredTokenOfAPickedAccount() throws Exception {
        // qb was registered last, so it is the account shown first; the popup then lists the one
        // other account, qa.
        OSQuickLoginActivity quick = quickLogin("qa@foyo.test", "qb@foyo.test");
        TextView shown = quick.findViewById(ResourceLib.getViewID("tv_quick_login_account"));
        assertEquals("qb@foyo.test", shown.getText().toString());
        click(quick, "ll_quick_login_account");
        assertTrue(quick.popupWindow.isShowing());
        assertEquals(1, quick.accountList.getAdapter().getCount());
        // Picking position 0 of the list, the only entry, switches the shown account to qa.
        quick.accountList.performItemClick(null, 0, 0);
        assertEquals("qa@foyo.test", shown.getText().toString());

        // Taken before confirming, so the wait below detects a "105" event from this login and not
        // one left over from the registrations.
        long before = stats("105");
        click(quick, "btn_quick_login_confirm");
        Harness.waitUntil(() -> "SdkManager.onSdkLoginCallBack(0)".equals(Harness.lastMessage()));
        Harness.waitUntil(() -> stats("105") > before);
        assertTrue(quick.isFinishing());
        Map<String, String> sent = Harness.server.lastParams("cklogin");
        // The cklogin request carries the picked account's stored user id and token; afterwards qa
        // is both the current user and first in the stored account list.
        assertEquals(quick.currentUser.getUserId(), sent.get("userid"));
        assertEquals(quick.currentUser.getToken(), sent.get("token"));
        assertEquals("qa@foyo.test", AccountStore.getCurrentUser().getEmail());
        assertEquals("qa@foyo.test", AccountStore.getAccountList().get(0).getEmail());
    }

    @Test
    public void anExpiredTokenLeadsToTheEmailLoginWithThatAccount() throws Exception {
        OSQuickLoginActivity quick = quickLogin("qc@foyo.test");
        // A server that never issued the stored token.
        GameServer restarted = GameServer.start();
        // Switched after the screen opened, so the screen still shows the stored account but the
        // token check goes to the new server.
        UserUrls.setBaseUrl(restarted.url());
        click(quick, "btn_quick_login_confirm");
        Harness.waitUntil(quick::isFinishing);
        restarted.stop();
        // Expected outcome of the rejected token: an expiry toast, the email login screen opened
        // with the same account as currUserInfo, the quick-login flag cleared, and no message to
        // the game since the clear in quickLogin.
        assertEquals(sdk.getString(ResourceLib.getStringId("fyos_login_expired")), ShadowToast.getTextOfLatestToast());
        Intent next = Harness.next(OSEmailLoginActivity.class);
        assertEquals("qc@foyo.test", ((UserInfo) next.getSerializableExtra("currUserInfo")).getEmail());
        assertFalse(AccountStore.getUserInfo().isQuickLogin());
        assertTrue(UnityPlayer.received.isEmpty());
    }

    @Test
    public void oneAccountHasNoPopupSwitchOpensTheOtherLoginsAndCancelEndsTheLogin() throws Exception {
        OSQuickLoginActivity quick = quickLogin("qd@foyo.test");
        // One valid account: nothing to pick.
        click(quick, "ll_quick_login_account");
        assertFalse(quick.popupWindow.isShowing());

        click(quick, "tv_quick_login_switch");
        IntentForResult other = shadowOf(sdk).getNextStartedActivityForResult();
        // Switch starts OS3LoginActivity from the game activity for a result, with request code
        // 1000.
        assertEquals(1000, other.requestCode);
        assertEquals(OS3LoginActivity.class.getName(), other.intent.getComponent().getClassName());

        click(quick, "tv_quick_login_cancel");
        // Cancel reports failure, code 1, to the game and finishes both the quick-login screen and
        // the game activity.
        assertEquals("SdkManager.onSdkLoginCallBack(1)", Harness.lastMessage());
        assertTrue(quick.isFinishing());
        assertTrue(sdk.isFinishing());
    }
}
