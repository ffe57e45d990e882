package com.melretec.ossdk.agent.widget;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.ConfigReader;

/**
 * Runs after closeText is laid out, so getLocationInWindow returns real coordinates.
 */
class FyosFloatView$2 implements Runnable {
    final FyosFloatView owner;
    final int screenHeight;

    FyosFloatView$2(FyosFloatView owner, int screenHeight) {
        this.owner = owner;
        this.screenHeight = screenHeight;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.owner.closeText.getLocationInWindow(location);
        this.owner.anchorX = location[0] + this.owner.closeText.getWidth() / 2;
        // The anchor y is the distance from the screen bottom to the half-height line of the 158
        // dp panel, offset by the text's window y.
        this.owner.anchorY = Math.abs((location[1] + ConfigReader.dp2px(OSApplication.sContext, 158.0f) / 2) - this.screenHeight);
    }
}
