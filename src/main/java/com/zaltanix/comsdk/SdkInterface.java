/*
 * Contract for the platform back end that SdkManager loads by class name. It covers accounts,
 * payment, menus, tracking and device queries, plus activity hooks that SdkActivity forwards
 * through SdkManager. onActivityResult's return value tells SdkActivity whether the activity's
 * default handling should run.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public interface SdkInterface {
    void init();
    void showMenu();
    void hideMenu();
    void sendMsg(int msgType, String value);
    void setUserInfo();
    void quitGame();
    void switchUser();
    void contactCustomService();
    void setLanguage(int language);
    /**
     * Receives the event name and key-value map exactly as passed to SdkManager.track.
     */
    void track(String evnet, HashMap<String,String> object);
    boolean  hasAccountSystem();
    void login();
    void logout();
    void pay(String ServerID, String ItemId, String Amount, String OrderId);
    int getChannelId();
    int getLogicId();
    String getUserID();
    String getSessionID();
    String getGameID();
    String getGameCode();
    String getValueByKey(String key);
    boolean hasNotch();
    int getStatusBarHeight();
    int getSdkLevel();
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onRestart();
    void onPause();
    void onResume();
    void onStop();
    void onDestroy();
    void onNewIntent(Intent intent);
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    int checkPermission(String permission, int pid, int uid);
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
