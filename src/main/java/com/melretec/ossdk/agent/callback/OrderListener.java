/*
 * Receives the result of creating an order: the order and goods ids, or an error text.
 */
package com.melretec.ossdk.agent.callback;

public interface OrderListener {
    void onSuccess(String orderId, String goodsId);

    void onError(String result);
}
