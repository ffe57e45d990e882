package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Toggles password visibility.
 */
final class EmailRegisterPwdToggleListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterPwdToggleListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.passwordMasked) {
            activity.passwordMasked = false;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            // 145 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144).
            activity.passwordInput.setInputType(145);
        } else {
            activity.passwordMasked = true;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), so the
            // text is masked.
            activity.passwordInput.setInputType(129);
        }
    }
}
