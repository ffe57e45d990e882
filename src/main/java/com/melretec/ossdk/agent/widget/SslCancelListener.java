/*
 * Dialog button listener that cancels the pending SslErrorHandler, so the WebView drops the load
 * that hit the certificate error. The owning client is only stored here.
 */
package com.melretec.ossdk.agent.widget;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {

    final DialogWebViewClient owner;
    final SslErrorHandler     handler;

    SslCancelListener(DialogWebViewClient owner, SslErrorHandler sslErrorHandler) {
        this.owner = owner;
        handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
