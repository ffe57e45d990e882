package com.melretec.ossdk.agent.ui;

import android.os.Bundle;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Shown when the SDK init request fails: tells the player that the game could not be initialised.
 */
public class OSInitErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No listeners are set, so this screen offers no action of its own.
        setContentView(ResourceLib.getLayoutId("fyos_activity_init_error"));
    }
}
