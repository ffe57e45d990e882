/*
 * Builds the SMS verification screen for both registration and recovery, with the intent's
 * fromType picking the mode. The agreement row is hidden outside registration. The area code
 * starts at the configured default and changes through the area code popup, and the send-code
 * button gets its SMS listener. Each click goes to a listener object constructed with this
 * activity, and verifySmsCode sends the entered code with the serial through AccountApi.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatusCallback;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.melretec.ossdk.agent.widget.AreaCodePopup;
import com.melretec.ossdk.agent.widget.SelectListener;
import com.melretec.ossdk.agent.widget.SendAgainButton;

/**
 * Phone verification by SMS code, for registration (fromType 1) and for password recovery
 * (fromType 2); a verified code leads on to the set-password screen.
 */
public class OSPhoneRegisterActivity extends BaseActivity implements SelectListener {
    /**
     * Serial of the last SMS code sent, set by RegisterSendCodeCallback and verified with the code.
     */
    static String serial;

    Activity activity;
    int fromType;
    int fromType2;
    AreaCodePopup areaCodePopup;
    View phoneNumLayout;
    TextView areaCodeText;
    EditText phoneInput;
    EditText msgCodeInput;
    SendAgainButton sendCodeButton;
    CheckBox agreementCheck;
    StatusCallback sendCodeCallback;
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra gives 0, which isRegistering treats as registration, since only 2 means
        // recovery.
        fromType = getIntent().getIntExtra("fromType", 0);
        fromType2 = getIntent().getIntExtra("fromType2", 0);
        setContentView(ResourceLib.getLayoutId("fyos_activity_phone_register"));

        phoneNumLayout = findViewById(ResourceLib.getViewID("ll_phone_register_phone_num"));
        areaCodeText = findViewById(ResourceLib.getViewID("tv_phone_register_area_code"));
        phoneInput = findViewById(ResourceLib.getViewID("et_phone_register_phone"));
        msgCodeInput = findViewById(ResourceLib.getViewID("et_phone_register_code"));
        sendCodeButton = findViewById(ResourceLib.getViewID("btn_phone_register_send_code"));
        agreementCheck = findViewById(ResourceLib.getViewID("cb_phone_register_agreement"));
        // Default from ConfigManager; onAreaCodeSelected replaces it when a code is picked.
        areaCodeText.setText(ConfigManager.getInstance().getDefaultAreaCode(this));
        // The agreement is asked for only when registering.
        if (!isRegistering()) {
            findViewById(ResourceLib.getViewID("ll_phone_register_agreement")).setVisibility(View.GONE);
        }

        // This activity is the SelectListener here, so picks from the area code popup arrive in
        // onAreaCodeSelected.
        areaCodePopup = AreaCodePopup.showAreaCodes(this, this);
        sendCodeCallback = new RegisterSendCodeCallback(this);
        // The SMS listener on the send-again button is a separate object from sendCodeCallback;
        // both are built with this activity.
        sendCodeButton.setListener(new RegisterSmsCallback(this));

        findViewById(ResourceLib.getViewID("tv_phone_register_back")).setOnClickListener(new RegisterBackClick(this));
        findViewById(ResourceLib.getViewID("tv_phone_register_close")).setOnClickListener(new RegisterCloseClick(this));
        findViewById(ResourceLib.getViewID("tv_phone_register_logout")).setOnClickListener(new RegisterLogoutClick(this));
        findViewById(ResourceLib.getViewID("ll_phone_register_area_code")).setOnClickListener(new RegisterDropdownClick(this));
        findViewById(ResourceLib.getViewID("tv_phone_register_agreement")).setOnClickListener(new RegisterAgreementLinkClick(this));
        findViewById(ResourceLib.getViewID("btn_phone_register_submit")).setOnClickListener(new RegisterSubmitClick(this));
    }

    /**
     * True when registering (SMS type 1, agreement required), false in password recovery.
     */
    boolean isRegistering() {
        // Examples: fromType 1 or 0 gives true, and 2 gives false.
        return fromType != 2;
    }

    /**
     * Only the area code popup reports here; there is no saved phone list on this screen.
     */
    @Override
    public void onPhoneSelected(UserInfo user) {
    }

    @Override
    public void onAreaCodeSelected(String code) {
        areaCodeText.setText(code);
    }

    /**
     * Static pass-through to ToastUtil.showToast, callable without an activity instance.
     */
    static void showToastText(String msg) {
        ToastUtil.showToast(msg);
    }

    static void verifySmsCode(OSPhoneRegisterActivity activity, String areaCode, String mobile, String serial,
                              String smsCode) {
        // The same area code, number, serial and code go both to the request and to
        // RegisterVerifyCallback's constructor. The callback therefore holds the values exactly as
        // they were sent, even if the inputs change afterwards.
        AccountApi.getInstance().verifySmsCode(activity, areaCode, mobile, serial, smsCode,
                new RegisterVerifyCallback(activity, areaCode, mobile, serial, smsCode));
    }
}
