/*
 * Runnable that shows the network-error toast, with its text looked up by resource name through
 * ResourceLib on the application-wide context.
 */
package com.melretec.ossdk.agent.callback;

import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

final class NetErrorRunnable implements Runnable {

    final AccountApi accountApi;

    NetErrorRunnable(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_net_error")));
    }
}
