/*
 * Flips the register form's password field between shown and masked, updating passwordMasked, the
 * eye icon and the input type together. Unlike the login form's toggle, it changes only the input
 * type and not the transformation method.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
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
        // passwordMasked true means the text is hidden now, so this branch reveals it.
        if (activity.passwordMasked) {
            activity.passwordMasked = false;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordMasked = true;
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
