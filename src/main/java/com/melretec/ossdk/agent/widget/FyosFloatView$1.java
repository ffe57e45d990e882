package com.melretec.ossdk.agent.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Touch handler for the icon. MotionEvent action 0 is DOWN, 1 is UP and 2 is MOVE.
 */
class FyosFloatView$1 implements View.OnTouchListener {
    private boolean pressed;
    private float x;
    private float y;
    private float downX;
    private float downY;
    final FyosFloatView owner;

    FyosFloatView$1(FyosFloatView owner) {
        this.owner = owner;
        this.pressed = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        this.x = event.getRawX();
        this.y = event.getRawY();
        switch (event.getAction()) {
            case 0:
                this.pressed = true;
                // getX/getY are offsets inside the icon, so subtracting them from the raw position
                // keeps the grab point under the finger.
                this.downX = event.getX();
                this.downY = event.getY();
                this.owner.resetFloat();
                return true;
            case 1:
                // A release counts as a tap only if no drag happened and the icon was not docked.
                // A docked icon is snapped to an edge instead.
                if (this.pressed && !this.owner.isDocked) {
                    this.owner.showFloatMenu();
                } else {
                    // Snap to the right edge when the drop point is on the right half and
                    // vertically within the screen, minus the status bar and a 30 px margin.
                    if (this.owner.touchX > ((float) (this.owner.screenWidth / 2)) && this.owner.touchY > 0.0f && this.owner.touchY < ((float) ((this.owner.screenHeight - this.owner.statusBarHeight) - 30))) {
                        this.owner.layoutParams.x = this.owner.screenWidth;
                    }
                    if (this.owner.touchX <= ((float) (this.owner.screenWidth / 2)) && this.owner.touchY > 0.0f && this.owner.touchY < ((float) ((this.owner.screenHeight - this.owner.statusBarHeight) - 30))) {
                        this.owner.layoutParams.x = 0;
                    }
                    this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
                    this.owner.scheduleHide();
                    break;
                }
                break;
            case 2:
                float moveX = Math.abs(event.getX() - this.downX);
                float moveY = Math.abs(event.getY() - this.downY);
                // A drag starts once the finger moves more than 20 px on either axis. Smaller
                // moves still count as a tap.
                if (moveX > 20.0f || moveY > 20.0f) {
                    this.pressed = false;
                    float paramX = this.x - this.downX;
                    float paramY = this.y - this.downY;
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
        int action = event.getAction();
        // Until FyosFloatView$2 measures the close text, its centre defaults to (screenWidth/2,
        // 60).
        if (this.owner.anchorX == 0) {
            this.owner.anchorX = this.owner.screenWidth / 2;
        }
        if (this.owner.anchorY == 0) {
            this.owner.anchorY = 60;
        }
        int closeTL = this.owner.anchorX - this.owner.closeText.getWidth() / 2;
        int closeTR = this.owner.anchorX + this.owner.closeText.getWidth() / 2;
        int closeTT = this.owner.anchorY - this.owner.closeText.getHeight() / 2;
        int closeTB = this.owner.anchorY + this.owner.closeText.getHeight() / 2;
        Drawable d;
        // On the first move, the close panel is shown, and its centre is measured once it has been
        // laid out.
        if (action == 2) {
            if (this.owner.menuDialog != null && !this.owner.menuDialog.isShowing()) {
                this.owner.menuDialog.show();
                int[] screenSize = ConfigReader.getScreenSize();
                this.owner.closeText.post(new FyosFloatView$2(this.owner, screenSize[1]));
            }
            // The close target is the closeText bounds around the anchor. Outside it the normal
            // icon and white text are used; inside, the focus icon and orange text highlight it.
            if (this.owner.touchX <= ((float) closeTL) || this.owner.touchX >= ((float) closeTR) || this.owner.touchY <= ((float) closeTT) || this.owner.touchY >= ((float) closeTB)) {
                d = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_nomal"));
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                this.owner.closeText.setCompoundDrawables(null, d, null, null);
                this.owner.closeText.setCompoundDrawablePadding(ConfigReader.dp2px(OSApplication.sContext, 10.0f));
                this.owner.closeText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                d = OSApplication.sContext.getResources().getDrawable(ResourceLib.getDrawableId("fyos_float_close_focus"));
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                this.owner.closeText.setCompoundDrawables(null, d, null, null);
                this.owner.closeText.setCompoundDrawablePadding(ConfigReader.dp2px(OSApplication.sContext, 10.0f));
                this.owner.closeText.setTextColor(Color.parseColor("#ff7635"));
            }
        } else if (action == 1) {
            if (this.owner.menuDialog != null && this.owner.menuDialog.isShowing()) {
                this.owner.menuDialog.dismiss();
            }
            // Dropping inside the close target hides the icon and sets floatHidden, which makes
            // later showFloat calls do nothing.
            if (this.owner.touchX > ((float) closeTL) && this.owner.touchX < ((float) closeTR) && this.owner.touchY > ((float) closeTT) && this.owner.touchY < ((float) closeTB)) {
                this.owner.handler.removeCallbacks(this.owner.hideRunnable);
                this.owner.hideFloat();
                AppConfig.floatHidden = true;
                this.owner.isFloatShowing = false;
            }
        }

        return true;
    }
}
