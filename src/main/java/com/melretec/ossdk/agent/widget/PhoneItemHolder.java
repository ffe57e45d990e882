package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Caches the row views and sets itself as the tag, which PhoneNumAdapter relies on when reusing
 * rows.
 */
final class PhoneItemHolder {
    TextView emailText;
    ImageView deleteIcon;
    RelativeLayout itemLayout;

    PhoneItemHolder(View itemView) {
        this.itemLayout = (RelativeLayout) itemView.findViewById(ResourceLib.getViewID("rl_item"));
        this.emailText = (TextView) itemView.findViewById(ResourceLib.getViewID("tv_email"));
        this.deleteIcon = (ImageView) itemView.findViewById(ResourceLib.getViewID("iv_delete"));
        itemView.setTag(this);
    }
}
