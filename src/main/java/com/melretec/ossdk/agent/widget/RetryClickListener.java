/*
 * Retry handler for WebDialog's error layout. It shows the WebView again, hides the error panel
 * and reloads the dialog's stored url, undoing the swap made on a load error.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final WebDialog dialog;

    RetryClickListener(WebDialog webDialog) {
        dialog = webDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.webView.setVisibility(View.VISIBLE);
        dialog.errorLayout.setVisibility(View.GONE);
        dialog.webView.loadUrl(dialog.url);
    }
}
