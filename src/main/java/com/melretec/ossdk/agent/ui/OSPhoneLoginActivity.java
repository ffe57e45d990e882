package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melretec.ossdk.agent.manager.ConfigManager;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.widget.AreaCodePopup;
import com.melretec.ossdk.agent.widget.PhoneDeleteListener;
import com.melretec.ossdk.agent.widget.SelectListener;

import java.util.List;

/**
 * Phone login: area code, phone number and password, with the area code popup, the saved phones
 * popup (pick fills the fields, the icon deletes), and the ways on to recovery and registration.
 */
public class OSPhoneLoginActivity extends BaseActivity implements SelectListener, PhoneDeleteListener {
    Activity activity;
    AreaCodePopup areaCodePopup;
    AreaCodePopup userPopup;
    List<UserInfo> userList;
    View phoneNumLayout;
    TextView areaCodeText;
    EditText phoneInput;
    EditText passwordInput;
    ImageView showPasswordButton;
    CheckBox savePasswordCheck;
    /**
     * True while the password is masked.
     */
    boolean passwordMasked = true;
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(ResourceLib.getLayoutId("fyos_activity_phone_login"));

        phoneNumLayout = findViewById(ResourceLib.getViewID("ll_phone_login_phone_num"));
        areaCodeText = findViewById(ResourceLib.getViewID("tv_phone_login_area_code"));
        phoneInput = findViewById(ResourceLib.getViewID("et_phone_login_phone"));
        passwordInput = findViewById(ResourceLib.getViewID("et_phone_login_pwd"));
        showPasswordButton = findViewById(ResourceLib.getViewID("iv_phone_login_pwd_toggle"));
        savePasswordCheck = findViewById(ResourceLib.getViewID("cb_phone_login_save_pwd"));
        showPasswordButton.setImageResource(ResourceLib.getDrawableId("fyos_pwd_hide"));
        // Default code first; an account passed in below overwrites it.
        areaCodeText.setText(ConfigManager.getInstance().getDefaultAreaCode(this));

        areaCodePopup = AreaCodePopup.showAreaCodes(this, this);
        userList = AccountStore.getAllUsers();
        // The same userList instance goes to this popup, which onDelete relies on to see removals
        // without reloading.
        userPopup = AreaCodePopup.showPhoneNumbers(this, userList, this, this);

        findViewById(ResourceLib.getViewID("ll_phone_login_area_code")).setOnClickListener(new PhoneLoginDropdownClick(this));
        findViewById(ResourceLib.getViewID("tv_phone_login_history")).setOnClickListener(new PhoneLoginAccountDropdownClick(this));
        showPasswordButton.setOnClickListener(new PhoneLoginPwdToggleClick(this));
        findViewById(ResourceLib.getViewID("tv_phone_login_forget_pwd")).setOnClickListener(new PhoneLoginRecoveryClick(this));
        findViewById(ResourceLib.getViewID("btn_phone_login_submit")).setOnClickListener(new PhoneLoginClick(this));
        findViewById(ResourceLib.getViewID("btn_phone_login_register")).setOnClickListener(new PhoneLoginRegisterClick(this));

        // Sent back here after an expired quick login: that account is filled in.
        UserInfo user = (UserInfo) getIntent().getSerializableExtra("currUserInfo");
        // Runs after the default area code is set, so the account's own code wins; a passed
        // account fills the fields exactly as a pick does.
        if (user != null) {
            onPhoneSelected(user);
        }
    }

    @Override
    public void onPhoneSelected(UserInfo user) {
        // All three fields are overwritten, even when the account's value is empty.
        areaCodeText.setText(user.getAreaCode());
        phoneInput.setText(user.getPhoneNum());
        passwordInput.setText(user.getPassword());
    }

    @Override
    public void onAreaCodeSelected(String code) {
        areaCodeText.setText(code);
    }

    /**
     * Deletes the saved phone account and refreshes the open list, which closes once empty.
     */
    @Override
    public void onDelete(UserInfo user) {
        // The store hands out the very list the popup shows, so the delete already took the
        // account out of it.
        AccountStore.deleteLoginUser(user);
        // The account is removed from both the login store and the history store.
        AccountStore.deleteHistoryUser(user);
        // Refreshed before the empty check so the list never shows the deleted row.
        userPopup.refresh();
        if (userList.isEmpty()) {
            userPopup.dismiss();
        }
    }
}
