/*
 * Receives an OrderParam through onOrder.
 */
package com.google.pay;

public interface OrderCallback {
    void onOrder(OrderParam orderParam);
}
