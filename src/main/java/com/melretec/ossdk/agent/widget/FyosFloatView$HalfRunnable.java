package com.melretec.ossdk.agent.widget;

import android.annotation.SuppressLint;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

@SuppressLint("NewApi")
class FyosFloatView$HalfRunnable implements Runnable {
    private Interpolator interpolator;
    private long startTime;
    private long duration;
    private int startValue;
    private int endValue;
    private int distance;
    private int position;
    final FyosFloatView owner;

    public FyosFloatView$HalfRunnable(FyosFloatView owner, int startValue, int endValue, long duration) {
        this.owner = owner;
        this.interpolator = new DecelerateInterpolator();
        this.duration = duration;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = -1;
        this.distance = startValue - endValue;
        this.position = -1;
    }

    @Override
    @SuppressLint({"NewApi", "Range"})
    public void run() {
        // A duration of zero or less jumps straight to the end offset.
        if (this.duration <= 0) {
            this.owner.floatImage.scrollTo(0, this.endValue);
            return;
        }

        // The first run only records the start time; movement begins on the next frame.
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Progress is kept in thousandths and clamped to 0..1000. Example: 75 ms of 150 ms
            // gives 500.
            float progress = (float) (((System.currentTimeMillis() - this.startTime) * 1000) / this.duration);
            progress = (float) Math.min(progress, 1000f);
            progress = (float) Math.max(progress, 0f);
            int delta = Math.round(this.interpolator.getInterpolation(progress / 1000f)
                    * ((float) this.distance));
            this.position = this.startValue - delta;
            // Near the top or bottom edge, and not at a side, the vertical scroll is scaled by 7
            // to tuck the icon up or down.
            if (this.owner.layoutParams.y < 0 && this.owner.layoutParams.x != 0 && this.owner.layoutParams.x != this.owner.screenWidth) {
                this.owner.floatImage.scrollTo(0, this.position * 7);
            }

            if (this.owner.layoutParams.y > this.owner.screenHeight - this.owner.statusBarHeight - 30 && this.owner.layoutParams.x != 0 && this.owner.layoutParams.x != this.owner.screenWidth) {
                this.owner.floatImage.scrollTo(0, this.position * -7);
            }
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

        // The animation stops once position reaches endValue; the rounding at progress 1000 makes
        // them meet.
        if (this.endValue != this.position) {
            this.owner.handler.postDelayed(this, 8);
            return;
        }

        this.owner.isDocked = true;
        this.owner.floatImage.setAlpha(180f / 255);
        this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
    }
}
