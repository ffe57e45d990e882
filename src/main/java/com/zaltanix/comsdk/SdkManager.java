/*
 * Process-wide link between the game and a pluggable SDK back end and ad back end. init stores the
 * Unity player and current activity. It then picks each back end by a class name in the app's
 * manifest meta-data, falling back to UnitySdk or UnityAd, and calls that back end's init. The
 * other public methods forward to the SDK back end, so init must run before them. sendMsg also
 * goes to the ad back end, and setUserInfo first stores a PlayerInfo.
 */
package com.zaltanix.comsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public final class SdkManager {
    private SdkInterface m_sdkInterface;
    private AdInterface m_adInterface;
    private UnityPlayer m_unityPlayer;
    private Activity m_activity;
    /**
     * Replaced on each setUserInfo call, and null before the first call.
     */
    private PlayerInfo m_playerInfo;

    public PlayerInfo getPlayerInfo() {
        return m_playerInfo;
    }

    /**
     * Loads the class named by the meta-data key sdk.class.name, or UnitySdk's name when the key
     * is missing. The class needs a public no-argument constructor and must implement
     * SdkInterface. Any failure, including a wrong type, is logged and replaced by a new UnitySdk.
     * The instance is stored in m_sdkInterface as well as returned.
     */
    private SdkInterface createSdkInstance() {
        String className = getStrFromMetaData("sdk.class.name");
        if (className == null) {
            className ="com.zaltanix.comsdk.UnitySdk";
        }

        try {
            Class cls = Class.forName(className);
            m_sdkInterface = (SdkInterface) cls.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e("comsdk", "Construct class failed:" + className + " e:" + e.toString());
            m_sdkInterface = new UnitySdk();
        }
        return m_sdkInterface;
    }

    /**
     * Same scheme as createSdkInstance, using the key ad.class.name, AdInterface and a UnityAd
     * fallback.
     */
    private AdInterface createAdInterface() {
        String className = getStrFromMetaData("ad.class.name");
        if (className == null) {
            className ="com.zaltanix.comsdk.UnityAd";
        }

        try {
            Class cls = Class.forName(className);
            m_adInterface = (AdInterface) cls.getConstructor().newInstance();
        } catch (Exception e) {
            Log.e("Comsdk", "Construct class failed:" + className + " e:" + e.toString());
            m_adInterface = new UnityAd();
        }
        return m_adInterface;
    }

    /**
     * Reads a string from the application's manifest meta-data through the activity's package
     * manager. Returns null when the key is absent, when the app has no meta-data bundle, or when
     * m_activity is unset. The last two cases throw inside the try and are only logged.
     */
    public String getStrFromMetaData(String theKey)
    {
        String value = null;
        try {
            ApplicationInfo OurApplicationInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
            value = OurApplicationInfo.metaData.getString(theKey);
        } catch (Exception e) {
            Log.e("comsdk", "the key not find:" + theKey + " exception:" + e.toString());
        }
        return value;
    }

    private static SdkManager s_instance = null;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static SdkManager instance() {
        if (s_instance == null) {
            s_instance = new SdkManager();
        }
        return s_instance;
    }

    public UnityPlayer getUnityPlayer() {
        return m_unityPlayer;
    }

    public Activity getActivity() {
        return m_activity;
    }

    public void init(UnityPlayer unityPlayer) {
        m_unityPlayer = unityPlayer;
        // m_activity must be set before the factories run, because getStrFromMetaData reads it.
        // Without it, both lookups return null and the defaults are used.
        m_activity =  UnityPlayer.currentActivity;
        m_sdkInterface = createSdkInstance();
        m_sdkInterface.init();
        m_adInterface = createAdInterface();
        m_adInterface.init();
    }


    /**
     * Expects at least 12 elements in the fixed order assigned below. A shorter array throws
     * ArrayIndexOutOfBoundsException before the back end is notified. The back end's setUserInfo
     * takes no arguments.
     */
    public void setUserInfo(String[] theInfos) {
        m_playerInfo = new PlayerInfo();
        m_playerInfo.serverId = theInfos[0];
        m_playerInfo.serverName = theInfos[1];
        m_playerInfo.userName = theInfos[2];
        m_playerInfo.roleId = theInfos[3];
        m_playerInfo.vip = theInfos[4];
        m_playerInfo.money = theInfos[5];
        m_playerInfo.userInfoType = theInfos[6];
        m_playerInfo.level = theInfos[7];
        m_playerInfo.coin = theInfos[8];
        m_playerInfo.createTime = theInfos[9];
        m_playerInfo.guildId = theInfos[10];
        m_playerInfo.guildName = theInfos[11];
        m_sdkInterface.setUserInfo();
    }


    /**
     * The ad back end sees each message before the SDK back end does. An exception from show stops
     * the message from reaching the SDK.
     */
    public void sendMsg(int msgType, String value) {
        m_adInterface.show(msgType, value);
        m_sdkInterface.sendMsg(msgType, value);
    }

    /**
     * true shows the back end's menu, and false hides it.
     */
    public void showMenu(boolean isEnable) {
        if (isEnable) {
            m_sdkInterface.showMenu();
        } else {
            m_sdkInterface.hideMenu();
        }
    }

    public void quitGame() {
        m_sdkInterface.quitGame();
    }

    public void switchUser() {
        m_sdkInterface.switchUser();
    }

    public void contactCustomService() {
        m_sdkInterface.contactCustomService();
    }

    public void setLanguage(int language) {
        m_sdkInterface.setLanguage(language);
    }

    public void track(String event, HashMap<String,String> object) {
        m_sdkInterface.track(event, object);
    }

    public boolean hasAccountSystem() {
        return m_sdkInterface.hasAccountSystem();
    }

    public void login() {
        m_sdkInterface.login();
    }

    public void logout() {
        m_sdkInterface.logout();
    }

    public void pay(String ServerID, String ItemId, String Amount, String OrderId) {
        m_sdkInterface.pay(ServerID, ItemId, Amount, OrderId);
    }

    public int getChannelID() {
        return m_sdkInterface.getChannelId();
    }

    public int getLogicID() {
        return m_sdkInterface.getLogicId();
    }

    public String getUserID() {
        return m_sdkInterface.getUserID();
    }

    public String getSessionID() {
        return m_sdkInterface.getSessionID();
    }

    public String getGameID() {
        return m_sdkInterface.getGameID();
    }

    public String getGameCode() {
        return m_sdkInterface.getGameCode();
    }

    public String getValueByKey(String key) {
        return m_sdkInterface.getValueByKey(key);
    }

    public boolean hasNotch() {
        return m_sdkInterface.hasNotch();
    }

    public int getStatusBarHeight() {
        return m_sdkInterface.getStatusBarHeight();
    }

    public int getSdkLevel() {
        return m_sdkInterface.getSdkLevel();
    }

    /**
     * Activity hooks from SdkActivity. Each passes straight to the SDK back end, and the ad back
     * end receives none of them.
     */
    public void onCreate(Bundle savedInstanceState) {
        m_sdkInterface.onCreate(savedInstanceState);
    }

    public void onStart() {
        m_sdkInterface.onStart();
    }

    public void onRestart() {
        m_sdkInterface.onRestart();
    }

    public void onPause() {
        m_sdkInterface.onPause();
    }

    public void onResume() {
        m_sdkInterface.onResume();
    }

    public void onStop() {
        m_sdkInterface.onStop();
    }

    public void onDestroy() {
        m_sdkInterface.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        m_sdkInterface.onNewIntent(intent);
    }

    /**
     * The back end's answer decides whether SdkActivity calls super.onActivityResult.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return m_sdkInterface.onActivityResult(requestCode, resultCode, data);
    }

    public int checkPermission(String permission, int pid, int uid) {
        return m_sdkInterface.checkPermission(permission, pid, uid);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        m_sdkInterface.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        m_sdkInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
