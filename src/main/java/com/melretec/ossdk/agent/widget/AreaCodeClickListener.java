/*
 * Reports a tapped row's area code to the adapter's SelectListener, then dismisses the popup. With
 * no listener set, the tap does nothing and the popup stays open.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.manager.AreaCode;

final class AreaCodeClickListener implements View.OnClickListener {
    final AreaCode areaCode;
    final AreaCodeAdapter adapter;

    AreaCodeClickListener(AreaCodeAdapter adapter, AreaCode areaCode) {
        this.adapter = adapter;
        this.areaCode = areaCode;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAreaCodeSelected(this.areaCode.code);
            this.adapter.owner.dismiss();
        }
    }
}
