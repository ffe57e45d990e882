/*
 * Handles the server's reply to order creation. On success it dismisses the progress dialog,
 * stores the server order id on the OSOrderParam, and starts the Google purchase with that id
 * through buyGoods or subGoods, chosen by payType. A disabled manager, a missing or unready
 * wrapper, or a thrown exception becomes an onGpStatus message instead. On error the dialog is
 * dismissed and the server's message is forwarded as status.
 */
package com.melretec.ossdk.agent.googlepay;

import android.app.Dialog;
import android.util.Log;

import com.melretec.ossdk.agent.callback.OrderListener;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.util.DialogFactory;

final class OrderCreateCallback implements OrderListener {
    final GooglePayManager manager;
    final Dialog dialog;
    final OSOrderParam param;
    final int payType;

    OrderCreateCallback(GooglePayManager manager, Dialog dialog, OSOrderParam param,
                        int payType) {
        this.manager = manager;
        this.dialog = dialog;
        this.param = param;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String orderId, String goodsId) {
        // Dismissed first, so the dialog closes on every path below, including the failing ones.
        DialogFactory.dismissDialog(dialog);
        param.setOsOrderId(orderId);
        if (manager.isEnabled()) {
            // payType 1 uses googlePay.buyGoods(); every other value uses googlePay.subGoods().
            if (payType == 1) {
                // Checked again just before launching, and each failed check or exception yields
                // its own status text naming buyGoods.
                if (manager.isEnabled() && manager.googlePay != null && manager.googlePay.isReady()) {
                    try {
                        manager.googlePay.buyGoods(manager.activity, goodsId, orderId);
                    } catch (Exception e) {
                        Log.e("OSSDK", "googlePay : " + e.toString());
                        manager.notifyStatus("invoke buyGoods Exception");
                    }
                } else {
                    manager.notifyStatus("invoke buyGoods error");
                }
            } else {
                if (manager.isEnabled() && manager.googlePay != null && manager.googlePay.isReady()) {
                    try {
                        manager.googlePay.subGoods(manager.activity, goodsId, orderId);
                    } catch (Exception e) {
                        Log.e("OSSDK", "googlePay : " + e.toString());
                        manager.notifyStatus("invoke subGoods Exception");
                    }
                } else {
                    manager.notifyStatus("invoke subGoods error");
                }
            }
        } else {
            manager.notifyStatus("in createOrder method ,invoke byGoods init error");
        }
    }

    @Override
    public void onError(String errorMsg) {
        DialogFactory.dismissDialog(dialog);
        manager.notifyStatus(errorMsg);
    }
}
