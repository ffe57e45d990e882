/*
 * Builds a 90 px wide popup whose list shows either the configured area codes or a list of saved
 * phone users. Both static factories inflate the same layout, run the constructor that picks the
 * matching adapter and store the result in the static pop field. Neither factory displays the
 * popup, so the caller has to show it. refresh redraws the phone-number list after its user list
 * changes.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

public final class AreaCodePopup extends PopupWindow {
    /**
     * This is the same list object that PhoneNumAdapter reads, so edits to it appear after
     * refresh.
     */
    List userList;
    private ListView listView;
    /**
     * Set only by the phone-number constructor.
     */
    PhoneNumAdapter adapter;
    private static AreaCodePopup pop;

    public static AreaCodePopup showAreaCodes(Context context, SelectListener listener) {
        View contentView = LayoutInflater.from(context).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null);
        pop = new AreaCodePopup(contentView, listener);
        return pop;
    }

    public static AreaCodePopup showPhoneNumbers(Context context, List userList,
    		SelectListener listener,
    		PhoneDeleteListener deleteListener) {
        View contentView = LayoutInflater.from(context).inflate(ResourceLib.getLayoutId("fyos_pop_area_code"), null);
        pop = new AreaCodePopup(contentView, userList, listener, deleteListener);
        return pop;
    }

    private AreaCodePopup(View contentView, SelectListener listener) {
        this(contentView, listener, (byte) 0);
        // Both paths set the same three options: a transparent background, dismissal on an outside
        // touch, and focus.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private AreaCodePopup(View contentView, List userList,
    		SelectListener listener,
    		PhoneDeleteListener deleteListener) {
        this(contentView, userList, listener, deleteListener, (byte) 0);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private AreaCodePopup(View contentView, List userList,
    		SelectListener listener, PhoneDeleteListener deleteListener,
    		byte unused) {
        // Width of 90 px, with the height wrapping the list.
        super(contentView, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        // userList has to be assigned before the adapter is built, because the PhoneNumAdapter
        // constructor reads owner.userList.
        this.userList = userList;
        this.listView = contentView.findViewById(ResourceLib.getViewID("listView"));
        this.adapter = new PhoneNumAdapter(this, this.listView.getContext(), listener, deleteListener);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * The byte argument is not read.
     */
    private AreaCodePopup(View contentView, SelectListener listener, byte unused) {
        super(contentView, 90, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.listView = contentView.findViewById(ResourceLib.getViewID("listView"));
        this.listView.setAdapter(new AreaCodeAdapter(this, this.listView.getContext(), listener));
    }

    /**
     * Redraws the phone-number list from the current contents of userList.
     */
    public final void refresh() {
        this.adapter.notifyDataSetChanged();
    }
}
