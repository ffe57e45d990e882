package com.melretec.ossdk.agent.callback;

import android.util.Log;

import com.melretec.ossdk.agent.util.AppConfig;
import com.yanzhenjie.nohttp.rest.c;
import com.yanzhenjie.nohttp.rest.q;

/**
 * Creates a payment order and returns the order and goods ids to the listener.
 */
final class OrderCallback
        implements c {

    final AccountApi flow;
    final OrderCallback2 listener;

    OrderCallback(AccountApi accountApi, OrderCallback2 orderListener) {
        this.flow = accountApi;
        this.listener = orderListener;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(int i, q response) {
        if (response.b().i() == 200) {
            new StringBuilder("requestForgetPwd onSucceed result: ").append(response.c());
            boolean debugMode = AppConfig.debugMode;
            String response1 = response.c().toString();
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
                listener.onError("net err code:" + response.b().i() + ",please a later again");
            }
        }
    }

    @Override
    public void b(int i, q response) {
        new StringBuilder("onFailed = ").append(AccountApi.getResponseError(response));
        if (listener != null) {
            // The listener gets the transport error text before the shared network handler runs.
            listener.onError("service   err:" + AccountApi.getResponseError(response));
        }

        flow.notifyNetworkError();
    }

    @Override
    public void b(int i) {
    }
}
