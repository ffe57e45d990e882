/*
 * Feeds the area-code popup list from ConfigManager's phone-code list, drawing each entry as its
 * name followed by its code in parentheses. Rows are recycled through the AreaCodeItemHolder kept
 * in each view's tag. Each bind attaches an AreaCodeClickListener, which reports the code to the
 * SelectListener and closes the owning AreaCodePopup.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melretec.ossdk.agent.manager.AreaCode;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class AreaCodeAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row bound most recently; every getView call reassigns it.
     */
    private AreaCodeItemHolder holder;
    private LayoutInflater inflater;
    private final List areaCodes;
    final SelectListener listener;
    final AreaCodePopup owner;

    @Override
    public final Object getItem(int position) {
        return this.getAreaCodeAt(position);
    }

    AreaCodeAdapter(AreaCodePopup owner, Context context, SelectListener listener) {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.areaCodes = ConfigManager.getInstance().getPhoneCodes();
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return this.areaCodes.size();
    }

    private AreaCode getAreaCodeAt(int index) {
        return (AreaCode) this.areaCodes.get(index);
    }

    /**
     * Inflates a row only when no recycled view is passed in, and otherwise takes the holder back
     * from the view's tag. For example, code 44 is shown as (44).
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AreaCode areaCode = this.getAreaCodeAt(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(ResourceLib.getLayoutId("fyos_pop_item_area_code"), null);
            this.holder = new AreaCodeItemHolder(convertView);
        } else {
            this.holder = (AreaCodeItemHolder) convertView.getTag();
        }

        this.holder.areaNameText.setText(areaCode.name);
        this.holder.areaCodeText.setText("(" + areaCode.code + ")");
        // A new listener is attached on every bind, so a recycled row reports the entry it now
        // shows rather than the one it first showed.
        convertView.setOnClickListener(new AreaCodeClickListener(this, areaCode));
        return convertView;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
