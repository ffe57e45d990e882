/*
 * Toggles the new-password field on the set-password screen between plain and masked text, keeping
 * isPwdShown and the eye icon in step. Each branch sets the input type, the transformation method
 * and the cursor, in that order.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

final class SettingPwdToggleClick implements View.OnClickListener
{
    final OSSettingPwdActivity activity;
    
    SettingPwdToggleClick(OSSettingPwdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (!activity.isPwdShown)
        {
            activity.isPwdShown = true;
            activity.showPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            // The visible-password variation keeps the field marked as a password to the keyboard
            // while its text is shown; the transformation method below decides how it is drawn.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor to the end once the field is reconfigured, for example to index 5
            // for "hello".
            activity.passwordInput.setSelection(activity.passwordInput.getText().length());
        }
        else
        {
            activity.isPwdShown = false;
            activity.showPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordInput.setSelection(activity.passwordInput.getText().length());
        }
    }
}
