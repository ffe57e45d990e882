/*
 * Flips the login form's password field between shown and masked, keeping passwordMasked, the eye
 * icon, and the field's input type and transformation method in step. The flag alone decides the
 * direction, so it must always match what the field currently shows.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Toggles the password field between visible and masked.
 */
final class EmailLoginPwdToggleListener implements View.OnClickListener {

    final OSEmailLoginActivity activity;

    EmailLoginPwdToggleListener(OSEmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // passwordMasked true means the text is hidden now, so this branch reveals it and switches
        // to the "show" icon.
        if (activity.passwordMasked) {
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.passwordMasked = false;
            // The transformation method is swapped as well so the text really shows.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // Masking again resets both the input type and PasswordTransformationMethod, undoing
            // each change the reveal branch made.
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.passwordMasked = true;
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
