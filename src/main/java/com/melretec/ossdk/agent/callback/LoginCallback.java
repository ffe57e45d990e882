/*
 * Handles the response to a login request, with the dialog shown and dismissed around it. A
 * successful ApiResult becomes a UserInfo. For VIP users, the account is saved by email when one
 * is present, or else by phone number and area code. Every successful user is then made current,
 * saved as logged in, reported with event "105" and announced. A failed result shows mapped error
 * text. The activity is finished in both cases, and a transport failure only logs and shows the
 * network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ActivityUtils;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.LifecycleHelper;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

final class LoginCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    final Activity activity;

    LoginCallback(AccountApi accountApi, Dialog dialog, Activity activity) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // The HTTP status is not checked here, unlike the bind callback; the body is parsed
        // whatever the code.
        ApiResult result = new ApiResult(response.get().toString());
        if (result.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(result.getString("userid"));
            userInfo.setToken(result.getString("token"));
            userInfo.setEmail(result.getString("email"));
            userInfo.setEmailState(result.getString("email_status"));
            userInfo.setNickName(result.getString("nickname"));
            userInfo.setUserType(result.getString("utype"));
            userInfo.setAutoLogin(result.getString("auto_login"));
            userInfo.setIsnew(result.getString("is_new"));
            userInfo.setUnionid(result.getInt("unionid"));
            // Only users for whom isVip returns true are written to the account store here; others
            // are only made current below.
            if (userInfo.isVip()) {
                String email = result.getString("email");
                // Mobile and phone code are read straight from the data object with optString, so
                // a missing key gives an empty string.
                String phoneNum = result.getData().optString("mobile");
                String codeStr = result.getData().optString("phone_code");
                // Email takes precedence: a VIP with both an email and a phone is saved only as an
                // email account, and one with neither is not saved.
                if (!TextUtils.isEmpty(email)) {
                    AccountStore.saveAccount(userInfo);
                    AccountStore.saveUserInfo(userInfo);
                } else if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(codeStr)) {
                    userInfo.setPhoneNum(phoneNum);
                    userInfo.setAreaCode(codeStr);
                    AccountStore.savePhoneAccount(userInfo);
                    AccountStore.saveUserInfo(userInfo);
                }
            }

            AccountStore.setCurrentUser(userInfo);
            AccountStore.saveLoginState(userInfo);
            StatReporter.getInstance().reportRoleEvent("105", null, 0);
            LifecycleHelper.notifyLoginSuccess();
        } else {
            ToastUtil.showToast(LoginResultHelper.getErrorMessage(result.getCode()));
        }

        // Runs after both branches, so a rejected login shows its toast and then closes the
        // activity.
        ActivityUtils.finish(activity);
    }

    @Override
    public final void onFailed(int what, Response response) {
        AccountApi.logError("onFailed" + AccountApi.getResponseError(response));
        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
