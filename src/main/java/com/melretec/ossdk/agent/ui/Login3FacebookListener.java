/*
 * Starts Facebook login: platformType is set to 51 before the plugin's login call. Then
 * prepareLogin runs, every activity ActivityStack holds is finished, and OS3LoginActivity is
 * opened again.
 */
package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.login.FacebookPluginHolder;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.util.AppConfig;

final class Login3FacebookListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3FacebookListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppConfig.platformType = 51;
        FacebookPluginHolder.facebookPlugin.login();
        OS3LoginActivity.prepareLogin();
        ActivityStack.finishAll();
        ActivityStack.openActivity(OS3LoginActivity.class);
    }
}
