/*
 * Turns events from the Google billing wrapper into SDK actions. New orders and already-owned
 * purchases are first verified with the server through AccountApi, and the verification callbacks
 * then consume them. Completed purchases and cancellations go to the game's OSPayListener. It
 * shares state with its GooglePayManager: it sets initFailed, which disables the manager, and it
 * fills the manager's cached payListener from FoyoOSSDK while that field is still null.
 */
package com.melretec.ossdk.agent.googlepay;

import android.util.Log;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.listener.OSCrashInfoListener;
import com.melretec.ossdk.agent.model.PayResult;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.google.pay.OrderParam;
import com.google.pay.Purchase;

final class GooglePayListener extends com.google.pay.PayListener {

    final GooglePayManager manager;

    GooglePayListener(GooglePayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNoResult() {
        // Marks initialization as failed, so isEnabled then returns false and later onError calls
        // take the early-return branch.
        manager.initFailed = true;
    }

    @Override
    public void onError(int responseCode) {
        // After a failed init, the game gets init status 2 and no onGpStatus message is sent.
        if (manager.initFailed) {
            FoyoOSSDK.getInstance().initStatusCallback(2, "please check your Google service");    //当google支付失败时通知游戏方
            return;
        } else if (responseCode == 10011 || responseCode == 1 || responseCode == 10) {
            StatReporter.getInstance().reportRoleEvent("111", null, 0);
            ToastUtil.showToast(manager.activity.getString(ResourceLib.getStringId("fyos_indentity_auth_failed")));
        }
        manager.notifyStatus("");
    }

    @Override
    public void onOrder(OrderParam param) {
        // InappPurchaseCallback is the success callback handed to verification, and verification
        // starts before the order text is checked below.
        AccountApi.getInstance().verifyPurchase(manager.activity, param, new InappPurchaseCallback(manager, param));

        /*
         * 订单信息中没有 GPA. 订单号时，通过崩溃信息监听上报
         */
        if (!param.toString().contains("GPA.")) {
            // Builds a JSON markdown message that carries the order text. The message goes to the
            // crash listener together with the raw text, and a stat event is reported, but only
            // when that text is not empty.
            String other = "{\"msgtype\":\"markdown\",\"markdown\":{\"title\":\"Crash\",\"text\":\"" + param.toString() + "\"},\"at\":{\"atMobiles\":[\"\"],\"isAtAll\":false}}";
            if (!param.toString().isEmpty()) {
                OSCrashInfoListener listener = FoyoOSSDK.getInstance().getCrashInfoListener();
                if (listener != null) {
                    listener.crashInfo(other, param.toString());
                }
                StatReporter.getInstance().reportRoleEvent("112", null, 0);
            }
        }
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // Resolves the pay listener lazily; if the game never registered one, the purchase result
        // is not delivered.
        if (manager.payListener == null) {
            manager.payListener = FoyoOSSDK.getInstance().getPayListener();
        }
        if (manager.payListener != null) {
            if (purchase == null) {
                Log.e("OSSDK", "pay callback success osOrderParam is null");
                manager.payListener.onSuccess(null);
                return;
            }
            PayResult payResult = new PayResult();
            payResult.goodsId = purchase.getSku();
            payResult.platformOrderId = purchase.getDeveloperPayload();
            payResult.message = "pay inapp success";
            manager.payListener.onSuccess(payResult);
        }
    }

    @Override
    public void onOwnedPurchase(Purchase purchase) {
        // Rebuilds an OrderParam from the owned purchase so it goes through the same server
        // verification, and SubPurchaseCallback then consumes it.
        OrderParam orderParam = new OrderParam();
        orderParam.currBuyType = purchase.getItemType();
        orderParam.dataSignature = purchase.getSignature();
        orderParam.purchaseData = purchase.getOriginalJson();
        AccountApi.getInstance().verifyPurchase(manager.activity, orderParam, new SubPurchaseCallback(manager, purchase));
    }

    @Override
    public void onUserCancelled() {
        super.onUserCancelled();
        if (manager.payListener == null) {
            manager.payListener = FoyoOSSDK.getInstance().getPayListener();
        }
        if (manager.payListener != null) {
            manager.payListener.onCancel();
        }
    }

    @Override
    public void onItemAlreadyOwned() {
        super.onItemAlreadyOwned();
        // An already-owned item starts a new owned-purchases query instead of reporting an error.
        // The query is skipped if the wrapper was never created.
        if (manager.googlePay != null) {
            manager.googlePay.queryOwnedPurchases();
        }
    }

    @Override
    public void onErrorMessage(int responseCode, String message) {
        super.onErrorMessage(responseCode, message);
    }
}
