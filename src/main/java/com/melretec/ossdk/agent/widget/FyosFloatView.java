/*
 * Puts a draggable floating icon into the activity's window and tucks it half off an edge after a
 * spell of idle time. A tap opens a web menu, and dragging the icon onto a bottom close panel
 * hides it. The constructor adds the icon view to the WindowManager and builds the close Dialog
 * and the WebDialog. IconTouchListener then drives everything: DOWN untucks the icon, a MOVE past
 * 20 px drags the window and shows the close panel, and UP either opens the menu or snaps the icon
 * to an edge and restarts the tuck timer. TuckAnimation and CloseAnchorMeasurer run on the
 * main-looper handler and write back into the shared fields layoutParams, isDocked, anchorX and
 * anchorY. destroy must be the last call, since it removes the view and nothing adds it back.
 */
package com.melretec.ossdk.agent.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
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

public final class FyosFloatView {
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private Activity activity;
    View floatView;
    ImageView floatImage;
    Dialog closePanel;
    /**
     * 35 dp in pixels. The tuck scrolls the image by half of this, so 70 px at density 2 gives a
     * 35 px tuck.
     */
    private int hideOffset;
    Handler handler;
    /**
     * The pending TuckAnimation, kept so that scheduleHide, resetFloat, destroy and drag-to-close
     * can cancel it.
     */
    Runnable hideRunnable;
    /**
     * Set when a TuckAnimation ends and cleared by scheduleHide. While it is set, a tap only snaps
     * and untucks the icon instead of opening the menu, so a second tap is needed for the menu.
     */
    boolean isDocked = false;
    /**
     * The window x and y of the icon's top-left corner from the last drag step, not the finger
     * position. Edge snapping and the close hit test both use these values.
     */
    float touchX = 0;
    float touchY = 0;
    /**
     * Centre of the close text, written by CloseAnchorMeasurer. A value of 0 means it has not been
     * measured yet.
     */
    int anchorX = 0;
    int anchorY = 0;
    /**
     * Together with a 30 px margin, this sets the lower bound of the band where the icon snaps
     * sideways.
     */
    int statusBarHeight;
    int screenWidth;
    int screenHeight;
    TextView closeText;
    private WebDialog floatMenu;
    boolean isFloatShowing = false;

    public FyosFloatView(Activity activity) {
        this.activity = activity;
        this.hideOffset = ConfigReader.dp2px(activity, 35.0f);
        // Uses the main looper, so the tuck and measure runnables touch views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        // An application window, so the icon lives in the activity's window stack and needs no
        // overlay permission.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so the icon never takes key focus from the game.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // layoutParams.x and y are offsets from the top-left corner.
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.y = 0;
        this.floatView = LayoutInflater.from(this.activity).inflate(ResourceLib.getLayoutId("fyos_view_float"), null);
        // The view is still added to the window when disabled, so showFloat can reveal it later.
        this.floatView.setVisibility(ConfigManager.getInstance().isFloatingEnabled() ? View.VISIBLE : View.GONE);
        this.floatImage = this.floatView.findViewById(ResourceLib.getViewID("iv_float"));
        this.floatImage.setImageResource(ResourceLib.getDrawableId("fyos_float"));
        this.floatImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.floatImage.setAdjustViewBounds(true);
        this.floatImage.setOnTouchListener(new IconTouchListener(this));
        // The view is added only once, here. showFloat and hideFloat only toggle its visibility
        // and update its layout.
        this.windowManager.addView(this.floatView, this.layoutParams);
        // From API 19 on, the activity's own window is also made fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //滑动，拖动功能，的参数部分
        this.screenWidth = DeviceUtil.getScreenWidth();
        this.screenHeight = DeviceUtil.getScreenHeight();
        Resources resources = OSApplication.sContext.getResources();
        // The fallback is 20 dp rounded up, for example 55 px at density 2.75. It is used only
        // when the system status_bar_height dimen is not found.
        int defaultStatusBarHeight = (int) Math.ceil(20 * resources.getDisplayMetrics().density);
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : defaultStatusBarHeight;
        //关闭，功能的menu
        int height = ConfigReader.dp2px(OSApplication.sContext, 158.0f);

        View dialogView = LayoutInflater.from(this.activity).inflate(ResourceLib.getLayoutId("fyos_pop_bottom"), null);
        this.closeText = dialogView.findViewById(ResourceLib.getViewID("tv_close_float"));
        this.closePanel = new Dialog(this.activity, ResourceLib.getStyleId("FyosDialogStyle"));
        // The panel spans the full screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
        this.closePanel.setContentView(dialogView, params);
        this.closePanel.setCancelable(true);
        this.closePanel.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.closePanel.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Pins the close panel to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        // The menu is created once per instance. showFloatMenu reuses it and destroy releases it.
        if (this.floatMenu == null) {
            this.floatMenu = new WebDialog(this.activity, ResourceLib.getStyleId("@android:style/Theme.Translucent"));
        }

    }

