/*
 * Shows the area-code popup below the phone layout on the registration screen at the layout's
 * current width; update applies the width to the popup once it is showing.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

final class RegisterDropdownClick implements View.OnClickListener
{
    final OSPhoneRegisterActivity activity;
    
    RegisterDropdownClick(OSPhoneRegisterActivity activity)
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
