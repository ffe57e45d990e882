/*
 * Drives the send-again button's countdown. Each message with what 1 lowers the button's counter
 * by one, shows it with a seconds label and queues itself again after 1000 ms, until the counter
 * reaches 1.
 */
package com.melretec.ossdk.agent.widget;

import android.os.Handler;
import android.os.Message;

import com.melretec.ossdk.agent.util.ResourceLib;

final class CountdownHandler extends Handler {

    final SendAgainButton button;

    CountdownHandler(SendAgainButton sendAgainButton) {
        button = sendAgainButton;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (button.countdown > 1) {
                button.countdown--;
                button.setText(button.countdown + " " + button.getResources().getString(ResourceLib.getStringId("fyos_seconds")));
                sendEmptyMessageDelayed(1, 1000);
            } else {
                // At 1 or less the button is reset: send-again label, counting cleared and counter
                // set to 60. From 60 the first tick comes at once, so the reset lands about 59
                // seconds after the click.
                button.setText(button.getResources().getString(ResourceLib.getStringId("fyos_send_verification_code_again")));
                button.setShouldDrawBackground(false);
                button.counting = false;
                button.countdown = 60;
            }
        }
    }
}
