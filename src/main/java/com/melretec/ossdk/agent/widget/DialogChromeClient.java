/*
 * WebChromeClient for WebDialog that ignores page titles, icons and custom full-screen views by
 * leaving those callbacks empty. The video poster and loading view come from the base class.
 */
package com.melretec.ossdk.agent.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DialogChromeClient extends WebChromeClient {

    final WebDialog dialog;

    DialogChromeClient(WebDialog webDialog) {
        dialog = webDialog;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    /**
     * Returning false from the alert, confirm and prompt hooks leaves these JavaScript dialogs to
     * the WebView's own handling, so no JsResult is settled here.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    /**
     * Left empty, so a page asking for a custom full-screen view gets nothing shown and its
     * callback is never invoked.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {}

    @Override
    public void onHideCustomView() {}
}
