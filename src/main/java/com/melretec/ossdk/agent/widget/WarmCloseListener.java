/*
 * Click listener that dismisses its WarmDialog. WarmDialog.onCreate attaches it to the close view.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

final class WarmCloseListener implements View.OnClickListener {

    final WarmDialog dialog;

    WarmCloseListener(WarmDialog warmDialog) {
        dialog = warmDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
