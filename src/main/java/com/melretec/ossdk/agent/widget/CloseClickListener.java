/*
 * Click listener that dismisses the WebDialog it was built with when its view is tapped.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final WebDialog dialog;

    CloseClickListener(WebDialog webDialog) {
        dialog = webDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
