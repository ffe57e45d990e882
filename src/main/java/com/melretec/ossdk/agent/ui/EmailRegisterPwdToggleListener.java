package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Toggles password visibility. The agreed field serves as the visibility flag here, with true
 * meaning masked.
 */
final class EmailRegisterPwdToggleListener implements View.OnClickListener {

    final OSEmailRegisterActivity activity;

    EmailRegisterPwdToggleListener(OSEmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.agreed) {
            activity.agreed = false;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            // 144 is a visible-password variation with no class bits set.
            activity.passwordInput.setInputType(144);
        } else {
            activity.agreed = true;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            // 129 is TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD (128), so the
            // text is masked.
            activity.passwordInput.setInputType(129);
        }
    }
}
