/*
 * Dialog button listener that tells the pending SslErrorHandler to proceed, so the WebView
 * continues the load despite the certificate error. The owning client is only stored here.
 */
package com.melretec.ossdk.agent.widget;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {

    final DialogWebViewClient owner;
    final SslErrorHandler     handler;

    SslProceedListener(DialogWebViewClient owner, SslErrorHandler sslErrorHandler) {
        this.owner = owner;
        handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
