/*
 * Forwards each OrderParam to PayManager's payListener when one is set. Unlike the other
 * listeners, it does not check the helper.
 */
package com.google.pay;

final class OrderRelay implements OrderCallback {
    final PayManager owner;

    OrderRelay(PayManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrder(OrderParam orderParam) {
        if (owner.payListener != null) {
            owner.payListener.onOrder(orderParam);
        }
    }
}
