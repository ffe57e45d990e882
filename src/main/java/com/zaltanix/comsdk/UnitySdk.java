/*
 * Default SDK back end, used when no other class is configured or the configured one cannot be
 * built. Most methods do nothing or return fixed values, reporting no account system, no notch,
 * and zero status bar height and SDK level. Only init, quitGame and getGameID do any work.
 */
package com.zaltanix.comsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class UnitySdk implements SdkInterface {
    @Override
    public void init() {
        Log.i("com.zaltanix.comsdk", "init called");
    }
    @Override
    public void showMenu() {

    }
    @Override
    public void hideMenu() {

    }

    @Override
    public void sendMsg(int msgType, String value) {

    }


    @Override
    public void setUserInfo() {

    }

    @Override
    public void quitGame() {
        // Passes "1" to UnityPipe.onSdkQuitCallBack; quitting does nothing else here.
        UnityPipe.onSdkQuitCallBack("1");
    }

    @Override
    public void switchUser() {

    }

    @Override
    public void contactCustomService() {

    }

    @Override
    public void setLanguage(int language) {
    }

    @Override
    public void track(String evnet, HashMap<String,String> object) {

    }

    @Override
    public boolean hasAccountSystem() {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(String ServerID, String ItemId, String Amount, String OrderId) {

    }

    @Override
    public int getChannelId()
    {
        return 999;
    }

    @Override
    public int getLogicId() {
        return 1;
    }

    @Override
    public String getUserID() {
        return "";
    }

    @Override
    public String getSessionID() {
        return "";
    }

    @Override
    public String getGameID() {
        // Reads the gameID meta-data entry through SdkManager, so it is null when the manifest
        // lacks that entry.
        return SdkManager.instance().getStrFromMetaData("gameID");
    }

    @Override
    public String getGameCode() {
        return "";
    }

    @Override
    public String getValueByKey(String key) {
        // Returns the same value for any key.
        return "dev";
    }

    @Override
    public boolean hasNotch() {
        return false;
    }

    @Override
    public int getStatusBarHeight()
    {
        return 0;
    }

    @Override
    public int getSdkLevel() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning true makes SdkActivity run the activity's default onActivityResult for every
        // request.
        return true;
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
