/*
 * Toggles the saved-account drop-down under the phone field of the phone login screen. A click
 * closes the popup when it is open. Otherwise it hides the keyboard, reloads the stored users and,
 * only if there is at least one, builds a new popup and anchors it below the phone layout.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.widget.AreaCodePopup;

/**
 * 手机登录页历史账号切换按钮点击事件
 */
final class PhoneLoginAccountDropdownClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginAccountDropdownClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (activity.userPopup.isShowing())
        {
            activity.userPopup.dismiss();
        }
        else
        {
            activity.hideKeyboard();
            // Reloaded on every opening so the list includes accounts saved since the last click;
            // an empty list leaves the popup closed.
            activity.userList = AccountStore.getAllUsers();
            if (!activity.userList.isEmpty())
            {
                activity.userPopup = AreaCodePopup.showPhoneNumbers(activity.activity, activity.userList, activity, activity);
                activity.userPopup.setWidth(activity.phoneNumLayout.getWidth());
                activity.userPopup.setFocusable(true);
                activity.userPopup.showAsDropDown(activity.phoneNumLayout);
                activity.userPopup.update();
            }

        }
    }
}
