/*
 * Caches a list row's head icon, account text and delete icon, looked up by resource name through
 * ResourceLib. It stores itself as the row's tag so UserListAdapter can reuse it when the row is
 * recycled.
 */
package com.melretec.ossdk.agent.accountlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.ossdk.agent.util.ResourceLib;

final class UserViewHolder {
  final UserListAdapter adapter;
  ImageView headImage;
  TextView accountText;
  ImageView deleteButton;

  public UserViewHolder(final UserListAdapter adapter, View convertView) {
    this.adapter = adapter;

    headImage = convertView.findViewById(ResourceLib.getViewID("iv_head"));
    accountText = convertView.findViewById(ResourceLib.getViewID("tv_account"));
    deleteButton = convertView.findViewById(ResourceLib.getViewID("iv_delete"));
    convertView.setTag(this);
  }
}
