/*
 * Serves as the single entry point the game calls for init, login, payment, logout and lifecycle
 * events, and holds the listeners and the activity these share. init stores the activity that
 * login, pay, subPay and upgrade later use to reach the UI thread through small package-private
 * runnables, so init must come first. Payment goes through channelHandler, which init sets to
 * GooglePayManager when none is set. The game's onResume, onPause, onActivityResult,
 * onRequestPermissionsResult and onDestory calls forward here to drive the floating view, the
 * sign-in plugins and the permission flow.
 */
package com.melretec.ossdk.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.login.LoginManager;
import com.melretec.ossdk.agent.ad.FoyoADManager;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.googlepay.GooglePayManager;
import com.melretec.ossdk.agent.googlepay.PayHandler;
import com.melretec.ossdk.agent.listener.OSBindingListener;
import com.melretec.ossdk.agent.listener.OSCrashInfoListener;
import com.melretec.ossdk.agent.listener.OSInitStatusListener;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSLogoutListener;
import com.melretec.ossdk.agent.listener.OSPayListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.login.FacebookPluginHolder;
import com.melretec.ossdk.agent.login.GooglePlugin;
import com.melretec.ossdk.agent.login.GooglePluginHolder;
import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.FyosRoleInfo;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.permission.PermissionManager;
import com.melretec.ossdk.agent.ui.BaseActivity;
import com.melretec.ossdk.agent.ui.OS3LoginActivity;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.DeviceUtil;
import com.melretec.ossdk.agent.util.LanguageUtil;
import com.melretec.ossdk.agent.util.LifecycleHelper;
import com.melretec.ossdk.agent.util.LocaleUtil;
import com.melretec.ossdk.agent.widget.FyosFloatView;

/**
 * Fields are read and written without locking except in onDestory; getInstance always returns the
 * one instance SdkHolder builds.
 */
public class FoyoOSSDK {
    private FyosFloatView floatView;
    OSBindingListener bindingListener;
    Activity activity;
    PayHandler channelHandler;
    private OSSwitchAccountListener switchAccountListener;
    private OSInitStatusListener initStatusListener;
    private OSLoginListener loginListener;
    private OSLogoutListener logoutListener;
    private OSPayListener payListener;
    private OSCrashInfoListener crashInfoListener;
    /**
     * One-shot flag: UpgradeRunnable sets it for a logged-in user, and getBindingListener clears
     * it when handing out the listener.
     */
    boolean bindingReady = false;
    /**
     * Bound to the main looper, so anything posted through runOnMainThread runs on the UI thread
     * whatever thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private long lastRequestTime = 0;

    public static FoyoOSSDK getInstance() {
        return SdkHolder.instance;
    }

    /**
     * Package-private so SdkHolder can build the one instance.
     */
    FoyoOSSDK() { }

    /**
     * 权限逻辑
     */
    private boolean permissionRequested = false;

    public OSCrashInfoListener getCrashInfoListener() {
        return crashInfoListener;
    }

    public void setCrashInfoListener(OSCrashInfoListener crashInfoListener) {
        this.crashInfoListener = crashInfoListener;
    }

    /**
     * Returns the binding listener once per upgrade: the first call after UpgradeRunnable sets
     * bindingReady gets it and resets the flag, and later calls get null until the next logged-in
     * upgrade.
     */
    public OSBindingListener getBindingListener() {
        if (bindingReady) {
            bindingReady = false;
            return bindingListener;
        } else {
            return null;
        }
    }

    public void setBindingListener(OSBindingListener bindingListener) {
        this.bindingListener = bindingListener;
    }


    /**
     * Does nothing until init has stored an activity; otherwise the upgrade check runs on that
     * activity's UI thread.
     */
    public void upgrade() {
        if (activity != null) {
            this.activity.runOnUiThread(new UpgradeRunnable(this));
        }
    }

    public String getDeviceUuid() {
        return DeviceUtil.getPuid();
    }

    public OSSwitchAccountListener getSwitchAccountListener() {
        return this.switchAccountListener;
    }

