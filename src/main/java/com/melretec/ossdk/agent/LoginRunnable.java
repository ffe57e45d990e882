/*
 * Chooses on the UI thread how to log in: it fails early if config is not initialized, shows the
 * login screen when no user is stored, offers quick login to eligible VIP users and silently logs
 * in everyone else.
 */
package com.melretec.ossdk.agent;

import android.app.Activity;

import com.melretec.ossdk.agent.login.AccountLoginPluginHolder;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSQuickLoginActivity;
import com.melretec.ossdk.agent.util.AccountStore;

final class LoginRunnable implements Runnable {
    final FoyoOSSDK sdk;
    final Activity activity;

    LoginRunnable(FoyoOSSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Not initialized: report the failure when a listener exists, then stop either way.
        if (!ConfigManager.getInstance().isInitialized()) {
            if (sdk.getLoginListener() != null) {
                sdk.getLoginListener().osLoginFail("Failed to initialize the interface\uff0cplease  wait a later");
                return;
            }
            return;
        }
        UserInfo userInfo = AccountStore.getUserInfo();
        if (userInfo == null) {
            sdk.goLogin(this.activity, 0, false);
        } else if (userInfo.isVip()) {
            // Quick login needs remember-password, the quick-login setting and at least one saved
            // account; otherwise the full login screen opens.
            if (userInfo.isRememberPwd() && !AccountStore.getAccounts().isEmpty() && userInfo.isQuickLogin()) {
                OSQuickLoginActivity.start(this.activity);
            } else {
                sdk.goLogin(this.activity, 0, false);
            }
        } else {
            // A stored non-VIP user logs in with the saved id and token; on failure
            // LoginCallbackAdapter opens the login screen.
            AccountLoginPluginHolder.accountLoginPlugin.login(this.sdk.activity, userInfo.getUserId(),
                    userInfo.getToken(), new LoginCallbackAdapter(this));
        }
    }
}
