package com.melretec.ossdk.agent.callback;

/**
 * Result of an order request: the order id and goods id, or an error text.
 */
public interface OrderCallback2 {
    void onSuccess(String s, String goodsId);

    void onError(String result);
}
