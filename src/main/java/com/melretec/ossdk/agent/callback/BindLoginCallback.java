/*
 * Handles the response to a bind login request made through NoHttp, with onStart showing the
 * progress dialog and onFinish dismissing it around the request. On HTTP 200 with a successful
 * ApiResult, a UserInfo is filled from five result fields. That user is stored as current and
 * saved as logged in, role event "105" is reported and login success is announced. An unsuccessful
 * result shows a toast with the mapped error text instead. A transport failure only logs the error
 * and asks AccountApi to show its network error.
 */
package com.melretec.ossdk.agent.callback;

import android.app.Activity;
import android.app.Dialog;

import com.melretec.ossdk.agent.model.UserInfo;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.ActivityUtils;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.LifecycleHelper;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

/**
 * Callback for login request
 */
final class BindLoginCallback
        implements OnResponseListener {

    /**
     * Used only for notifyNetworkError when the request fails.
     */
    final AccountApi accountApi;
    /**
     * Shown in onStart and dismissed in onFinish.
     */
    final Dialog dialog;
    /**
     * Finished after any HTTP 200 response, whatever the result says.
     */
    final Activity activity;

    BindLoginCallback(AccountApi accountApi, Dialog dialog, Activity activity) {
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
        // Any other status does nothing here: no user is stored, no toast is shown and the
        // activity stays open.
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(result.getString("userid"));
                userInfo.setToken(result.getString("token"));
                userInfo.setNickName(result.getString("nickname"));
                userInfo.setUnionid(result.getInt("unionid"));
                userInfo.setEmail(result.getString("email"));
                // The user becomes current before the login state is saved and before
                // notifyLoginSuccess runs, so it is already in place when success is announced.
                AccountStore.setCurrentUser(userInfo);
                AccountStore.saveLoginState(userInfo);
                StatReporter.getInstance().reportRoleEvent("105", null, 0);
                LifecycleHelper.notifyLoginSuccess();
            } else {
                // The numeric result code is turned into toast text by
                // LoginResultHelper.getErrorMessage.
                ToastUtil.showToast(LoginResultHelper.getErrorMessage(result.getCode()));
            }

            // Runs whether or not the result succeeded, so a failed bind login still closes the
            // activity after its error is shown.
            ActivityUtils.finish(activity);
        }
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
