/*
 * Feeds the account popup list. Each row shows an email or phone account with a delete icon; rows
 * are built through UserViewHolder, and the icon is wired to a UserDeleteClickListener that reads
 * this adapter's mode and popup. Callers set the current user before handing over the list,
 * because setUsers drops that user from it, and they set the popup window before any delete tap.
 */
package com.melretec.ossdk.agent.accountlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

/**
 * 弹出小窗口的适配器
 *
 */
public final class UserListAdapter extends BaseAdapter {
    /**
     * 0 from the one-argument constructor, 3 from the constructor that takes a current user; read
     * by UserDeleteClickListener.
     */
    final int mode;
    /**
     * Stays null until setPopupWindow is called; the delete listener dismisses it after a removal.
     */
    PopupWindow popupWindow;
    private List users;
    private UserInfo currentUser;
    private LayoutInflater inflater;

    public UserListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mode = 0;
    }

    public UserListAdapter(Context context, UserInfo currentUser) {
        inflater = LayoutInflater.from(context);
        mode = 3;
        this.currentUser = currentUser;
    }

    public final void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Only a current user already set when this runs is filtered out, since a later setCurrentUser
     * call does not touch the stored list.
     */
    public final void setUsers(List users) {
        // 当前账号不能在登陆历史列表中出现
        if (currentUser != null) {
            // This changes the caller's own list, and List.remove drops only the first element
            // equal to the current user.
            users.remove(currentUser);
        }

        this.users = users;
    }

    public final void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public final int getCount() {
        return users == null ? 0 : users.size();
    }

    public final Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        final UserInfo user = (UserInfo) users.get(position);

        if (convertView == null) {
            convertView =
                    inflater.inflate(ResourceLib.getLayoutId("fyos_item_user"), null);
            // The holder tags the new row with itself, which is what lets the else branch recover
            // it from a recycled view.
            holder = new UserViewHolder(this, convertView);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        // tag 0 is an email account, anything else a phone account
        int resId =
                user.getTag() == 0
                        ? ResourceLib.getDrawableId("fyos_icon_email")
                        : ResourceLib.getDrawableId("fyos_phone");
        holder.headImage.setBackgroundResource(resId);

        String userAccount;
        if (user.getTag() == 0) {
            userAccount = user.getEmail();
        } else {
            // The area code and the number are joined with no separator.
            userAccount = user.getAreaCode() + user.getPhoneNum();
        }

        holder.accountText.setText(userAccount);
        // A new listener is attached on every bind, so a recycled row deletes the user it now
        // shows, not the one it was first inflated for.
        holder.deleteButton.setOnClickListener(new UserDeleteClickListener(this, user));

        return convertView;
    }
}
