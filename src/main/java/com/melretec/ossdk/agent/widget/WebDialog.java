/*
 * Hosts a web page in a dialog with a JavaScript bridge, a loading spinner, an error panel with
 * retry, and a close button. Callers set the url and then call show, which loads it. onCreate runs
 * during the first show: it sizes the window, finds the views and installs the helper clients.
 * Those clients reach back into the package-private fields. markUpgradePending arms a script that
 * runs once when the next page finishes, and release tears down the WebView.
 */
package com.melretec.ossdk.agent.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melretec.ossdk.agent.js.OSJs;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.ResourceLib;

public final class WebDialog extends Dialog {

    Activity activity;

    String url;
    WebView webView;

    private OSJs jsBridge;// JavaScript bridge

    private ImageView closeView;
    ImageView loadingView;
    LinearLayout errorLayout;
    private TextView retryView;

    /**
     * Set by markUpgradePending and cleared by DialogWebViewClient after the script runs once.
     */
    boolean upgradePending;

    public WebDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // Empty until setUrl is called. show loads whatever url holds at that moment.
        url = "";
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(ResourceLib.getLayoutId("fyos_view_web"), null);
        setContentView(dialogView);

        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // In portrait the width is capped at 420 dp and the height at half the screen plus 500 dp,
        // both limited to the screen size, and the window is centered. If dp2px scales by density
        // 3, a 1080x2340 screen gives width min(1080,1260)=1080 and height
        // min(2340,1170+1500)=2340. In landscape the window is a left-aligned panel, half the
        // width plus 120 dp wide and full height: 2340x1080 gives width 1170+360=1530.
        if(screenHeight > screenWidth){
        	lp.width = Math.min(screenWidth, ConfigReader.dp2px(activity, 420.0F));
        	lp.height = Math.min(screenHeight, screenHeight / 2 + ConfigReader.dp2px(activity, 500.0F));
        	lp.gravity = Gravity.CENTER;
        }
        else{
        	lp.width = screenWidth / 2 + ConfigReader.dp2px(activity, 120.0F);
        	lp.height = screenHeight;
        	lp.gravity = Gravity.LEFT;
        }                
        lp.alpha = 1f;
        // No dimming behind the dialog, so the activity stays fully visible.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.setWindowAnimations(ResourceLib.getStyleId("FyosDialogWindowAnim"));

        // find ID
        webView = findViewById(ResourceLib.getViewID("wv_container"));
        loadingView = findViewById(ResourceLib.getViewID("iv_loading"));
        errorLayout = findViewById(ResourceLib.getViewID("lin_net_error"));
        retryView = findViewById(ResourceLib.getViewID("tv_retry"));
        closeView = findViewById(ResourceLib.getViewID("close_self"));

        // setup JavaScript
        jsBridge = new OSJs();
        jsBridge.setContext(activity);
        jsBridge.setDialog(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts see the bridge under the name OSJs. It was given the activity and this
        // dialog just above.
        webView.addJavascriptInterface(jsBridge, "OSJs");
        // 设置合理的网页缓存策略
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(OSApplication.sContext.getCacheDir().getAbsolutePath());
        // 开启文件读取
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // 设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // chromeClient and viewClient are field initializers, so both already exist by the time
        // onCreate runs.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        webView.setBackgroundColor(activity.getResources().getColor(ResourceLib.getColorId("fyos_base_background")));

        // reload the page
        retryView.setOnClickListener(new RetryClickListener(this));
        // close this dialog
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    public final void markUpgradePending() {
        upgradePending = true;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final void show() {
        super.show();
        // super.show runs onCreate on the first display, so webView is set by this point. The url
        // is loaded again on every show.
        webView.loadUrl(url);
        // Once shown, outside touches no longer cancel the dialog, overriding the true set in
        // onCreate.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Blanks the page, drops its history and destroys the WebView, so it should be called once the
     * dialog is no longer needed. For a dialog that was never shown, webView is still null and
     * nothing happens.
     */
    public final void release() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
        }
    }


    private WebChromeClient chromeClient = new DialogChromeClient(this);

    private final WebViewClient viewClient = new DialogWebViewClient(this);

}
