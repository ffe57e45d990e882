/*
 * Completes a phone registration request, with the dialog shown and dismissed around it. On HTTP
 * 200 with a successful result, a UserInfo is built from the data object plus the password given
 * at construction. That user is saved as a phone account and as user info, made current and logged
 * in, reported with event "103" and announced. SDK activities are then closed around a success
 * toast. An unsuccessful result shows a toast and tells the SDK login listener of the failure. A
 * non-200 status or a transport failure also reaches that listener.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Dialog;
import android.content.Context;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSLoginListener;
import com.melretec.ossdk.agent.manager.ActivityStack;
import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.ui.OSApplication;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.LifecycleHelper;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class RegisterCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    final Dialog dialog;
    final Context context;
    /**
     * Stored in the new UserInfo, since none of the response fields read below supply it.
     */
    final String password;

    RegisterCallback(AccountApi accountApi, Dialog dialog, Context context, String password) {
        this.accountApi = accountApi;
        this.dialog = dialog;
        this.context = context;
        this.password = password;
    }

    @Override
    public final void onStart(int what) {
        DialogFactory.showDialog(dialog);
    }

    @Override
    public final void onSucceed(int what, Response response) {
        // Kept so a non-200 status can be quoted in the failure message.
        int code = response.getHeaders().getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                UserInfo userInfo = new UserInfo();
                // Fields come through getData().optString and optInt, so missing keys give "" or 0
                // instead of failing.
                userInfo.setUserId(result.getData().optString("userid"));
                userInfo.setPassword(password);
                userInfo.setToken(result.getData().optString("token"));
                userInfo.setEmail(result.getData().optString("email"));
                userInfo.setEmailState(result.getData().optString("email_status"));
                userInfo.setNickName(result.getData().optString("nickname"));
                userInfo.setUserType(result.getData().optString("utype"));
                userInfo.setAutoLogin(result.getData().optString("auto_login"));
                userInfo.setUnionid(result.getData().optInt("unionid"));
                userInfo.setAreaCode(result.getData().optString("phone_code"));
                userInfo.setPhoneNum(result.getData().optString("mobile"));
                userInfo.setTag(1);
                // Saved as a phone account every time, unlike the login callback's choice between
                // email and phone.
                AccountStore.savePhoneAccount(userInfo);
                AccountStore.saveUserInfo(userInfo);
                AccountStore.setCurrentUser(userInfo);
                AccountStore.saveLoginState(userInfo);
                StatReporter.getInstance().reportRoleEvent("103", null, 0);
                LifecycleHelper.notifyLoginSuccess();
                // Activities are cleared before the toast, then finishLogin runs and finishAll is
                // called again. The toast uses the application context, so it does not depend on
                // any finished activity.
                ActivityStack.finishAll();
                ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_phone_register_success")));
                ActivityStack.finishLogin();
                ActivityStack.finishAll();
            } else {
                // Codes -2301 and -2302 get their own email messages; every other code goes
                // through the shared mapping.
                if (result.getCode() == -2301) {
                    ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_illegil")));
                } else if (result.getCode() == -2302) {
                    ToastUtil.showToast(OSApplication.sContext.getString(ResourceLib.getStringId("fyos_email_exist")));
                } else {
                    ToastUtil.showToast(LoginResultHelper.getErrorMessage(result.getCode()));
                }
                OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
                if (loginListener != null) {
                    // The login listener always receives the mapped text, even when the toast
                    // showed one of the two email messages.
                    String message = LoginResultHelper.getErrorMessage(result.getCode());
                    loginListener.osLoginFail(message);
                }
            }
        } else {
            OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
            if (loginListener != null) {
                // The status is embedded, so a 503 gives "netWork error code = 503".
                loginListener.osLoginFail("netWork error code = " + code);
            }
        }
    }

    @Override
    public final void onFailed(int what, Response response) {
        OSLoginListener loginListener = FoyoOSSDK.getInstance().getLoginListener();
        // The listener hears of the failure before the network error notice is shown.
        if (loginListener != null) {
            loginListener.osLoginFail(AccountApi.getResponseError(response));
        }

        accountApi.notifyNetworkError();
    }

    @Override
    public final void onFinish(int what) {
        DialogFactory.dismissDialog(dialog);
    }
}
