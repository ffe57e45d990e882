/*
 * Builds the screen that chooses a password recovery way. Each option is a clickable row holding a
 * check box, and clicks on either row, on close and on logout go to separate listener objects
 * constructed with this activity.
 */
package com.melretec.ossdk.agent.ui;

import android.os.Bundle;
import android.widget.CheckBox;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Choice of the password recovery way: by email (OSForgetPasswordActivity) or by phone
 * (OSPhoneRegisterActivity in recovery mode).
 */
public class OSSelectRecoveryModeActivity extends BaseActivity {
    CheckBox emailCodeCheck;
    CheckBox phoneCodeCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_select_recovery_mode"));

        // Package-private, so the row listeners in this package can reach both check boxes.
        emailCodeCheck = findViewById(ResourceLib.getViewID("cb_recovery_mode_email"));
        phoneCodeCheck = findViewById(ResourceLib.getViewID("cb_recovery_mode_phone"));

        findViewById(ResourceLib.getViewID("ll_recovery_mode_email")).setOnClickListener(new RecoveryModeEmailClick(this));
        findViewById(ResourceLib.getViewID("ll_recovery_mode_phone")).setOnClickListener(new RecoveryModePhoneClick(this));
        findViewById(ResourceLib.getViewID("tv_recovery_mode_close")).setOnClickListener(new RecoveryModeCloseClick(this));
        findViewById(ResourceLib.getViewID("tv_recovery_mode_logout")).setOnClickListener(new RecoveryModeLogoutClick(this));
    }
}
