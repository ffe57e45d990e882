/*
 * Lists the owning popup's users, one row per saved user, showing the area code and phone number
 * joined together. Each bind attaches two listeners. A row tap goes to PhoneSelectClickListener,
 * which reports the user and dismisses the popup. A tap on the delete icon goes to
 * PhoneDeleteClickListener. The list reference comes from the popup, so the popup must set
 * userList before it builds this adapter.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class PhoneNumAdapter extends BaseAdapter {
    private PhoneItemHolder holder;
    private LayoutInflater inflater;
    /**
     * The same list object as owner.userList; AreaCodePopup.refresh redraws the rows after it
     * changes.
     */
    private final List phoneNumbers;
    final SelectListener listener;
    final PhoneDeleteListener deleteListener;
    final AreaCodePopup owner;

    PhoneNumAdapter(AreaCodePopup owner, Context context, SelectListener listener, PhoneDeleteListener deleteListener) {
        super();
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.phoneNumbers = this.owner.userList;
        this.listener = listener;
        this.deleteListener = deleteListener;
    }

    @Override
    public final int getCount() {
        return this.phoneNumbers.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        UserInfo phoneUser = (UserInfo)this.phoneNumbers.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(ResourceLib.getLayoutId("fyos_pop_item_phone_num"), null);
            this.holder = new PhoneItemHolder(convertView);
        } else {
            this.holder = (PhoneItemHolder) convertView.getTag();
        }

        // Plain concatenation with no separator, so area code +44 and number 7000 show as +447000.
        this.holder.numberText.setText(phoneUser.getAreaCode() + phoneUser.getPhoneNum());
        convertView.setOnClickListener(new PhoneSelectClickListener(this, phoneUser));
        this.holder.deleteIcon.setOnClickListener(new PhoneDeleteClickListener(this, phoneUser));
        return convertView;
    }

    @Override
    public final Object getItem(int position) {
        return this.phoneNumbers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
