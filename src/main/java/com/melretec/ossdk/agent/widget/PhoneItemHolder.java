/*
 * Caches a phone row's number text and delete icon once and stores itself in the row's tag, so
 * PhoneNumAdapter can reuse it for recycled rows.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

final class PhoneItemHolder {
    TextView numberText;
    ImageView deleteIcon;

    PhoneItemHolder(View itemView) {
        this.numberText = itemView.findViewById(ResourceLib.getViewID("tv_email"));
        this.deleteIcon = itemView.findViewById(ResourceLib.getViewID("iv_delete"));
        itemView.setTag(this);
    }
}
