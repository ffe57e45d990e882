/*
 * Runnable that StatReporter.sendRequest posts to the main thread when no network is available. It
 * shows a toast whose text is the string resource named "fyos_net_error", looked up by name
 * through ResourceLib against the application context.
 */
package com.melretec.ossdk.agent.callback;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

final class NetErrorNotifier implements Runnable {
    final StatReporter client;

    NetErrorNotifier(StatReporter client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(OSApplication.sContext
                .getString(ResourceLib.getStringId("fyos_net_error")));
    }
}
