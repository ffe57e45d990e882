package com.melretec.ossdk.agent.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.UserUrls;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.melretec.ossdk.agent.util.LocaleUtil;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Draggable floating icon shown over the host activity. A tap opens the web menu; a drag shows a
 * bottom "close" panel, and dropping the icon on it hides the icon. After 3 s idle the icon tucks
 * partly behind the screen edge.
 */
public final class FyosFloatView {
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private Activity activity;
    View floatView;
    ImageView floatImage;
    Dialog menuDialog;
    private int hideOffset;
    Handler handler;
    Runnable hideRunnable;
    boolean isDocked = false;
    float touchX = 0;
    float touchY = 0;
    int anchorX = 0;
    int anchorY = 0;
    int statusBarHeight;
    private int menuWidth;
    int screenWidth;
    int screenHeight;
    TextView closeText;
    private WebDialog floatMenu;
    boolean isFloatShowing = false;

    public FyosFloatView(Activity activity) {
        this.activity = activity;
        ConfigReader.dp2px(this.activity, 10.0f);
        this.menuWidth = ConfigReader.dp2px(activity, 60.0f);
        // Tuck distance: the hide animation scrolls the icon by half of this (35 dp / 2).
        this.hideOffset = ConfigReader.dp2px(activity, 35.0f);
        this.handler = new Handler(Looper.getMainLooper());
        this.windowManager = (WindowManager) this.activity.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        // Window type 2 is TYPE_APPLICATION, so the icon lives in the activity's window stack and
        // needs no overlay permission.
        this.layoutParams.type = 2;
        this.layoutParams.format = 1;
        // 1032 = FLAG_FULLSCREEN (1024) | FLAG_NOT_FOCUSABLE (8), so the icon never takes key
        // focus from the game.
        this.layoutParams.flags = 1032;
        // 51 = Gravity.TOP | Gravity.LEFT, so layoutParams.x and y are offsets from the top-left
        // corner.
        this.layoutParams.gravity = 51;
        DisplayMetrics wm = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(wm);
        this.layoutParams.width = -2;
        this.layoutParams.height = -2;
        this.layoutParams.y = 0;
        this.floatView = LayoutInflater.from(this.activity).inflate(ResourceLib.getLayoutId("fyos_view_float"), null);
        // 0 is VISIBLE and 8 is GONE. The view is still added to the window when disabled, so
        // showFloat can reveal it later.
        this.floatView.setVisibility(ConfigManager.getInstance().isFloatingEnabled() ? 0 : 8);
        this.floatImage = (ImageView) this.floatView.findViewById(ResourceLib.getViewID("iv_float"));
        this.floatImage.setImageResource(ResourceLib.getDrawableId("fyos_float"));
        this.floatImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.floatImage.setAdjustViewBounds(true);
        this.floatImage.setOnTouchListener(new FyosFloatView$1(this));
        // The view must be added before any updateViewLayout call, or WindowManager throws.
        this.windowManager.addView(this.floatView, this.layoutParams);
        if (Build.VERSION.SDK_INT >= 19) {
            this.activity.getWindow().setFlags(1024, 1024);
        }
        //滑动，拖动功能，的参数部分
        this.screenWidth = DeviceUtil.getScreenWidth();
        this.screenHeight = DeviceUtil.getScreenHeight();
        Resources resources = OSApplication.sContext.getResources();
        // Fallback of 20 dp, rounded up, used only when the platform status_bar_height dimension
        // cannot be found.
        int defaultStatusBarHeight = (int) Math.ceil((double) ((float) 20 * resources.getDisplayMetrics().density));
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : defaultStatusBarHeight;
        //关闭，功能的menu
        int height = ConfigReader.dp2px(OSApplication.sContext, 158.0f);

        View dialogView = LayoutInflater.from(this.activity).inflate(ResourceLib.getLayoutId("fyos_pop_bottom"), null);
        this.closeText = (TextView) dialogView.findViewById(ResourceLib.getViewID("tv_close_float"));
        this.menuDialog = new Dialog(this.activity, ResourceLib.getStyleId("FyosDialogStyle"));
        // The panel spans the full screen width captured above, so screenWidth must be read before
        // this point.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
        this.menuDialog.setContentView(dialogView, params);
        this.menuDialog.setCancelable(true);
        this.menuDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.menuDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.format = 1;
        lp.flags = 1024;
        // 80 is Gravity.BOTTOM, which pins the close panel to the bottom edge.
        dialogWindow.setGravity(80);
        dialogWindow.setAttributes(lp);
        if (this.floatMenu == null) {
            this.floatMenu = new WebDialog(this.activity, ResourceLib.getStyleId("@android:style/Theme.Translucent"));
        }

    }

