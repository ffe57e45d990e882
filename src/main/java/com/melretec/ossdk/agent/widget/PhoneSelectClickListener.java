/*
 * Reports the tapped row's user to the adapter's SelectListener and dismisses the popup. With no
 * listener set, the tap does nothing and the popup stays open.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;

final class PhoneSelectClickListener implements View.OnClickListener {
    final UserInfo userInfo;
    final PhoneNumAdapter adapter;

    PhoneSelectClickListener(PhoneNumAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onPhoneSelected(this.userInfo);
            this.adapter.owner.dismiss();
        }
    }
}
