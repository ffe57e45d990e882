/*
 * Builds the email registration screen. It reads fromType2 from the intent, sets the layout, and
 * finds the inputs, the toggle icon and the agreement box by resource name. Each of the six clicks
 * goes to a listener object constructed with this activity. The package-private fields can be
 * reached from those listeners in this package.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Email registration: email, password, agreement, and the way to phone registration.
 */
public class OSEmailRegisterActivity extends BaseActivity {
    Activity activity;
    EditText accountInput;
    EditText passwordInput;
    ImageView showPasswordButton;
    CheckBox agreementCheck;
    /**
     * True while the password is masked.
     */
    boolean passwordMasked = true;
    /**
     * The "fromType2" the screen was opened with: 2 from email login, 1 from phone registration.
     */
    int fromType2;
    long lastClickTime;

    /**
     * Static pass-through that resolves a string resource name to its id through ResourceLib,
     * usable without an instance.
     */
    static int getStringId(String name) {
        return ResourceLib.getStringId(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; a start without the extra gives 0, which is neither of
        // the two documented sources.
        fromType2 = getIntent().getIntExtra("fromType2", 0);
        activity = this;
        setContentView(ResourceLib.getLayoutId("fyos_activity_email_register"));

        accountInput = findViewById(ResourceLib.getViewID("et_account"));
        passwordInput = findViewById(ResourceLib.getViewID("et_password"));
        showPasswordButton = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        // The hide icon matches passwordMasked starting as true.
        showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        agreementCheck = findViewById(ResourceLib.getViewID("cb_agreement"));

        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new EmailRegisterBackListener(this));
        showPasswordButton.setOnClickListener(new EmailRegisterPwdToggleListener(this));
        findViewById(ResourceLib.getViewID("tv_agreement")).setOnClickListener(new EmailRegisterPolicyListener(this));
        findViewById(ResourceLib.getViewID("btn_register")).setOnClickListener(new EmailRegisterSubmitListener(this));
        findViewById(ResourceLib.getViewID("tv_phone_register")).setOnClickListener(new EmailRegisterPhoneListener(this));
        findViewById(ResourceLib.getViewID("tv_exit_game")).setOnClickListener(new EmailRegisterExitGameListener(this));
    }
}
