/*
 * Click handler for SendAgainButton. It asks the listener whether a code may be sent and reports a
 * block if not. Otherwise it starts the countdown, and only when none is already running.
 */
package com.melretec.ossdk.agent.widget;

import android.view.View;

import com.melretec.ossdk.agent.util.ResourceLib;

final class SendAgainClickListener implements View.OnClickListener {

    final SendAgainButton button;

    SendAgainClickListener(SendAgainButton sendAgainButton) {
        button = sendAgainButton;
    }

    @Override
    public final void onClick(View v) {
        // A missing listener blocks the send silently. A listener that refuses gets onSendBlocked.
        if (button.listener == null || !button.listener.canSendCode()) {
            if (button.listener != null)
                button.listener.onSendBlocked();
            return;
        }

        // Shows the current counter, for example 60 after a reset, before the first tick arrives.
        // This also runs when a countdown is already running.
        button.setText(button.countdown + " " + button.getResources().getString(ResourceLib.getStringId("fyos_seconds")));
        if (!button.counting) {
            button.counting = true;
            // Queued first, so that a send that fails at once can stop it with stopCountdown().
            button.handler.sendEmptyMessage(1);
            if (button.listener != null) {
               button.listener.onCountdownStart();
            }
        }
    }
}