    /**
     * The upgrade mark is set after showFloatMenu has set the URL and shown the dialog. With no
     * logged-in user the menu stays hidden, but the mark is still set.
     */
    public final void showFloatMenuPendingUpgrade() {
        showFloatMenu();
        this.floatMenu.markUpgradePending();
    }

    /**
     * Restarts the idle timer first. It then builds the menu URL from the current user, the device
     * and the role, and shows the WebDialog. With no current user, nothing is shown.
     */
    final void showFloatMenu() {
        if (this.floatMenu == null) {
            Log.e("OSSDK", "showFloatMenu mFloatMenu is null !");
            return;
        }
        scheduleHide();
        UserInfo user = AccountStore.getCurrentUser();
        if (user != null) {
            FyosRoleInfo currentRole;
            try {
                // Only area, serverName and roleName are URL-encoded; the other values are
                // appended as they are.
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
                sb.append(Build.MODEL);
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
                    sb.append("&serverId=&serverName=&roleId=&roleName=");
                }
                this.floatMenu.setUrl(sb.toString());
                this.floatMenu.show();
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
     * Does nothing while the activity is finishing or while AppConfig.floatHidden is set;
     * drag-to-close sets that flag. Otherwise it makes the icon visible and starts the 3 s tuck
     * timer.
     */
    public final void showFloat() {
        if (this.activity == null || !this.activity.isFinishing()) {
            if (!AppConfig.floatHidden) {
                this.isFloatShowing = true;
                scheduleHide();
                this.floatView.setVisibility(View.VISIBLE);
                this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
            }
        }
    }

    /**
     * Only hides the view. The view stays attached to the window, and any pending tuck is not
     * cancelled here.
     */
    public final void hideFloat() {
        this.isFloatShowing = false;
        this.floatView.setVisibility(View.GONE);
    }

    /**
     * Cancels the pending tuck before removing the view, so the animation cannot post further
     * layout updates for the removed view. It also releases the web menu.
     */
    public final void destroy() {
        this.handler.removeCallbacks(this.hideRunnable);
        this.windowManager.removeViewImmediate(this.floatView);
        if (this.floatMenu != null) {
            this.floatMenu.release();
        }
    }

    // after 3s idle the icon slides half behind the screen edge
    public final void scheduleHide() {
        // Replaces any pending tuck, so repeated calls restart the 3 s count. The new animation
        // scrolls the image from 0 to hideOffset/2 over 150 ms.
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
        this.hideRunnable = new TuckAnimation(this, 0, this.hideOffset / 2, 150L);
        this.isDocked = false;
        this.handler.postDelayed(this.hideRunnable, 3000);
    }

    /**
     * Undoes a tuck by clearing the image's scroll offset and cancelling the pending tuck.
     * isDocked is left unchanged, so the next UP still treats the icon as docked.
     */
    @SuppressLint({"NewApi", "Range"})
    public final void resetFloat() {
        this.floatImage.setAlpha(255.0f);
        this.floatImage.scrollTo(0, 0);
        if (this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
    }

    static final class IconTouchListener implements View.OnTouchListener {
        /**
         * True from DOWN until the finger moves past the drag threshold. A tap is an UP that
         * arrives while this is still true.
         */
        private boolean pressed;
        private float rawX;
        private float rawY;
        /**
         * The finger position inside the icon at DOWN. It is subtracted from the raw position so
         * the same spot of the icon stays under the finger while dragging.
         */
        private float downX;
        private float downY;
        final FyosFloatView owner;

        IconTouchListener(FyosFloatView owner) {
            this.owner = owner;
            this.pressed = false;
        }

        /**
         * Every gesture resets the tuck on DOWN. A plain tap on an undocked icon opens the menu;
         * other UPs snap the icon to an edge.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            this.rawX = event.getRawX();
            this.rawY = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.pressed = true;
                    this.downX = event.getX();
                    this.downY = event.getY();
                    this.owner.resetFloat();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (this.pressed && !this.owner.isDocked) {
                        this.owner.showFloatMenu();
                    } else {
                        // Snaps to the right edge when the icon's left side is past mid-screen and
                        // touchY lies between 0 and screenHeight - statusBarHeight - 30. For
                        // example, width 1080 and touchX 700 give x = 1080. Outside that band x is
                        // kept, and TuckAnimation then tucks the icon vertically.
                        if (this.owner.touchX > ((float) (this.owner.screenWidth / 2)) && this.owner.touchY > 0.0f && this.owner.touchY < ((float) ((this.owner.screenHeight - this.owner.statusBarHeight) - 30))) {
                            this.owner.layoutParams.x = this.owner.screenWidth;
                        }
                        if (this.owner.touchX <= ((float) (this.owner.screenWidth / 2)) && this.owner.touchY > 0.0f && this.owner.touchY < ((float) ((this.owner.screenHeight - this.owner.statusBarHeight) - 30))) {
                            this.owner.layoutParams.x = 0;
                        }
                        this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
                        // Snapping counts as activity, so the 3 s tuck count starts again.
                        this.owner.scheduleHide();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = Math.abs(event.getX() - this.downX);
                    float moveY = Math.abs(event.getY() - this.downY);
                    // A drag starts once the finger moves more than 20 px on either axis. Smaller
                    // moves still count as a tap.
                    if (moveX > 20.0f || moveY > 20.0f) {
                        this.pressed = false;
                        // For example, rawX 500 and downX 30 place the window at x = 470.
                        float paramX = this.rawX - this.downX;
                        float paramY = this.rawY - this.downY;
                        this.owner.layoutParams.x = (int) paramX;
                        this.owner.layoutParams.y = (int) paramY;
                        this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
                        this.owner.touchX = paramX;
                        this.owner.touchY = paramY;
                        break;
                    }
                    return true;
                default:
                    return true;
            }
            // Reached only by an UP or by a MOVE past the threshold, since every other case
            // returned above.
            int action = event.getAction();
            // Until CloseAnchorMeasurer measures the close text, its centre defaults to
            // (screenWidth/2, 60).
            if (this.owner.anchorX == 0) {
                this.owner.anchorX = this.owner.screenWidth / 2;
            }
            if (this.owner.anchorY == 0) {
                this.owner.anchorY = 60;
            }
            // For example, a 200×100 close text at anchor (540, 60) gives a hit box of x 440 to
            // 640 and y 10 to 110.
            int closeLeft = this.owner.anchorX - this.owner.closeText.getWidth() / 2;
            int closeRight = this.owner.anchorX + this.owner.closeText.getWidth() / 2;
            int closeTop = this.owner.anchorY - this.owner.closeText.getHeight() / 2;
            int closeBottom = this.owner.anchorY + this.owner.closeText.getHeight() / 2;
            Drawable closeIcon;
            if (action == MotionEvent.ACTION_MOVE) {
                // The panel is shown once per drag. Measuring is posted to the text view so it
                // runs after the newly shown panel's views are attached.
                if (this.owner.closePanel != null && !this.owner.closePanel.isShowing()) {
                    this.owner.closePanel.show();
                    int[] screenSize = ConfigReader.getScreenSize();
                    this.owner.closeText.post(new CloseAnchorMeasurer(this.owner, screenSize[1]));
                }
                // The icon outside the box gets the normal icon and white text; inside the box it
                // gets the focus icon and orange text.
                if (this.owner.touchX <= ((float) closeLeft) || this.owner.touchX >= ((float) closeRight) || this.owner.touchY <= ((float) closeTop) || this.owner.touchY >= ((float) closeBottom)) {
                    closeIcon = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_nomal"));
                    closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(), closeIcon.getMinimumHeight());
                    this.owner.closeText.setCompoundDrawables(null, closeIcon, null, null);
                    this.owner.closeText.setCompoundDrawablePadding(ConfigReader.dp2px(OSApplication.sContext, 10.0f));
                    this.owner.closeText.setTextColor(Color.WHITE);
                } else {
                    closeIcon = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_focus"));
                    closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(), closeIcon.getMinimumHeight());
                    this.owner.closeText.setCompoundDrawables(null, closeIcon, null, null);
                    this.owner.closeText.setCompoundDrawablePadding(ConfigReader.dp2px(OSApplication.sContext, 10.0f));
                    this.owner.closeText.setTextColor(Color.parseColor("#ff7635"));
                }
            } else if (action == MotionEvent.ACTION_UP) {
                // Every UP reaches this point, taps included, so a showing panel is always
                // dismissed.
                if (this.owner.closePanel != null && this.owner.closePanel.isShowing()) {
                    this.owner.closePanel.dismiss();
                }
                // Dropping the icon inside the box hides it and sets AppConfig.floatHidden, which
                // turns later showFloat calls into no-ops.
                if (this.owner.touchX > ((float) closeLeft) && this.owner.touchX < ((float) closeRight) && this.owner.touchY > ((float) closeTop) && this.owner.touchY < ((float) closeBottom)) {
                    this.owner.handler.removeCallbacks(this.owner.hideRunnable);
                    this.owner.hideFloat();
                    AppConfig.floatHidden = true;
                    this.owner.isFloatShowing = false;
                }
            }

            return true;
        }
    }

    /**
     * Turns the close text's position in its window into anchorX and anchorY. The y value is the
     * absolute value of location[1] plus half the 158 dp panel, minus screenHeight. For example,
     * location[1] = 40, a panel of 474 px and screenHeight 1920 give |40 + 237 - 1920| = 1643.
     */
    static final class CloseAnchorMeasurer implements Runnable {
        final FyosFloatView owner;
        final int screenHeight;

        CloseAnchorMeasurer(FyosFloatView owner, int screenHeight) {
            this.owner = owner;
            this.screenHeight = screenHeight;
        }

        @Override
        public void run() {
            int[] location = new int[2];
            this.owner.closeText.getLocationInWindow(location);
            this.owner.anchorX = location[0] + this.owner.closeText.getWidth() / 2;
            this.owner.anchorY = Math.abs((location[1] + ConfigReader.dp2px(OSApplication.sContext, 158.0f) / 2) - this.screenHeight);
        }
    }

    @SuppressLint("NewApi")
    static final class TuckAnimation implements Runnable {
        private Interpolator interpolator;
        private long startTime;
        private long duration;
        private int startValue;
        private int endValue;
        private int distance;
        private int position;
        final FyosFloatView owner;

        public TuckAnimation(FyosFloatView owner, int startValue, int endValue, long duration) {
            this.owner = owner;
            this.interpolator = new DecelerateInterpolator();
            this.duration = duration;
            this.startValue = startValue;
            this.endValue = endValue;
            // -1 marks the first frame, which only records the start time.
            this.startTime = -1;
            // Negative when the image tucks outward; scheduleHide's 0 to 35 gives -35.
            this.distance = startValue - endValue;
            this.position = -1;
        }

        /**
         * The position moves along the eased distance. The edge the window sits on decides the
         * scroll direction.
         */
        @Override
        @SuppressLint({"NewApi", "Range"})
        public void run() {
            if (this.duration <= 0) {
                this.owner.floatImage.scrollTo(0, this.endValue);
                return;
            }

            if (this.startTime == -1) {
                this.startTime = System.currentTimeMillis();
            } else {
                // Progress is in thousandths, computed with integer division before the float cast
                // and clamped to 0 to 1000. For example, 75 ms out of 150 gives 500.
                float progress = (float) (((System.currentTimeMillis() - this.startTime) * 1000) / this.duration);
                progress = Math.min(progress, 1000f);
                progress = Math.max(progress, 0f);
                // DecelerateInterpolator maps 0.5 to 0.75, so with a distance of -35 delta is
                // round(-26.25) = -26 and the position is 26.
                int delta = Math.round(this.interpolator.getInterpolation(progress / 1000f)
                        * ((float) this.distance));
                this.position = this.startValue - delta;
                // Above the top (y < 0) and away from both side edges, the image is scrolled
                // vertically by seven times the position; the next check covers the bottom band
                // the same way.
                if (this.owner.layoutParams.y < 0 && this.owner.layoutParams.x != 0 && this.owner.layoutParams.x != this.owner.screenWidth) {
                    this.owner.floatImage.scrollTo(0, this.position * 7);
                }

                if (this.owner.layoutParams.y > this.owner.screenHeight - this.owner.statusBarHeight - 30 && this.owner.layoutParams.x != 0 && this.owner.layoutParams.x != this.owner.screenWidth) {
                    this.owner.floatImage.scrollTo(0, this.position * -7);
                }
                // At the left edge a positive x scroll moves the image leftward out of view. At
                // the right edge the sign is flipped.
                if (this.owner.layoutParams.x == 0) {
                    this.owner.floatImage.scrollTo(this.position, 0);
                } else if (this.owner.layoutParams.x == this.owner.screenWidth) {
                    this.owner.floatImage.scrollTo(-this.position, 0);
                } else {
                    this.owner.isDocked = true;
                    this.owner.floatImage.setAlpha(180f / 255);
                    this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
                    return;
                }
            }

            // The first frame leaves position at -1, which never equals the non-negative endValue
            // from scheduleHide, so at least one more frame follows.
            if (this.endValue != this.position) {
                this.owner.handler.postDelayed(this, 8);
                return;
            }

            // Final frame: the icon is marked docked and dimmed to 180/255, about 0.71 alpha.
            this.owner.isDocked = true;
            this.owner.floatImage.setAlpha(180f / 255);
            this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
        }
    }
}
