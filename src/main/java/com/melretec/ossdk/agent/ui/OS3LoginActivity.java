package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melretec.ossdk.agent.observer.ObserverRegistry;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;

/**
 * Login chooser: email, phone, guest, Google and Facebook login, close (cancel) and exit.
 */
public class OS3LoginActivity extends BaseActivity {
    /**
     * Set by start: the stored session is dropped once a new login method is picked.
     */
    private static boolean clearSession;

    private Login3AvatarListener avatarListener;

    /**
     * Opens the chooser; viewMode 0 is a normal login, 1 a switch of account.
     */
    public static void start(Activity activity, int viewMode, boolean isClearSession) {
        // loginType is a static of BaseActivity, so every screen sees this mode, not only this
        // intent.
        loginType = viewMode;
        // Also static: a later start() overwrites the flag even if an earlier one was never
        // consumed.
        clearSession = isClearSession;
        Intent intent = new Intent(activity, OS3LoginActivity.class);
        intent.putExtra("loginType", viewMode);
        activity.startActivity(intent);
    }

    /**
     * Runs when a guest or partner login is picked, before the login request is answered.
     */
    static void prepareLogin() {
        if (clearSession) {
            // The flag is reset before the user is cleared, so the session is dropped at most once
            // per start().
            clearSession = false;
            AccountStore.setCurrentUser(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reopened through ActivityStack.openActivity without extras, the current type is kept.
        setContentView(ResourceLib.getLayoutId("fyos_activity_three_login"));

        // The avatar of the saved accounts shows only when opened from quick login.
        ImageView avatarView = findViewById(ResourceLib.getViewID("iv_avatar"));
        avatarView.setVisibility(getIntent().getBooleanExtra("isVisible", false) ? View.VISIBLE : View.GONE);
        avatarListener = new Login3AvatarListener(this, avatarView);
        // Run once by hand so the avatar reflects the stored accounts before any change is
        // reported.
        avatarListener.onChanged();
        ObserverRegistry.getInstance();
        ObserverRegistry.addListener(avatarListener);

        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new ThreeLoginCloseClick(this));
        findViewById(ResourceLib.getViewID("btn_email_login")).setOnClickListener(new Login3EmailLoginListener(this));
        findViewById(ResourceLib.getViewID("btn_phone_login")).setOnClickListener(new Login3PhoneLoginListener(this));
        findViewById(ResourceLib.getViewID("btn_google_login")).setOnClickListener(new Login3GoogleListener(this));
        findViewById(ResourceLib.getViewID("btn_facebook_login")).setOnClickListener(new Login3FacebookListener(this));
        findViewById(ResourceLib.getViewID("btn_guest_login")).setOnClickListener(new Login3GuestListener(this));
        findViewById(ResourceLib.getViewID("tv_play_now")).setOnClickListener(new Login3PlayNowListener(this));
        findViewById(ResourceLib.getViewID("tv_exit_game")).setOnClickListener(new Login3ExitGameListener(this));
    }

    @Override
    protected void onDestroy() {
        // The registry is static; without removal it would keep this destroyed activity reachable
        // through the listener, which holds it.
        ObserverRegistry.removeListener(avatarListener);
        super.onDestroy();
    }
}
