/*
 * Unity player activity that passes its lifecycle, intent, permission and configuration callbacks
 * to the SdkManager singleton. onCreate, onStart, onRestart, onNewIntent, configuration changes
 * and permission results call super first. onPause, onResume, onStop and onDestroy call SdkManager
 * first. onActivityResult lets SdkManager decide whether the activity's own handling runs.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayerActivity;

public class SdkActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before the onCreate forwarding, because SdkManager's forwarding methods
        // use the back end that init creates.
        SdkManager.instance().init(mUnityPlayer);
        SdkManager.instance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.instance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.instance().onRestart();
    }

    @Override
    protected void onPause() {
        SdkManager.instance().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        SdkManager.instance().onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        SdkManager.instance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkManager.instance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ret = SdkManager.instance().onActivityResult(requestCode, resultCode, data);
        // The activity's default handling runs only when SdkManager returns true; UnitySdk returns
        // true.
        if (ret){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.instance().onNewIntent(intent);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        SdkManager.instance().checkPermission(permission, pid, uid);
        return super.checkPermission(permission, pid, uid);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.instance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
