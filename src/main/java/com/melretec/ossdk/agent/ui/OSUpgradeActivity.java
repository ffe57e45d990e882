package com.melretec.ossdk.agent.ui;

import android.os.Bundle;

import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Account upgrade prompt: close goes on to the upgrade page of the float menu, next leaves the
 * game.
 */
public class OSUpgradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLib.getLayoutId("fyos_activity_upgrade"));

        // The ids are found by name at run time, so the layout must define views named tv_close
        // and btn_next.
        findViewById(ResourceLib.getViewID("tv_close")).setOnClickListener(new UpgradeCloseListener(this));
        findViewById(ResourceLib.getViewID("btn_next")).setOnClickListener(new UpgradeNextListener(this));
    }
}
