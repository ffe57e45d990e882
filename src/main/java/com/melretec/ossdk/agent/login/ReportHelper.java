/*
 * Logs in by device. reportInfo reads a puid from DeviceUtil and sends it, with the SDK's current
 * activity, to AccountApi.loginByPuid.
 */
package com.melretec.ossdk.agent.login;

import android.app.Activity;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.util.DeviceUtil;

public final class ReportHelper {

    ReportHelper() {

    }

    public static void reportInfo() {
        Activity activity = FoyoOSSDK.getInstance().getActivity();
        String puid = DeviceUtil.getPuid();
        AccountApi.getInstance().loginByPuid(activity, puid);
    }
}
