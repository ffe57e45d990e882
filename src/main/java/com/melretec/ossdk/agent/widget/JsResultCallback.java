/*
 * Receives the value returned by the upgrade script that DialogWebViewClient runs through
 * evaluateJavascript, and discards it.
 */
package com.melretec.ossdk.agent.widget;

import android.webkit.ValueCallback;

final class JsResultCallback implements ValueCallback<String> {

    final DialogWebViewClient viewClient;

    JsResultCallback(DialogWebViewClient dialogWebViewClient) {
        viewClient = dialogWebViewClient;
    }

    @Override
    public final void onReceiveValue(String value) {
    }
}