    /**
     * Opens the menu, then flags the web dialog for an upgrade. The flag is set after show, so it
     * applies to the dialog already opened.
     */
    public final void showFloatMenuPendingUpgrade() {
        showFloatMenu();
        this.floatMenu.markUpgradePending();
    }

    /**
     * Builds the query string for the floating web menu from the current user and role, then shows
     * it. Nothing opens when no user is logged in.
     */
    final void showFloatMenu() {
        if (this.floatMenu == null) {
            Log.e("OSSDK", "showFloatMenu mFloatMenu is null !");
            return;
        }
        // Restarts the idle timer so the icon does not tuck away while the menu is opening.
        scheduleHide();
        UserInfo user = AccountStore.getCurrentUser();
        if (user != null) {
            FyosRoleInfo currentRole;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(UserUrls.getFloatingUrl());
                sb.append("?userid=");
                sb.append(user.getUserId());
                sb.append("&token=");
                sb.append(user.getToken());
                sb.append("&gid=");
                sb.append(AppConfig.gameId);
                sb.append("&puid=");
                sb.append(DeviceUtil.getPuid());
                sb.append("&area=");
                // Only the area, server name and role name are URL-encoded; the other values are
                // appended as they are.
                sb.append(URLEncoder.encode(ConfigManager.getInstance().getDefaultAreaCode(this.activity), "UTF-8"));
                sb.append("&lang=");
                sb.append(LocaleUtil.getLanguage());
                sb.append("&zoneid=");
                sb.append(AppConfig.zoneId);
                sb.append("&mobileState=");
                sb.append(ConfigManager.getInstance().getMobileFlag());
                sb.append("&isVertical=");
                sb.append(ConfigReader.isVertical(this.activity));
                sb.append("&sdk_ver=");
                sb.append("1.0");
                sb.append("&p_model=");
                sb.append(android.os.Build.MODEL);
                sb.append("&os_ver=");
                sb.append(Build.VERSION.RELEASE);
                currentRole = AccountStore.getRoleInfo();
                if (currentRole != null) {
                    sb.append("&serverId=");
                    sb.append(currentRole.serverId);
                    sb.append("&serverName=");
                    sb.append(URLEncoder.encode(currentRole.serverName, "UTF-8"));
                    sb.append("&roleId=");
                    sb.append(currentRole.roleId);
                    sb.append("&roleName=");
                    sb.append(URLEncoder.encode(currentRole.roleName, "UTF-8"));
                } else {
                    // When no role is selected, the keys are still sent with empty values, so the
                    // parameter set stays the same.
                    sb.append("&serverId=&serverName=&roleId=&roleName=");
                }
                this.floatMenu.setUrl(sb.toString());
                this.floatMenu.show();
                StringBuilder sb2 = new StringBuilder("float url : ");
                sb2.append(sb.toString());
                FoyoOSSDK.getInstance().onResume(this.activity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isShowing() {
        return this.isFloatShowing;
    }

    /**
     * Skipped while the activity is finishing, or after the user dismissed the icon through the
     * close panel (floatHidden).
     */
    public final void showFloat() {
        if (this.activity == null || !this.activity.isFinishing()) {
            if (!AppConfig.floatHidden) {
                this.isFloatShowing = true;
                scheduleHide();
                this.floatView.setVisibility(0);
                this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
            }
        }
    }

    public final void hideFloat() {
        this.isFloatShowing = false;
        this.floatView.setVisibility(8);
    }

    public final void destroy() {
        // The pending hide animation is removed first, so it cannot call updateViewLayout on a
        // view that has been detached.
        this.handler.removeCallbacks(this.hideRunnable);
        this.windowManager.removeViewImmediate(this.floatView);
        if (this.floatMenu != null) {
            this.floatMenu.release();
        }
    }

    // after 3s idle the icon slides half behind the screen edge
    public final void scheduleHide() {
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
        this.hideRunnable = new FyosFloatView$HalfRunnable(this, 0, this.hideOffset / 2, 150L);
        this.isDocked = false;
        this.handler.postDelayed(this.hideRunnable, 3000);
    }

    @SuppressLint({"NewApi", "Range"})
    public final void resetFloat() {
        this.floatImage.setAlpha(255.0f);
        this.floatImage.scrollTo(0, 0);
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }
}
