/*
 * Builds the set-password screen. All intent values are read before the layout is set, and each of
 * the two password fields has its own visibility toggle and flag. savePassword checks the input
 * and then calls AccountApi to register the phone or to reset its password.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Sets the password of a verified phone: registers the phone (fromType 1) or resets its password
 * (fromType 2) with the area code, number, serial and SMS code handed on by the verification
 * screen.
 */
public class OSSettingPwdActivity extends BaseActivity {
    EditText passwordInput;
    EditText confirmPwdInput;
    ImageView showPwdIcon;
    ImageView showConfirmPwdIcon;
    /**
     * Both flags start false, matching the hide icons set below.
     */
    boolean isPwdShown;
    boolean isConfirmShown;

    private int fromType;
    private String areaCode;
    private String mobile;
    private String serial;
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra, fromType is 0, which savePassword treats as registration because only
        // 2 resets.
        fromType = intent.getIntExtra("fromType", 0);
        areaCode = intent.getStringExtra("areaCode");
        mobile = intent.getStringExtra("mobile");
        serial = intent.getStringExtra("serial");
        // The extra key is the lowercase "smscode".
        smsCode = intent.getStringExtra("smscode");
        setContentView(ResourceLib.getLayoutId("fyos_activity_setting_pwd"));

        passwordInput = findViewById(ResourceLib.getViewID("et_setting_pwd"));
        confirmPwdInput = findViewById(ResourceLib.getViewID("et_setting_confirm_pwd"));
        showPwdIcon = findViewById(ResourceLib.getViewID("iv_setting_pwd_toggle"));
        showConfirmPwdIcon = findViewById(ResourceLib.getViewID("iv_setting_confirm_pwd_toggle"));
        showPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        showConfirmPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));

        showPwdIcon.setOnClickListener(new SettingPwdToggleClick(this));
        showConfirmPwdIcon.setOnClickListener(new SettingPwdConfirmToggleClick(this));
        findViewById(ResourceLib.getViewID("btn_setting_pwd_save")).setOnClickListener(new SettingPwdSaveListener(this));
        findViewById(ResourceLib.getViewID("tv_setting_pwd_close")).setOnClickListener(new SettingPwdCloseClick(this));
        findViewById(ResourceLib.getViewID("tv_setting_pwd_logout")).setOnClickListener(new SettingPwdLogoutClick(this));
    }

    /**
     * Checks the password and its confirmation, then registers the phone or resets its password.
     */
    static void savePassword(OSSettingPwdActivity activity, String password, String confirmPassword) {
        // An empty or null password is rejected before the format check; only a valid password is
        // then compared with its confirmation.
        if (TextUtils.isEmpty(password) || !ConfigReader.isValidPassword(password)) {
            showToast("fyos_input_correct_pwd");
            return;
        }
        // password is non-null here, so a null confirmation simply fails the comparison; a null or
        // differing confirmation shows the mismatch toast.
        if (!password.equals(confirmPassword)) {
            showToast("fyos_pwd_inconsistent");
            return;
        }

        // fromType 2 resets the password, while 1, 0 or any other value registers; both calls send
        // the same five values.
        if (activity.fromType == 2) {
            AccountApi.getInstance().resetPasswordByPhone(activity, activity.areaCode, activity.mobile,
                    activity.serial, activity.smsCode, password);
        } else {
            AccountApi.getInstance().registerByPhone(activity, activity.areaCode, activity.mobile,
                    activity.serial, activity.smsCode, password);
        }
    }
}
