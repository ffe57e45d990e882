package com.melretec.ossdk.agent.util;

import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.model.LoginRequest;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.BaseActivity;
import com.melretec.ossdk.agent.widget.FyosFloatView;

/**
 * Hands a finished login to the game and follows the game activity's pause and resume for the
 * float icon.
 */
public final class LifecycleHelper {

    private LifecycleHelper() {
    }

    /**
     * Tells the game that the current user is logged in: the login listener when loginType is 0,
     * else the switch-account listener. A missing listener is only logged.
     */
    public static void notifyLoginSuccess() {
        // Precondition: AccountStore holds a current user, since getCurrentUser returns null
        // otherwise.
        UserInfo user = AccountStore.getCurrentUser();
        LoginRequest request = new LoginRequest();
        request.uid = user.getUserId();
        request.token = user.getToken();
        request.nickName = user.getNickName();
        // isVisitor is written as a bare JSON boolean, e.g. {"isVisitor":true}.
        request.extra = "{\"isVisitor\":" + user.isVisitor() + "}";

        // Any loginType other than 0 counts as a switch of account.
        if (BaseActivity.loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                loginListener.osLoginSuccess(request);
            } else {
                Log.e("OSSDK", "getLoginListener == null");
            }
        } else {
            OSSwitchAccountListener switchListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (switchListener != null) {
                switchListener.osLoginSuccess(request);
            } else {
                Log.e("OSSDK", "getSwitchAccountListener == null");
            }
        }
    }

    /**
     * The float icon, when it shows, starts over its idle time before it tucks away.
     */
    public static void notifyResume() {
        FyosFloatView floatView = FoyoOSSDK.getInstance().getFloatView();
        // Only a showing icon is rescheduled; a hidden icon stays hidden.
        if (floatView != null && floatView.isShowing()) {
            floatView.scheduleHide();
        }
    }

    /**
     * The float icon, when there is one, stops its pending tuck-away and goes back in place.
     */
    public static void notifyPause() {
        FyosFloatView floatView = FoyoOSSDK.getInstance().getFloatView();
        if (floatView != null) {
            // This runs even when the icon is hidden, so a tuck-away pending from before the pause
            // is stopped.
            floatView.resetFloat();
        }
    }
}
