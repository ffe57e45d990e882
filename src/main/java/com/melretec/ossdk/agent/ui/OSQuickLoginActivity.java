package com.melretec.ossdk.agent.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melretec.ossdk.agent.accountlist.UserListAdapter;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.observer.ObserverRegistry;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ResourceLib;

import java.util.List;

/**
 * Quick login with a stored account: shows the last user, lets another stored account be picked,
 * and logs in with its token; the other login ways and cancel are reached from here too.
 */
public class OSQuickLoginActivity extends BaseActivity {
    Activity activity;
    List<UserInfo> accounts;
    UserInfo currentUser;
    View accountLayout;
    PopupWindow popupWindow;
    ListView accountList;
    UserListAdapter accountAdapter;
    long lastClickTime;

    private ImageView accountIcon;
    private TextView accountText;
    private QuickLoginAccountsListener accountsListener;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OSQuickLoginActivity.class);
        // Passes on the static loginType, so this intent carries the same mode as the chooser's.
        intent.putExtra("loginType", BaseActivity.loginType);
        activity.startActivity(intent);
    }

    /**
     * Checks the stored token of the selected account; the account's tag tells the check where to
     * save it, and its password is kept.
     */
    static void loginWithToken(OSQuickLoginActivity activity, String userId, String token) {
        // Password and tag come from currentUser, not from the arguments, so userId and token must
        // belong to that same account.
        AccountApi.getInstance().checkLogin(activity, userId, token, activity.currentUser.getPassword(),
                activity.currentUser.getTag(), new QuickLoginCheckListener(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(ResourceLib.getLayoutId("fyos_activity_quick_login"));

        accountLayout = findViewById(ResourceLib.getViewID("ll_quick_login_account"));
        accountIcon = findViewById(ResourceLib.getViewID("iv_quick_login_account_icon"));
        accountText = findViewById(ResourceLib.getViewID("tv_quick_login_account"));

        accountList = new ListView(this);
        accountList.setBackgroundColor(Color.WHITE);
        accountList.setOnItemClickListener(new QuickLoginItemClickListener(this));
        popupWindow = new PopupWindow(accountList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new QuickLoginDismissListener(this));

        accountLayout.setOnClickListener(new QuickLoginAccountDropdownClick(this));
        findViewById(ResourceLib.getViewID("btn_quick_login_confirm")).setOnClickListener(new QuickLoginConfirmClick(this));
        findViewById(ResourceLib.getViewID("tv_quick_login_switch")).setOnClickListener(new QuickLoginSwitchClick(this));
        findViewById(ResourceLib.getViewID("tv_quick_login_cancel")).setOnClickListener(new QuickLoginCancelClick(this));
        findViewById(ResourceLib.getViewID("tv_quick_login_close")).setOnClickListener(new QuickLoginCloseClick(this));

        // Deleting stored accounts (from the popup or elsewhere) reloads the list or closes the screen.
        accountsListener = new QuickLoginAccountsListener(this);
        ObserverRegistry.getInstance();
        ObserverRegistry.addListener(accountsListener);
        // Fills the list once at start; without this call the screen shows nothing until a change
        // is reported.
        accountsListener.onChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the other login ways: the stored accounts may have changed there.
        if (requestCode == 1000) {
            accountsListener.onChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The registry is static; without removal it would keep calling into this destroyed
        // screen.
        ObserverRegistry.removeListener(accountsListener);
        super.onDestroy();
    }

    /**
     * Reloads the valid accounts and keeps the selected one (at first the last logged-in user)
     * when it is still there, else selects the first.
     */
    void loadAccounts() {
        // Needs at least one valid account: get(0) below throws IndexOutOfBoundsException on an
        // empty list.
        accounts = AccountStore.getValidUsers();
        UserInfo selected = currentUser != null ? currentUser : AccountStore.getUserInfo();
        // The first account is the fallback when the previous pick is gone or no user is stored.
        currentUser = accounts.get(0);
        if (selected != null) {
            for (UserInfo user : accounts) {
                // Matched by user id, so a reloaded copy of the same account still counts;
                // TextUtils.equals treats two null ids as equal.
                if (TextUtils.equals(user.getUserId(), selected.getUserId())) {
                    currentUser = user;
                    break;
                }
            }
        }
        // Icon and text both read currentUser, so they must run only after it is chosen.
        updateAccountIcon();
        showCurrentAccount();
    }

    /**
     * Shows the email of an email account (tag 0), else the area code joined to the phone number.
     */
    void showCurrentAccount() {
        // Any tag other than 0 is shown as a phone account.
        if (currentUser.getTag() == 0) {
            accountText.setText(currentUser.getEmail());
        } else {
            // Joined with no separator, e.g. area code "+1" and number "5550100" show as
            // "+15550100".
            accountText.setText(currentUser.getAreaCode() + currentUser.getPhoneNum());
        }
    }

    void updateAccountIcon() {
        // Same tag rule as the text: 0 is email, anything else is phone.
        accountIcon.setBackgroundResource(currentUser.getTag() == 0
                ? ResourceLib.getDrawableId("fyos_icon_email")
                : ResourceLib.getDrawableId("fyos_phone"));
    }
}
