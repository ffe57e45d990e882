/*
 * Links WebDialog's page loads to its loading spinner and error panel, and runs a one-shot upgrade
 * script once a page finishes. onPageStarted shows the loading image and spins it. onPageFinished
 * hides it and, if the dialog's upgradePending flag is set, calls __openUpgradeType__ in the page
 * and clears the flag. Load errors hide the WebView and show the error layout, which
 * RetryClickListener reverses.
 */
package com.melretec.ossdk.agent.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.melretec.ossdk.agent.util.ResourceLib;

final class DialogWebViewClient extends WebViewClient {

    final WebDialog dialog;

    DialogWebViewClient(WebDialog webDialog) {
        dialog = webDialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.loadingView.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(dialog.activity, ResourceLib.getAnimId("fyos_rotate_animation"));
        dialog.loadingView.startAnimation(rotate);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.loadingView.setVisibility(View.GONE);
        dialog.loadingView.clearAnimation();
        if (dialog.upgradePending){
            // The check is strictly above KITKAT, so API 19 also takes the loadUrl path. On newer
            // releases the script's return value goes to JsResultCallback.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                dialog.webView.evaluateJavascript("javascript:__openUpgradeType__()", new JsResultCallback(this));
            else
                dialog.webView.loadUrl("javascript:__openUpgradeType__()");
            // Cleared after one call so later loads, such as a retry, do not run the upgrade
            // script again.
            dialog.upgradePending = false;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // On API 23 and up, errors are handled by the request-based overload below, so this one
        // only acts on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        dialog.webView.setVisibility(View.GONE);
        dialog.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        dialog.webView.setVisibility(View.GONE);
        dialog.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
