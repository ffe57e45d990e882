/*
 * Runs after the server verifies a newly placed order. In-app items are consumed through the
 * billing wrapper and the method returns without notifying the game. Other item types are reported
 * to the pay listener as a success with empty goods and order ids.
 */
package com.melretec.ossdk.agent.googlepay;

import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.SimpleCallback;
import com.melretec.ossdk.agent.model.PayResult;
import com.google.pay.OrderParam;

final class InappPurchaseCallback implements SimpleCallback {
    final GooglePayManager manager;
    final OrderParam param;

    InappPurchaseCallback(GooglePayManager manager, OrderParam param) {
        this.manager = manager;
        this.param = param;
    }

    @Override
    public void onReady() {
        // Consumption uses the type, purchase JSON and signature carried in the OrderParam
        // received by onOrder.
        if (param.isInapp()) {
            if (manager.googlePay != null && manager.googlePay.isReady()) {
                manager.googlePay.consume(param.currBuyType, param.purchaseData, param.dataSignature);
            }
            return;
        }

        if (manager.payListener == null) {
            manager.payListener = FoyoOSSDK.getInstance().getPayListener();
        }

        if (manager.payListener != null) {
            if (param == null) {
                Log.e("OSSDK", "pay callback success osOrderParam is null");
                manager.payListener.onSuccess(null);
                return;
            }

            PayResult payResult = new PayResult();
            payResult.goodsId = "";
            payResult.platformOrderId = "";
            payResult.message = "pay sub success";
            manager.payListener.onSuccess(payResult);
        }
    }
}
