/*
 * Drives the email account screens end to end through the SDK's real activities and a harness
 * server. Each test launches the game, makes the game's login call, walks from the login chooser
 * to email login and on to registration or password reset, and checks toasts, finishing screens,
 * the account store and what the game receives. The private helpers share the click, open and wait
 * steps, so a register call leaves the login screen open and blocks until the game gets the
 * expected result string.
 */
package com.melretec.ossdk.agent.ui;

import static harness.Harness.click;
import static harness.Harness.open;
import static harness.Harness.waitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.manager.GlobalBean;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class EmailAccountTest {
    /**
     * Counter behind mail(); each call raises it first, so addresses start at player1 and never
     * repeat while it lives.
     */
    private static int accounts;

    @Test
    public void registerThenLogInWithTwoAccountsThroughTheScreens() throws Exception {
        Harness.launch();
        OSEmailLoginActivity login = emailLogin();
        String a = mail();
        String b = mail();
        register(login, a, "secret1");
        // Taken now, because the server event checked below must carry the id of the first
        // account, before b's registration replaces the session.
        String aId = SdkManager.instance().getUserID();
        assertEquals(a, AccountStore.getCurrentUser().getEmail());
        assertEquals(a, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Its OK closes the SDK's screens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Blocks until the server has recorded an event whose evt is "103" and whose userid is a's
        // id.
        Harness.waitUntil(() -> Harness.server.events().stream()
                .anyMatch(e -> "103".equals(e.get("evt")) && aId.equals(e.get("userid"))));
        register(login, b, "secret2");

        // b kept its password: the next login offers quick login, whose switch leads to email login.
        SdkManager.instance().login();
        OSQuickLoginActivity quick = open(OSQuickLoginActivity.class);
        click(quick, "tv_quick_login_switch");
        OS3LoginActivity chooser = open(OS3LoginActivity.class);
        click(chooser, "btn_email_login");
        login = open(OSEmailLoginActivity.class);
        fill(login, a, "secret1");
        // Unchecking save-password before logging in is what the empty stored password asserted
        // below relies on.
        login.savePasswordCheck.setChecked(false);
        click(login, "btn_login");
        waitGame("0");
        assertEquals(aId, SdkManager.instance().getUserID());
        assertTrue(login.isFinishing() && chooser.isFinishing() && quick.isFinishing());
        assertEquals("", AccountStore.getUserInfo().getPassword());

        // a kept no password: the chooser again, and b is picked from the saved accounts.
        login = emailLogin();
        click(login, "iv_account_dropdown");
        // The dropdown lists a at position 0 and b at position 1, so the click on item 1 fills in
        // b's email and the password saved at its registration.
        assertEquals(a, ((UserInfo) login.userListView.getAdapter().getItem(0)).getEmail());
        shadowOf(login.userListView).performItemClick(1);
        assertEquals(b, login.accountInput.getText().toString());
        assertEquals("secret2", login.passwordInput.getText().toString());
        assertFalse(login.userListPopup.isShowing());
        click(login, "btn_login");
        waitGame("0");
        assertEquals(b, AccountStore.getCurrentUser().getEmail());
        assertEquals(AccountStore.getCurrentUser().getUserId(), SdkManager.instance().getUserID());
        assertEquals("secret2", AccountStore.getUserInfo().getPassword());
    }

    @Test
    public void registerChecksItsFieldsBeforeAnyRequestAndRefusesATakenEmail() throws Exception {
        Harness.launch();
        OSEmailLoginActivity login = emailLogin();
        click(login, "tv_register");
        OSEmailRegisterActivity reg = open(OSEmailRegisterActivity.class);
        String c = mail();
        reg.agreementCheck.setChecked(true);
        // Each assertToast fills both fields and clicks register: a malformed address fails first,
        // then a 5-character and a 21-character password both get the password-rule toast, while
        // the 7-character secret1 passes.
        assertToast(reg, "btn_register", "not-an-email", "secret1", "fyos_account_is_not_email");
        assertToast(reg, "btn_register", c, "abcde", "fyos_input_correct_pwd");
        assertToast(reg, "btn_register", c, "abcdefghij0123456789x", "fyos_input_correct_pwd");
        reg.agreementCheck.setChecked(false);
        // The agreement box is checked last, so with valid fields an unchecked box alone produces
        // its toast.
        assertToast(reg, "btn_register", c, "secret1", "fyos_agreement");
        // No request went out above: the 2 s throttle would drop this one.
        reg.agreementCheck.setChecked(true);
        click(reg, "btn_register");
        waitGame("0");

        // The same address registered again through the helper expects result "1" instead of "0",
        // together with the email-exists toast.
        register(login, c, "secret1", "1");
        assertEquals(string("fyos_email_exist"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailLoginChecksFieldsThrottlesAndShowsAWrongPassword() throws Exception {
        Harness.launch();
        OSEmailLoginActivity login = emailLogin();
        String c = mail();
        register(login, c, "secret1");
        assertToast(login, "btn_login", "not-an-email", "secret1", "fyos_account_is_not_email");
        assertToast(login, "btn_login", c, "12345", "fyos_input_correct_pwd");
        fill(login, c, "wrong99");
        click(login, "btn_login");
        // This second click comes right after the one above and gets the too-fast toast instead of
        // a new request; the first request's wrong-password answer arrives later.
        assertToast(login, "btn_login", c, "wrong99", "fyos_click_so_fast");
        Harness.waitUntil(() -> ShadowToast.showedToast(string("fyos_pwd_incorrect")));
        // A wrong password shows two toasts, the incorrect-password one and the retry one, and
        // leaves the login screen open.
        assertTrue(ShadowToast.showedToast(string("fyos_login_fail_retry")));
        assertFalse(login.isFinishing());
    }

    @Test
    public void dropdownDeleteRemovesTheAccountAndTheAvatarHides() throws Exception {
        Harness.launch();
        register(emailLogin(), mail(), "secret1");
        SdkManager.instance().login();
        OSQuickLoginActivity quick = open(OSQuickLoginActivity.class);
        click(quick, "tv_quick_login_switch");
        OS3LoginActivity chooser = open(OS3LoginActivity.class);
        View avatar = chooser.findViewById(ResourceLib.getViewID("iv_avatar"));
        assertEquals(View.VISIBLE, avatar.getVisibility());
        click(chooser, "btn_email_login");
        OSEmailLoginActivity login = open(OSEmailLoginActivity.class);
        click(login, "iv_account_dropdown");
        ListView list = login.userListView;
        // populateItems makes the list build its row views, so row 0 and its delete icon exist to
        // be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(ResourceLib.getViewID("iv_delete")).performClick();
        // Deleting the only saved account empties both account collections, the list and its
        // popup, hides the chooser's avatar and finishes quick login.
        assertTrue(AccountStore.getAccountList().isEmpty() && AccountStore.getAccounts().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(login.userListPopup.isShowing());
        assertEquals(View.GONE, avatar.getVisibility());
        assertTrue(quick.isFinishing());
    }

    @Test
    public void forgotPasswordFollowsTheMobileFlagAndResetsByEmail() throws Exception {
        Harness.launch();
        OSEmailLoginActivity login = emailLogin();
        String c = mail();
        register(login, c, "secret1");
        click(login, "tv_forget_pwd");
        // With the config as launched, the forgot-password link opens the recovery-mode chooser;
        // the return value is not needed, only that this screen opened.
        open(OSSelectRecoveryModeActivity.class);
        // After re-initializing the config with a default GlobalBean, the same link opens the
        // email reset screen directly instead.
        ConfigManager.getInstance().initialize(new GlobalBean());
        click(login, "tv_forget_pwd");
        OSForgetPasswordActivity forget = open(OSForgetPasswordActivity.class);
        type(forget, "et_email", mail());
        click(forget, "btn_submit");
        // An address that was never registered gets the not-registered toast and keeps the reset
        // screen open; only the registered address c closes it along with login.
        Harness.waitUntil(() -> string("fyos_email_no_register").equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        type(forget, "et_email", c);
        click(forget, "btn_submit");
        Harness.waitUntil(() -> string("fyos_send_email_success").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isFinishing() && login.isFinishing());
    }

    private static String mail() {
        return "player" + (++accounts) + "@example.com";
    }

    private static String string(String name) {
        // Looks up the string resource by name through ResourceLib, so assertions compare against
        // the same text the screens show.
        return RuntimeEnvironment.getApplication().getString(ResourceLib.getStringId(name));
    }

    /**
     * Relies on the login call opening the chooser directly; after an account saved with its
     * password, the first test shows login opening quick login instead.
     */
    private static OSEmailLoginActivity emailLogin() throws Exception {
        SdkManager.instance().login();
        click(open(OS3LoginActivity.class), "btn_email_login");
        return open(OSEmailLoginActivity.class);
    }

    private static void register(OSEmailLoginActivity login, String email, String password) throws Exception {
        register(login, email, password, "0");
    }

    /**
     * Starts registration from the login screen and blocks on waitGame until the game gets the
     * given result string; callers reuse the login screen passed in for their next step.
     */
    private static void register(OSEmailLoginActivity login, String email, String password, String result) throws Exception {
        click(login, "tv_register");
        OSEmailRegisterActivity reg = open(OSEmailRegisterActivity.class);
        fill(reg, email, password);
        reg.agreementCheck.setChecked(true);
        click(reg, "btn_register");
        waitGame(result);
    }

    private static void assertToast(Activity screen, String button, String email, String password, String toast) {
        fill(screen, email, password);
        click(screen, button);
        assertEquals(string(toast), ShadowToast.getTextOfLatestToast());
    }

    private static void fill(Activity screen, String email, String password) {
        type(screen, "et_account", email);
        type(screen, "et_password", password);
    }

    private static void type(Activity activity, String id, String text) {
        ((TextView) activity.findViewById(ResourceLib.getViewID(id))).setText(text);
    }
}
