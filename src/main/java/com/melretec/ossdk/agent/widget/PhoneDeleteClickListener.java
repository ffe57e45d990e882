/*
 * Passes the row's user to the adapter's PhoneDeleteListener when the delete icon is tapped. The
 * popup stays open and the list is not changed here; both are left to the listener.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.model.UserInfo;

final class PhoneDeleteClickListener implements View.OnClickListener {
    final UserInfo userInfo;
    final PhoneNumAdapter adapter;

    PhoneDeleteClickListener(PhoneNumAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View view) {
        if(this.adapter.deleteListener != null) {
            this.adapter.deleteListener.onDelete(this.userInfo);
        }
    }
}
