/*
 * Reports the result of creating an order to an OrderListener, with no dialog. An HTTP 200
 * response with a successful result yields the order id from "oid" and the goods id. An
 * unsuccessful result, a non-200 status or a transport failure each yield one onError message. The
 * transport-failure path also triggers AccountApi's network error.
 */
package com.melretec.ossdk.agent.callback;

import android.util.Log;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import java.net.HttpURLConnection;

final class OrderCallback
        implements OnResponseListener {

    final AccountApi accountApi;
    /**
     * May be null; when it is, outcomes are dropped apart from the log line and the network
     * notice.
     */
    final OrderListener listener;

    OrderCallback(AccountApi accountApi, OrderListener orderListener) {
        this.accountApi = accountApi;
        this.listener = orderListener;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (response.getHeaders().getResponseCode() == HttpURLConnection.HTTP_OK) {
            ApiResult result = new ApiResult(response.get().toString());
            if (result.isSuccess()) {
                String orderId = result.getString("oid");
                String goodsId = result.getString("goods_id");
                if (listener != null) {
                    listener.onSuccess(orderId, goodsId);
                }
            } else if (listener != null) {
                // The error text comes from mapping the result code through
                // LoginResultHelper.getErrorMessage.
                listener.onError(LoginResultHelper.getErrorMessage(result.getCode()));
            }
        } else {
            Log.e("OSSDK", "A network exception occurred while the order was being created！");
            if (listener != null) {
                // The status is embedded in the message, so a 500 gives "net err code:500,please a
                // later again".
                listener.onError("net err code:" + response.getHeaders().getResponseCode() + ",please a later again");
            }
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if (listener != null) {
            // The library's error text is appended after the fixed prefix.
            listener.onError("service   err:" + AccountApi.getResponseError(response));
        }

        accountApi.notifyNetworkError();
    }

    @Override
    public void onFinish(int what) {
    }
}
