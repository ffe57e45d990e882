/*
 * Receives the result of checking the saved login on the quick login screen. On success it
 * finishes the screen and reports a stat event. On failure it shows an expired-login toast and
 * opens a full login screen carrying the current user, choosing the screen by whether the nickname
 * contains "@". It then clears the activity stack.
 */
package com.melretec.ossdk.agent.ui;

import android.content.Intent;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.util.ActivityUtils;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

final class QuickLoginCheckListener implements OSCheckLoginListener
{
    final OSQuickLoginActivity activity;
    
    QuickLoginCheckListener(OSQuickLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void checkSuccess(LoginRequest request)
    {
        ActivityUtils.finish(activity.activity);
        StatReporter.getInstance().reportRoleEvent("105", null, 0);
    }
    
    @Override
    public final void checkFailed()
    {
        ToastUtil.showToast(ResourceLib.getStringFormResouse("fyos_login_expired"));
        // A nickname containing "@" leads to email login with fromType 1; any other leads to phone
        // login with fromType 0.
        if (activity.currentUser.getNickName().contains("@"))
        {
            // Both branches set platformType to 49 before starting the next screen.
            AppConfig.platformType = 49;
            Intent intent = new Intent(activity.activity, OSEmailLoginActivity.class);
            intent.putExtra("loginType", BaseActivity.loginType);
            intent.putExtra("fromType", 1);
            intent.putExtra("currUserInfo", activity.currentUser);
            activity.startActivity(intent);
        }
        else
        {
            AppConfig.platformType = 49;
            Intent intent = new Intent(activity.activity, OSPhoneLoginActivity.class);
            intent.putExtra("loginType", BaseActivity.loginType);
            intent.putExtra("fromType", 0);
            intent.putExtra("currUserInfo", activity.currentUser);
            activity.startActivity(intent);
        }
        
        // The new login screen is started before the stack is cleared, and the quick login screen
        // is then also finished explicitly.
        ActivityStack.finishAll();
        ActivityStack.finish(activity.activity);
    }
}
