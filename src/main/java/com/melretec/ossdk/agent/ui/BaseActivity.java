package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.listener.OSSwitchAccountListener;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

/**
 * Base of the SDK screens: keeps the current login type (0 = login, else switch account),
 * registers every screen in the ActivityStack while it lives, and holds the helpers several
 * screens share.
 */
public class BaseActivity extends Activity {
    /**
     * Static, so every SDK screen shares it and it outlives each one; only reset sets it back to
     * 0.
     */
    public static int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens are opened with the current type as the "loginType" extra; without it the type stays.
        loginType = getIntent().getIntExtra("loginType", loginType);
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }

    /**
     * Hides the soft keyboard of the focused field, if any.
     */
    void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // hideSoftInputFromWindow needs the focused view's window token; with no focus there
            // is no keyboard to hide.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shows the string resource with the given name as a toast.
     */
    static void showToast(String resName) {
        // The text is looked up by resource name through the application context, so no activity
        // is needed.
        ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId(resName)));
    }

    /**
     * Tells the game that the login was cancelled: loginType 0 goes to the login listener, any
     * other value to the switch-account listener.
     */
    static void notifyLoginCancel() {
        // Read before reset clears it, so the cancel goes to the listener of the flow that is
        // running.
        if (loginType == 0) {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            // A missing listener is skipped, and then no cancel is reported at all.
            if (loginListener != null) {
                loginListener.osLoginCancel();
            }
        } else {
            OSSwitchAccountListener switchListener = FoyoOSSDK.getInstance().getSwitchAccountListener();
            if (switchListener != null) {
                switchListener.osLoginCancel();
            }
        }
    }

    /**
     * Resets the login state before the SDK screens close and the app exits: the game is told the
     * login was cancelled and the type goes back to a normal login.
     */
    static void reset() {
        // Order matters: the cancel is sent while loginType still names the flow; setting 0 first
        // would always reach the login listener.
        notifyLoginCancel();
        loginType = 0;
    }
}
