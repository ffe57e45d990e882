/*
 * Looks up a row's name and code text views once and stores itself in the row's tag, where
 * AreaCodeAdapter retrieves it for recycled rows.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

final class AreaCodeItemHolder {
    TextView areaNameText;
    TextView areaCodeText;

    AreaCodeItemHolder(View itemView) {
    	this.areaNameText = itemView.findViewById(ResourceLib.getViewID("tv_area_name"));
        this.areaCodeText = itemView.findViewById(ResourceLib.getViewID("tv_area_code"));
        itemView.setTag(this);
    }
}
