/*
 * Drives phone-number accounts through the real register, set-password, login and recovery screens
 * against the harness server. Every test launches the game first and clears the register screen's
 * static serial, which the send-code step fills in after its click. Registration runs send code,
 * verify the SMS code the server reports for that number, then set a password, and the fromType
 * extra (1 for register, 2 for reset) carries the mode through those screens. The helpers at the
 * bottom chain these steps, so a test can register a number in one call and then log in with it.
 */
package com.melretec.ossdk.agent.ui;

import static harness.Harness.click;
import static harness.Harness.next;
import static harness.Harness.waitGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.unity3d.player.UnityPlayer;
import com.zaltanix.comsdk.SdkActivity;
import com.zaltanix.comsdk.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import harness.Harness;

@RunWith(RobolectricTestRunner.class)
public class PhoneAccountTest {

    /**
     * Counter behind mobile(); read then raised, so numbers run 5551000000, 5551000001 and so on.
     */
    private static int serialNo;
    private SdkActivity game;

    @Before
    public void launch() throws Exception {
        game = Harness.launch().get();
        // Cleared before every test so a serial left by an earlier test cannot satisfy the wait in
        // sendCode.
        OSPhoneRegisterActivity.serial = null;
    }


    @Test
    public void registerByPhoneEndToEnd() throws Exception {
        OSPhoneLoginActivity login = phoneLoginFromGame();
        OSPhoneRegisterActivity reg = open(login, "btn_phone_login_register", OSPhoneRegisterActivity.class);
        // area code popup lists init's phonecode; a pick sets the code shown
        click(reg, "ll_phone_register_area_code");
        assertTrue(reg.areaCodePopup.isShowing());
        ListView list = list(reg.areaCodePopup);
        // The popup holds five area codes; the view at position 2 is +81, and its click sets the
        // shown code and closes the popup.
        assertEquals(5, list.getAdapter().getCount());
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("+81", reg.areaCodeText.getText().toString());
        assertFalse(reg.areaCodePopup.isShowing());

        String mobile = mobile();
        // The number goes in with a space after its first three digits, yet the stored phone later
        // equals the unspaced number.
        sendCode(reg, mobile.substring(0, 3) + " " + mobile.substring(3));
        // apitype 1 marks a registration send here; the reset flow below sends 3.
        assertEquals("1", Harness.server.lastParams("sms_code_send").get("apitype"));
        assertEquals("+81", Harness.server.lastParams("sms_code_send").get("phone_code"));
        String serial = OSPhoneRegisterActivity.serial;
        OSSettingPwdActivity set = verify(reg, Harness.server.smsCode(mobile));
        Intent extras = set.getIntent();
        // The set-password screen gets everything the final request needs in its intent: mode,
        // area code, number, serial and SMS code.
        assertEquals(1, extras.getIntExtra("fromType", 0));
        assertEquals("+81", extras.getStringExtra("areaCode"));
        assertEquals(mobile, extras.getStringExtra("mobile"));
        assertEquals(serial, extras.getStringExtra("serial"));
        assertEquals(Harness.server.smsCode(mobile), extras.getStringExtra("smscode"));

        savePassword(set, "secret1", "secret1");
        waitGame("0");
        // Saving the password completes the registration and logs the game in; every SDK screen
        // finishes while the game activity stays.
        assertEquals("Phone registration succeeded", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing() && reg.isFinishing() && login.isFinishing());
        assertFalse(game.isFinishing());
        assertEquals(mobile, AccountStore.getAllUsers().get(0).getPhoneNum());
        assertEquals("+81", AccountStore.getCurrentUser().getAreaCode());
    }

