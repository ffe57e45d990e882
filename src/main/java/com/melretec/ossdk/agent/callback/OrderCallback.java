package com.melretec.ossdk.agent.callback;

import android.util.Log;

import com.melretec.ossdk.agent.util.AppConfig;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Creates a payment order and returns the order and goods ids to the listener.
 */
final class OrderCallback
        implements OnResponseListener {

    final AccountApi flow;
    final OrderCallback2 listener;

    OrderCallback(AccountApi accountApi, OrderCallback2 orderListener) {
        this.flow = accountApi;
        this.listener = orderListener;
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void onSucceed(int i, Response response) {
        if (response.getHeaders().getResponseCode() == 200) {
            new StringBuilder("requestForgetPwd onSucceed result: ").append(response.get());
            boolean debugMode = AppConfig.debugMode;
            String response1 = response.get().toString();
            OrderCallback2 callback = listener;
            ApiResult result = new ApiResult(response1);
            if (result.isSuccess()) {
                // The oid and goods_id values are read from the result data. Missing keys are
                // handled by ApiResult.getString.
                String orderId = result.getString("oid");
                String goodsId = result.getString("goods_id");
                if (callback != null) {
                    callback.onSuccess(orderId, goodsId);
                }
            } else if (callback != null) {
                callback.onError(LoginResultHelper.getErrorMessage(result.getCode()));
            }
        } else {
            Log.e("OSSDK", "A network exception occurred while the order was being created！");
            if (listener != null) {
                // For example, status 503 gives "net err code:503,please a later again".
                listener.onError("net err code:" + response.getHeaders().getResponseCode() + ",please a later again");
            }
        }
    }

    @Override
    public void onFailed(int i, Response response) {
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
        if (listener != null) {
            // The listener gets the transport error text before the shared network handler runs.
            listener.onError("service   err:" + AccountApi.getResponseError(response));
        }

        flow.notifyNetworkError();
    }

    @Override
    public void onFinish(int i) {
    }
}