    public void setSwitchAccountListener(OSSwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public OSInitStatusListener getInitStatusListener() {
        return initStatusListener;
    }

    public void setInitStatusListener(OSInitStatusListener initStatusListener) {
        this.initStatusListener = initStatusListener;
    }

    public void setLoginListener(OSLoginListener listener) {
        this.loginListener = listener;
    }

    public void setLogoutListener(OSLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setPayListener(OSPayListener listener) {
        this.payListener = listener;
    }

    public OSLoginListener getLoginListener() {
        return loginListener;
    }

    public OSLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public OSPayListener getPayListener() {
        return payListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Activity activity) {

    }

    /**
     * Must run before login, pay, subPay and upgrade, which all post through the activity stored
     * here.
     */
    public void init(Activity activity) {
        this.activity = activity;
        // Resets the loaded flag before the init requests below are sent.
        AppConfig.configLoaded = false;

        int gameId = ConfigReader.readInt(activity, AppConfig.gameIdKey);
        int zoneId = ConfigReader.readInt(activity, AppConfig.zoneIdKey);

        AppConfig.gameId = String.valueOf(gameId);
        AppConfig.zoneId = String.valueOf(zoneId);
        // A game or zone id of 0 is reported to the init listener with code 3, but init carries on
        // and still sends its requests.
        if ("0".equals(AppConfig.gameId) || "0".equals(AppConfig.zoneId)) {
            initStatusCallback(3, "foyo game id or zone id is empty!please check config");
        }

        // Reports event 101 with no role info at the start of init.
        StatReporter.getInstance().reportRoleEvent("101",null,0);

        // Keeps a handler set earlier and falls back to GooglePayManager only when none exists, so
        // pay and subPay find a handler after init.
        if (channelHandler == null){
            channelHandler = GooglePayManager.getInstance();
        }

        // Resolves the base host before the first init request; a second request follows one
        // second later through DelayedInitRunnable.
        AccountApi.getInstance().preResolveBaseHost();
        AccountApi.getInstance().sendInitRequest(this.activity);

        // 延迟1秒再次发起init
        runOnMainThread(new DelayedInitRunnable(this), 1000L);

        // 初始化广告
        FoyoADManager.getInstance().initAd(activity);

    }


    /**
     * A positive delay schedules the runnable on the main looper; zero or a negative value posts
     * it at once. Example: init passes 1000 so DelayedInitRunnable fires one second later.
     */
    public void runOnMainThread(Runnable runnable, long delayMillis) {
        if (mainHandler != null && delayMillis > 0) {
            mainHandler.postDelayed(runnable, delayMillis);
        } else if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public FyosFloatView getFloatView() {
        return this.floatView;
    }

    /**
     * Drops the status when no listener is set, so the listener must be registered before init to
     * receive code 3.
     */
    public void initStatusCallback(int code, String msg) {
        if (this.initStatusListener != null) {
            this.initStatusListener.callbackStatus(code, msg);
        }
    }

    /**
     * Opens the login screen in view mode 1 without clearing the session; login and the
     * LoginRunnable fallbacks use mode 0.
     */
    public void switchAccount(Activity activity) {
        goLogin(activity, 1, false);
    }

    /**
     * Resets loginType to 0, then runs LoginRunnable on the UI thread of the activity stored by
     * init; the activity passed in is used only to start login screens.
     */
    public void login(Activity activity) {
        BaseActivity.loginType = 0;
        this.activity.runOnUiThread(new LoginRunnable(this, activity));
    }

    public void goLogin(Activity activity, int viewMode, boolean isClearSession) {
        OS3LoginActivity.start(activity, viewMode, isClearSession);
    }

    /**
     * Tags the order as payType 1 and hands it to the channel handler on the UI thread; before
     * init no activity is stored and the call does nothing.
     */
    public void pay(OSOrderParam orderParam) {
        orderParam.setPayType(1);
        if (this.activity != null) {
            this.activity.runOnUiThread(new PayRunnable(this, orderParam));
        }
    }

    /**
     * Same path as pay, but tags the order as payType 2.
     */
    public void subPay(OSOrderParam orderParam){
        orderParam.setPayType(2);
        if (this.activity != null) {
            this.activity.runOnUiThread(new SubPayRunnable(this, orderParam));
        }
    }

    public void logout() {
        BaseActivity.loginType = 0;
        // With no current user there is nothing to sign out, so the listener is told logout
        // succeeded and the rest is skipped.
        if (AccountStore.getCurrentUser() == null) {
            OSLogoutListener logoutListener = getLogoutListener();
            if (logoutListener != null) {
                logoutListener.LogoutSuccess();
            }
            return;
        }
        // Platform type 50 signs out of Google and 51 logs out of Facebook, each only when its
        // plugin is loaded; any other type goes straight to clearing the user.
        switch (AppConfig.platformType) {
            case 50:
                GooglePlugin googlePlugin = GooglePluginHolder.googlePlugin;
                if (googlePlugin != null) {
                    googlePlugin.signOut();
                    break;
                }
                break;
            case 51:
                if (FacebookPluginHolder.facebookPlugin != null) {
                    LoginManager.getInstance().logOut();
                    break;
                }
                break;
        }
        // Clears the user before notifying, so the listener sees a logged-out state; the float
        // view is hidden and the lifecycle helper is told of a pause.
        AccountStore.setCurrentUser(null);
        if (this.floatView != null) {
            this.floatView.hideFloat();
        }
        OSLogoutListener logoutListener = getLogoutListener();
        if (logoutListener != null) {
            logoutListener.LogoutSuccess();
        }
        LifecycleHelper.notifyPause();

    }

    public void setDebug(boolean isDebug) {
        AppConfig.debugMode = isDebug;
    }

    /**
     * Routes the result by platform type: 50 to the Google plugin, 51 to the Facebook plugin and
     * 53 to the payment handler. Only the 53 path returns the handler's answer; every other path
     * returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GooglePluginHolder.googlePlugin != null && AppConfig.platformType == 50) {
            GooglePluginHolder.googlePlugin.onActivityResult(requestCode, data);
        } else if (FacebookPluginHolder.facebookPlugin != null && AppConfig.platformType == 51) {
            FacebookPluginHolder.facebookPlugin.onActivityResult(requestCode, resultCode, data);
        } else if (channelHandler!= null && AppConfig.platformType == 53){
            return channelHandler.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Results are forwarded only once requestPermission has set the flag; results arriving
        // before that are ignored.
        if (permissionRequested) {
            PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Re-requests permissions if the user was sent to settings. Then, for a logged-in user only,
     * it resumes the lifecycle helper and creates the float view if needed, showing it when config
     * enables floating.
     */
    public void onResume(Activity activity) {
        // 回到前台时，如需要则再次发起权限请求
        if (PermissionManager.wasSentToSettings()) {
            requestPermission();
        }
        if (AccountStore.getCurrentUser() == null) {
            return;
        }
        LifecycleHelper.notifyResume();
        // Already visible, so there is nothing to create or show.
        if (floatView != null && floatView.isShowing()) {
            return;
        }
        if (this.floatView == null) {
            this.floatView = new FyosFloatView(activity);
        }
        if (ConfigManager.getInstance().isFloatingEnabled()) {
            this.floatView.showFloat();
        }
    }

    public void onPause(Activity activity) {
        if (floatView != null) {
            floatView.hideFloat();
        }
        LifecycleHelper.notifyPause();
    }

    /**
     * Destroys and drops the float view so the next onResume builds a new one for its activity,
     * and releases the payment handler only when it reports itself enabled.
     */
    public synchronized void onDestory() {
        if (this.floatView != null) {
            this.floatView.destroy();
            this.floatView = null;
        }
        if (this.channelHandler != null && this.channelHandler.isEnabled()) {
            this.channelHandler.release();
        }
        LifecycleHelper.notifyPause();
    }


    public void submitData(FyosRoleInfo roleInfo) {
        if(roleInfo == null){
            Log.e("OSSDK", "submitData : roleInfo is null");
            return;
        }
        // Type 10 maps to 108; 11 maps to 107 and also saves the role locally; 12 maps to 109. Any
        // other type is logged and still reported, with an empty biz type.
        String bizType = "";
        switch (roleInfo.type) {
            case 10:
                bizType = "108";
                break;
            case 11:
                bizType = "107";
                AccountStore.saveRoleInfo(roleInfo);
                break;
            case 12:
                bizType = "109";
                break;
            default:
                Log.e("OSSDK", "submit data type incorrect");
                break;
        }
        StatReporter.getInstance().reportRoleEvent(bizType,roleInfo,0);
    }

    /**
     * Sets the language, then refreshes the locale so the change takes effect.
     */
    public void switchLanguage(int languageType) {
        LanguageUtil.setLanguage(languageType);
        LocaleUtil.refresh();
    }

    /**
     * Sets the flag that lets onRequestPermissionsResult pass results to PermissionManager.
     */
    public void requestPermission() {
        this.permissionRequested = true;
        PermissionManager.getInstance().requestPermissions();
    }
}
