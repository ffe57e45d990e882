/*
 * A button labelled with the send-verification-code string whose clicks go to
 * SendAgainClickListener. The counting flag, the countdown value and the CountdownHandler are
 * package fields shared with those helpers. stopCountdown drives the handler directly.
 */
package com.melretec.ossdk.agent.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.melretec.ossdk.agent.util.ResourceLib;

public class SendAgainButton extends AppCompatButton {
    SendAgainCallback listener;
    boolean counting;
    /**
     * Starts at 60; stopCountdown forces it to 0.
     */
    int countdown;

    @SuppressLint({"HandlerLeak"})
    Handler handler;
    {
        this.counting = false;
        this.countdown = 60;
        this.handler = new CountdownHandler(this);
    }

    public SendAgainButton(Context context) {
        this(context, null);
    }

    public SendAgainButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendAgainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(ResourceLib.getStringId("fyos_send_verification_code"));
        // A later setOnClickListener call replaces this listener, because a View keeps only one
        // click listener.
        setOnClickListener(new SendAgainClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener click) {
        super.setOnClickListener(click);
    }

    /**
     * Removes queued messages with what = 1 and sends a single one at once, so the handler's next
     * message sees countdown already at 0.
     */
    public final void stopCountdown() {
        this.countdown = 0;
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    public final void setListener(SendAgainCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the button's background; the text stays.
     */
    public final void setShouldDrawBackground(boolean shouldDraw) {
        Drawable background = getBackground();
        // With no background, nothing changes. mutate keeps the alpha change from reaching other
        // views that share this drawable's state.
        if (background != null) {
            background.mutate().setAlpha(shouldDraw ? 255 : 0);
        }
    }
}
