/*
 * Receives SKU details for the requested product and copies the currency unit, price and name into
 * the OSOrderParam. It then asks AccountApi to create the server order with an
 * OrderCreateCallback. Errors and a missing product dismiss the progress dialog and report a
 * status to the game.
 */
package com.melretec.ossdk.agent.googlepay;

import android.app.Dialog;

import com.melretec.ossdk.agent.callback.AccountApi;
import com.melretec.ossdk.agent.callback.StatReporter;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;

import java.math.BigDecimal;

final class PriceCallback implements com.google.pay.SkuDetailsCallback {
    final GooglePayManager manager;
    final OSOrderParam param;
    final Dialog dialog;

    PriceCallback(GooglePayManager manager, OSOrderParam param, Dialog dialog) {
        this.manager = manager;
        this.param = param;
        this.dialog = dialog;
    }

    @Override
    public void onSkuDetails(long price, String unit, String name, String id) {
        // Details for any other SKU id are ignored.
        if (id.equals(param.getGoodsId())) {
            param.setTppUnit(unit);
            // The price is divided by 1,000,000; for example, 1990000 becomes 1.99 and is stored
            // as the string "1.99".
            BigDecimal amount = new BigDecimal(price);
            amount = amount.divide(new BigDecimal(1000000));
            param.setGoodsPrice(String.valueOf(amount.doubleValue()));
            param.setGoodsName(name);

            AccountApi.getInstance().createOrder(manager.activity, param,
                    new OrderCreateCallback(manager, dialog, param, param.getPayType()));
        }
    }

    @Override
    public void onErrorMessage(int responseCode, String message) {
        DialogFactory.dismissDialog(dialog);
        // Only response codes 6 and 10 add the stat event and the identity-auth toast, and every
        // error still forwards its message as status.
        if (responseCode == 6 || responseCode == 10) {
            StatReporter.getInstance().reportRoleEvent("111", null, 0);
            ToastUtil.showToast(manager.activity.getString(ResourceLib.getStringId("fyos_indentity_auth_failed")));
        }

        manager.notifyStatus(message);
    }

    @Override
    public void onNoResult() {
        //商品不存在
        manager.notifyStatus("product id  is No exist");
        ToastUtil.showToast(manager.activity.getString(ResourceLib.getStringId("fyos_product_id_no_exist")));
        DialogFactory.dismissDialog(dialog);
    }
}
