/*
 * Shows the area-code popup below the phone layout at that layout's current width; unlike the
 * account drop-down it neither toggles nor rebuilds the popup.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

/**
 * 手机登录页区号下拉按钮点击事件
 */
final class PhoneLoginDropdownClick implements View.OnClickListener
{
    final OSPhoneLoginActivity activity;
    
    PhoneLoginDropdownClick(OSPhoneLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.areaCodePopup.setWidth(activity.phoneNumLayout.getWidth());
        activity.areaCodePopup.showAsDropDown(activity.phoneNumLayout);
        activity.areaCodePopup.update();
    }
}
