/*
 * Builds the email login screen. After the layout is set, it finds each view by resource name
 * through ResourceLib, wraps a ListView in a PopupWindow for the saved-accounts dropdown, and
 * fills the fields from a UserInfo passed in the intent. Every click goes to its own listener
 * object constructed with this activity. The fields are package-private, so those listeners and
 * the static handleBack in this package can reach them.
 */
package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melretec.ossdk.agent.accountlist.UserListAdapter;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

/**
 * Email login: account and password, saved-accounts dropdown, remember password, forgot password
 * and register.
 */
public class OSEmailLoginActivity extends BaseActivity {
    Activity activity;
    EditText accountInput;
    EditText passwordInput;
    View accountLayout;
    ImageView showPasswordButton;
    CheckBox savePasswordCheck;
    /**
     * True while the password is masked.
     */
    boolean passwordMasked = true;
    long lastClickTime;
    List<UserInfo> userList;
    UserListAdapter userListAdapter;
    PopupWindow userListPopup;
    ListView userListView;

    /**
     * Back handling before the screen closes: the dropdown and the keyboard go away with it.
     */
    static void handleBack(OSEmailLoginActivity activity) {
        // Needs onCreate to have run first, because userListPopup is created there; calling this
        // earlier would throw a NullPointerException.
        if (activity.userListPopup.isShowing()) {
            activity.userListPopup.dismiss();
        }
        activity.hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(ResourceLib.getLayoutId("fyos_activity_email_login"));

        accountLayout = findViewById(ResourceLib.getViewID("ll_account"));
        accountInput = findViewById(ResourceLib.getViewID("et_account"));
        passwordInput = findViewById(ResourceLib.getViewID("et_password"));
        showPasswordButton = findViewById(ResourceLib.getViewID("iv_show_pwd"));
        // Starts on the hide icon, which matches passwordMasked starting as true.
        showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        savePasswordCheck = findViewById(ResourceLib.getViewID("cb_save_pwd"));

        userListView = new ListView(this);
        userListView.setOnItemClickListener(new AccountItemSelectListener(this));
        userListPopup = new PopupWindow(userListView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with setOutsideTouchable so that a touch outside the
        // white popup can dismiss it. AccountDropdownDismissListener then runs on every dismiss,
        // including the one in handleBack.
        userListPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        userListPopup.setOutsideTouchable(true);
        userListPopup.setOnDismissListener(new AccountDropdownDismissListener(this));

        // Sent back here by an expired quick login: that account is filled in.
        UserInfo user = (UserInfo) getIntent().getSerializableExtra("currUserInfo");
        // The extra is absent on a normal start, so user is null and both fields stay empty. When
        // it is present, the stored password is filled in as well as the email.
        if (user != null) {
            accountInput.setText(user.getEmail());
            passwordInput.setText(user.getPassword());
        }

        findViewById(ResourceLib.getViewID("iv_back")).setOnClickListener(new EmailLoginBackListener(this));
        findViewById(ResourceLib.getViewID("iv_close")).setOnClickListener(new EmailLoginCloseListener(this));
        findViewById(ResourceLib.getViewID("iv_account_dropdown")).setOnClickListener(new EmailLoginAccountDropdownListener(this));
        showPasswordButton.setOnClickListener(new EmailLoginPwdToggleListener(this));
        findViewById(ResourceLib.getViewID("btn_login")).setOnClickListener(new EmailLoginSubmitListener(this));
        findViewById(ResourceLib.getViewID("tv_forget_pwd")).setOnClickListener(new EmailLoginForgetListener(this));
        findViewById(ResourceLib.getViewID("tv_register")).setOnClickListener(new EmailLoginRegisterListener(this));
    }
}
