/*
 * Toggles the confirm-password field on the set-password screen between plain and masked text,
 * with isConfirmShown and the eye icon tracking the state. Only the transformation method changes;
 * the input type stays as it is.
 */
package com.melretec.ossdk.agent.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

final class SettingPwdConfirmToggleClick implements View.OnClickListener
{
    final OSSettingPwdActivity activity;
    
    SettingPwdConfirmToggleClick(OSSettingPwdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (!activity.isConfirmShown)
        {
            activity.isConfirmShown = true;
            activity.showConfirmPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back after the last character so typing continues at the end; for
            // "abc" the selection goes to 3.
            activity.confirmPwdInput.setSelection(activity.confirmPwdInput.getText().length());
        }
        else
        {
            activity.isConfirmShown = false;
            activity.showConfirmPwdIcon.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPwdInput.setSelection(activity.confirmPwdInput.getText().length());
        }
    }
}
