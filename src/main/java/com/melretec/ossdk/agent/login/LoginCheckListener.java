/*
 * Handles the result of the AccountApi.checkLogin call started by AccountLoginPlugin. On success
 * it reports event "106", shows a welcome toast and calls ActivityUtils.onLoginSuccess. On failure
 * it notifies the optional LoginFailureCallback.
 */
package com.melretec.ossdk.agent.login;

import android.app.Activity;

import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSCheckLoginListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.util.ActivityUtils;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

final class LoginCheckListener implements OSCheckLoginListener {
    final AccountLoginPlugin accountLoginPlugin;
    final Activity activity;
    final LoginFailureCallback failureCallback;

    LoginCheckListener(AccountLoginPlugin accountLoginPlugin, Activity activity, LoginFailureCallback failureCallback) {
        this.accountLoginPlugin = accountLoginPlugin;
        this.activity = activity;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void checkSuccess(LoginRequest loginRequest) {
        StatReporter.getInstance().reportRoleEvent("106",null,0);
        // Any exception from the resource lookup or the toast is caught, so onLoginSuccess still
        // runs.
        try {
            // An empty nickName falls back to the uid, so the toast reads the welcome text, a
            // comma, then the uid.
            if ("".equals(loginRequest.nickName)) {
                ToastUtil.showToast(activity.getString(ResourceLib.getStringId("fyos_welcome")) + "," + loginRequest.uid);
            } else {
                ToastUtil.showToast(activity.getString(ResourceLib.getStringId("fyos_welcome")) + "," + loginRequest.nickName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityUtils.onLoginSuccess(activity);

    }

    @Override
    public final void checkFailed() {
        // With no callback given, a failed check produces no further action.
        if (failureCallback != null) {
            failureCallback.onFailure();
        }
    }
}