    @Test
    public void logInByPhoneWithSavedPhonesPopupAndToggle() throws Exception {
        String mobile = register("secret2");
        OSPhoneLoginActivity login = phoneLogin();
        click(login, "tv_phone_login_history");
        ListView list = list(login.userPopup);
        list.getAdapter().getView(0, null, list).performClick();
        // register() uses the default +1, so the saved entry fills +1, the number and the saved
        // password.
        assertEquals("+1", login.areaCodeText.getText().toString());
        assertEquals(mobile, login.phoneInput.getText().toString());
        assertEquals("secret2", login.passwordInput.getText().toString());
        assertFalse(login.userPopup.isShowing());

        // The toggle flips between shown and hidden password, in that order from the initial
        // hidden state.
        click(login, "iv_phone_login_pwd_toggle");
        assertTrue(login.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, "iv_phone_login_pwd_toggle");
        assertTrue(login.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, "btn_phone_login_submit");
        waitGame("0");
        assertEquals(mobile, AccountStore.getCurrentUser().getPhoneNum());
        assertEquals("+1", AccountStore.getCurrentUser().getAreaCode());
        assertTrue(login.isFinishing());

        // the delete icon takes the saved phone out and the emptied popup closes
        OSPhoneLoginActivity again = phoneLogin();
        click(again, "tv_phone_login_history");
        list = list(again.userPopup);
        // The row view is built by hand through getView, so the delete icon is found in that row
        // rather than in the list's children.
        list.getAdapter().getView(0, null, list).findViewById(id("iv_delete")).performClick();
        assertTrue(AccountStore.getAllUsers().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(again.userPopup.isShowing());
    }

    @Test
    public void resetByPhoneThenLogInWithNewPassword() throws Exception {
        String mobile = register("oldpass1");
        OSPhoneLoginActivity login = phoneLogin();
        OSSelectRecoveryModeActivity mode = open(login, "tv_phone_login_forget_pwd", OSSelectRecoveryModeActivity.class);
        OSPhoneRegisterActivity reg = open(mode, "ll_recovery_mode_phone", OSPhoneRegisterActivity.class);
        // Choosing the phone option checks its box and opens the register screen in reset mode,
        // with the agreement row hidden.
        assertTrue(mode.phoneCodeCheck.isChecked());
        assertEquals(View.GONE, reg.findViewById(id("ll_phone_register_agreement")).getVisibility());
        sendCode(reg, mobile);
        // The reset flow sends apitype 3 and passes fromType 2 to the set-password screen.
        assertEquals("3", Harness.server.lastParams("sms_code_send").get("apitype"));
        OSSettingPwdActivity set = verify(reg, Harness.server.smsCode(mobile));
        assertEquals(2, set.getIntent().getIntExtra("fromType", 0));

        savePassword(set, "newpass1", "newpass1");
        // The reset ends in a started screen rather than a game result, so the wait is for that
        // start, and the phone login opened below follows it.
        waitStarted();
        assertEquals("Your password has been reset", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing() && reg.isFinishing() && mode.isFinishing());
        OSPhoneLoginActivity relogin = Harness.open(OSPhoneLoginActivity.class);
        // Messages from the earlier registration are dropped so that what the game receives
        // afterwards comes from the new login alone.
        UnityPlayer.received.clear();
        relogin.phoneInput.setText(mobile);
        relogin.passwordInput.setText("newpass1");
        click(relogin, "btn_phone_login_submit");
        waitGame("0");
        assertEquals(mobile, AccountStore.getCurrentUser().getPhoneNum());
    }

    @Test
    public void recoveryModeOptionsAndLogout() throws Exception {
        OSSelectRecoveryModeActivity mode = open(phoneLogin(), "tv_phone_login_forget_pwd", OSSelectRecoveryModeActivity.class);
        click(mode, "ll_recovery_mode_email");
        assertTrue(mode.emailCodeCheck.isChecked());
        assertFalse(mode.phoneCodeCheck.isChecked());
        next(OSForgetPasswordActivity.class);
        click(mode, "ll_recovery_mode_phone");
        // The intent next returns for the phone option carries fromType 2, the reset mode.
        assertEquals(2, next(OSPhoneRegisterActivity.class).getIntExtra("fromType", 0));

        click(mode, "tv_recovery_mode_logout");
        // Logout from the recovery chooser sends the logout message to the game and finishes the
        // chooser.
        assertEquals("SdkManager.onSdkLoginCallBack(1)", Harness.lastMessage());
        assertTrue(mode.isFinishing());
    }


    @Test
    public void invalidPhoneSendsNothingAndSubmitChecks() throws Exception {
        OSPhoneRegisterActivity reg = registerScreen();
        // Snapshots of the last send and verify parameters, compared at the end to show that none
        // of the checks below reached the server.
        Map<String, String> sent = Harness.server.lastParams("sms_code_send");
        Map<String, String> verified = Harness.server.lastParams("sms_code_verify");
        // Letters make the number invalid, so send code only toasts and the button keeps its label
        // with no countdown.
        reg.phoneInput.setText("12ab5678");
        click(reg, "btn_phone_register_send_code");
        Harness.waitUntil(() -> true);
        assertEquals("Please enter a valid phone number first", ShadowToast.getTextOfLatestToast());
        assertEquals("Send code", reg.sendCodeButton.getText().toString());

        click(reg, "btn_phone_register_submit");
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // Each fix clears one check and exposes the next, in order: phone number, a 3-digit code
        // that is too short where 4 digits pass, then the agreement.
        reg.phoneInput.setText("555 0100");
        reg.msgCodeInput.setText("123");
        click(reg, "btn_phone_register_submit");
        assertEquals("Please enter a valid verification code", ShadowToast.getTextOfLatestToast());
        reg.msgCodeInput.setText("1234");
        click(reg, "btn_phone_register_submit");
        assertEquals("Please read and accept the user agreement first", ShadowToast.getTextOfLatestToast());

        // set-password rules
        OSSettingPwdActivity set = Harness.open(new Intent(game, OSSettingPwdActivity.class));
        // A 5-character password fails the length rule; a valid pair that differs then fails the
        // match rule.
        savePassword(set, "12345", "12345");
        assertEquals("Please enter a password of 6 to 20 characters", ShadowToast.getTextOfLatestToast());
        savePassword(set, "secret1", "secret2");
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        Harness.waitUntil(() -> true);
        assertEquals(sent, Harness.server.lastParams("sms_code_send"));
        assertEquals(verified, Harness.server.lastParams("sms_code_verify"));
    }

    @Test
    public void wrongSmsCodeShowsServerMessageAndSubmitIsThrottled() throws Exception {
        OSPhoneRegisterActivity reg = registerScreen();
        String mobile = mobile();
        sendCode(reg, mobile);
        String code = Harness.server.smsCode(mobile);
        reg.agreementCheck.setChecked(true);
        // Picks a six-digit code sure to differ from the one the server issued.
        reg.msgCodeInput.setText(code.equals("111111") ? "222222" : "111111");
        click(reg, "btn_phone_register_submit");
        Harness.waitUntil(() -> "Incorrect verification code".equals(ShadowToast.getTextOfLatestToast()));
        next(null);

        // two quick taps with the right code: one verification, one set-password screen
        Thread.sleep(2100);
        reg.msgCodeInput.setText(code);
        click(reg, "btn_phone_register_submit");
        // verify types the same code and taps again at once, then waits for a started screen.
        verify(reg, code);
        Thread.sleep(1000);
        Harness.waitUntil(() -> true);
        next(null);
    }

    @Test
    public void sendAgainButtonCountsDownAndResetsOnFailure() throws Exception {
        OSPhoneRegisterActivity reg = registerScreen();
        sendCode(reg, mobile());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One idle second after the send already shows 58, and a further 60 seconds brings the
        // label back to send-again.
        assertEquals("58 s", reg.sendCodeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Send code again", reg.sendCodeButton.getText().toString());
        click(reg, "btn_phone_register_send_code");
        assertEquals("60 s", reg.sendCodeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // a failed send shows the message and gives the button back at once
        UserUrls.setBaseUrl(Harness.server.url() + "gone/");
        click(reg, "btn_phone_register_send_code");
        Harness.waitUntil(() -> "netWork".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Send code again", reg.sendCodeButton.getText().toString());
        UserUrls.setBaseUrl(Harness.server.url());

        // with no connection the send fails at once: no countdown starts
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(reg, "btn_phone_register_send_code");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Send code again", reg.sendCodeButton.getText().toString());
    }


    private OSPhoneLoginActivity phoneLogin() throws Exception {
        // Opened directly from the game activity rather than through the login call.
        return Harness.open(new Intent(game, OSPhoneLoginActivity.class));
    }

    private static ListView list(PopupWindow popup) {
        return (ListView) popup.getContentView().findViewById(id("listView"));
    }

    private static void waitStarted() throws Exception {
        // Polls until any activity start is pending on the application, used where no game result
        // marks the end of a step.
        Harness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static String mobile() {
        // Ten digits: 555 then 1000000 plus the counter, e.g. 5551000000 for the first call.
        return "555" + (1000000 + serialNo++);
    }

    private static int id(String name) {
        return ResourceLib.getViewID(name);
    }

    private OSPhoneRegisterActivity registerScreen() throws Exception {
        // fromType 1 opens the register screen in registration mode.
        return Harness.open(new Intent(game, OSPhoneRegisterActivity.class).putExtra("fromType", 1));
    }

    /** Clicks the view and opens the screen it starts, which must be cls. */
    private static <T extends Activity> T open(Activity from, String view, Class<T> cls) throws Exception {
        click(from, view);
        return Harness.open(cls);
    }

    /** The game logs in: the login chooser opens, its phone button opens phone login. */
    private OSPhoneLoginActivity phoneLoginFromGame() throws Exception {
        SdkManager.instance().login();
        waitStarted();
        OS3LoginActivity chooser = Harness.open(OS3LoginActivity.class);
        return open(chooser, "btn_phone_login", OSPhoneLoginActivity.class);
    }

    private static void sendCode(OSPhoneRegisterActivity reg, String mobile) throws Exception {
        // Cleared first so the wait below ends only on the serial from this send; the button must
        // read 60 s immediately after the click.
        OSPhoneRegisterActivity.serial = null;
        reg.phoneInput.setText(mobile);
        click(reg, "btn_phone_register_send_code");
        assertEquals("60 s", reg.sendCodeButton.getText().toString());
        Harness.waitUntil(() -> OSPhoneRegisterActivity.serial != null);
    }

    private static OSSettingPwdActivity verify(OSPhoneRegisterActivity reg, String code) throws Exception {
        reg.msgCodeInput.setText(code);
        // The agreement box is ticked only when its row is visible, so the same helper serves
        // registration and the reset flow where the row is hidden.
        reg.agreementCheck.setChecked(reg.findViewById(id("ll_phone_register_agreement")).getVisibility() == View.VISIBLE);
        click(reg, "btn_phone_register_submit");
        waitStarted();
        return Harness.open(OSSettingPwdActivity.class);
    }

    private static void savePassword(OSSettingPwdActivity set, String password, String confirm) {
        set.passwordInput.setText(password);
        set.confirmPwdInput.setText(confirm);
        click(set, "btn_setting_pwd_save");
    }

    /** Registers a new phone (area code +1) through the register screens; the game is then logged in. */
    private String register(String password) throws Exception {
        OSPhoneRegisterActivity reg = registerScreen();
        String mobile = mobile();
        sendCode(reg, mobile);
        // savePassword gets the screen verify opens, with the same value for password and
        // confirmation.
        savePassword(verify(reg, Harness.server.smsCode(mobile)), password, password);
        waitGame("0");
        return mobile;
    }
}
