/*
 * Switches the phone login password field between masked and plain text, keeping the activity's
 * passwordMasked flag in step with the eye icon.
 */
package com.melretec.ossdk.agent.ui;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * 手机登录页密码显示/隐藏按钮点击事件
 */
final class PhoneLoginPwdToggleClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginPwdToggleClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;     //构造方法传参数
    }
    
    @Override
    public final void onClick(View v)
    {
        // While the password is masked a click reveals it. Each click flips the field, so the icon,
        // the input type and the transformation always change together.
        if (activity.passwordMasked)
        {
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_show"));
            activity.passwordMasked = false;
            // Both settings change together: the input type tells the keyboard which password
            // variation the field is, while the transformation method decides whether the
            // characters are drawn as dots, so setting only one would leave them out of step.
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            activity.showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
            activity.passwordMasked = true;
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
