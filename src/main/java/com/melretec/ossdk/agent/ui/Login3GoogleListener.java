package com.melretec.ossdk.agent.ui;

import android.view.View;

import com.melretec.ossdk.agent.login.GooglePluginHolder;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.util.AppConfig;

/**
 * Starts login mode 50 through the Google plugin, then rebuilds the activity stack around a fresh
 * login screen.
 */
final class Login3GoogleListener implements View.OnClickListener {

    final OS3LoginActivity activity;

    Login3GoogleListener(OS3LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The mode is set before signIn() so that later steps can read which mode was chosen.
        AppConfig.platformType = 50;
        GooglePluginHolder.googlePlugin.signIn();
        // Clears the current user only when start() asked for it, and resets the flag so the
        // session is dropped at most once.
        OS3LoginActivity.prepareLogin();
        ActivityStack.finishAll();
        ActivityStack.openActivity(OS3LoginActivity.class);
    }
}
