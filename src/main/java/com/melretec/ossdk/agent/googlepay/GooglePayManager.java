/*
 * Single entry point for Google Play purchases, created once through ManagerHolder. The
 * constructor reads the public key from manifest meta-data and checks Play Services, and only then
 * builds the billing wrapper with a GooglePayListener. If either check fails, googlePay stays
 * null, and every later use guards against that. handleOrder drives a purchase: it checks login,
 * Play Services and a two-second throttle, then queries SKU details with PriceCallback.
 * PriceCallback creates the server order through OrderCreateCallback, which launches the buy or
 * subscribe flow. These callbacks read and write this class's package-private fields directly.
 */
package com.melretec.ossdk.agent.googlepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.OSPayListener;
import com.melretec.ossdk.agent.model.OSOrderParam;
import com.melretec.ossdk.agent.util.AccountStore;
import com.melretec.ossdk.agent.util.AppConfig;
import com.melretec.ossdk.agent.util.ConfigReader;
import com.melretec.ossdk.agent.util.DialogFactory;
import com.melretec.ossdk.agent.util.ResourceLib;
import com.melretec.ossdk.agent.util.ToastUtil;
import com.melretec.ossdk.agent.widget.WarmDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class GooglePayManager extends PayHandler {

    com.google.pay.PayManager googlePay;
    Activity activity;

    private final int errorCodeNoGoogle = 100;

    private final int errorCodeServiceFailed = 200;

    private long lastPurchaseTime = 0;

    OSPayListener payListener;

    public static PayHandler getInstance() {
        return ManagerHolder.instance;
    }

    boolean initFailed = false;

    GooglePayManager() {
        activity = FoyoOSSDK.getInstance().getActivity();

        // When ManagerHolder's static initializer runs this constructor, instance is still null so
        // the check passes, and any construction after that throws.
        if (ManagerHolder.instance != null) {
            throw new IllegalArgumentException(activity.getString(ResourceLib.getStringId("fyos_no_support_reflection")));
        }

        // Spaces are stripped from the key. An empty result sends init status 4 and leaves
        // googlePay null.
        AppConfig.googlePayKey = ConfigReader.readMetaData(activity, "os_google_pay_key").replace(" ","");
        if (("").equals(AppConfig.googlePayKey)){
            FoyoOSSDK.getInstance().initStatusCallback(4,"google publickey is empty!please check config");
            return;
        }

        // Without Play Services, the game gets init status 6 and a dialog about the missing
        // service, and googlePay stays null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            FoyoOSSDK.getInstance().initStatusCallback(6,"not support google service");
            showErrorDialog(errorCodeNoGoogle);
            return;
        }
        googlePay = new com.google.pay.PayManager(activity, AppConfig.googlePayKey, new GooglePayListener(this));
    }

    @Override
    public boolean isEnabled() {
        return !initFailed;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when the wrapper is absent or not ready, so the activity result is treated
        // as not handled here.
        if (googlePay != null && googlePay.isReady()) {
            return googlePay.handleActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void release() {
        if (googlePay != null) {
            googlePay.dispose();
        }
    }

    @Override
    public void onServiceReady() {
        // Any exception from the owned-purchases query is swallowed.
        try {
            if (googlePay != null && googlePay.isReady()) {
                googlePay.queryOwnedPurchases();
            }
        } catch (Exception e) {
        }
    }

    private void showErrorDialog(int typeCode) {
        // Reads the availability code again. A network or internal error gets a toast instead of
        // the dialog; otherwise the code is passed on to the dialog.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (code == ConnectionResult.NETWORK_ERROR
                || code == ConnectionResult.INTERNAL_ERROR) {
            ToastUtil.showToast(activity.getString(ResourceLib.getStringId("fyos_net_error")));
            return;
        }
        WarmDialog dialog = null;
        if (typeCode == errorCodeNoGoogle) {
            dialog = WarmDialog.create(activity, errorCodeNoGoogle, code);
        } else if (typeCode == errorCodeServiceFailed) {
            dialog = WarmDialog.create(activity, errorCodeServiceFailed, code);
        }
        // Only type codes 100 and 200 create a dialog; any other value leaves dialog null.
        dialog.show();
    }

    /**
     * Lazily caches the game's pay listener from FoyoOSSDK, and status messages are dropped while
     * none is registered.
     */
    void notifyStatus(String status) {
        if (payListener == null) {
            payListener = FoyoOSSDK.getInstance().getPayListener();
        }
        if (payListener != null) {
            payListener.onGpStatus(status);
        }
    }

    @Override
    public void handleOrder(OSOrderParam param) {
        if (!AccountStore.isLoggedIn()) {
            notifyStatus("please login first !");
            return;
        }

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
            showErrorDialog(errorCodeServiceFailed);
            return;
        }

        // Attempts within 2000 ms of the previous attempt are refused, and a refused attempt also
        // resets the timer. Example with attempts at t=0, 1500 and 3000 ms: the first passes,
        // since the initial time is 0. The second is refused and stores 1500, so the third, only
        // 1500 ms after that, is refused too.
        if (System.currentTimeMillis() - lastPurchaseTime > 2000) {
            lastPurchaseTime = System.currentTimeMillis();
        } else {
            ToastUtil.showToast(activity.getString(ResourceLib.getStringId("fyos_repurchase")));
            lastPurchaseTime = System.currentTimeMillis();
            return;
        }

        AppConfig.platformType = 53;

        // This progress dialog goes to PriceCallback and on to OrderCreateCallback, which dismiss
        // it when the SKU or order step ends.
        final Dialog payDialog = DialogFactory.createDialog(activity, activity.getString(ResourceLib.getStringId("fyos_perchaseing")));
        DialogFactory.showDialog(payDialog);

        if (isEnabled()) {
            String goodsId = param.getGoodsId();
            int type = param.getPayType();
            // The order's pay type is later passed to OrderCreateCallback, where it chooses
            // between buyGoods and subGoods.
            PriceCallback callback = new PriceCallback(this, param, payDialog);
            try {
                if (googlePay != null && googlePay.isReady()) {
                    googlePay.querySkuDetails(goodsId, type, callback);
                }
            } catch (Exception e) {
                notifyStatus("购买的未知错误" + e.toString());
            }
        } else {
            ToastUtil.showToast(activity.getString(ResourceLib.getStringId("fyos_google_init_failed")));
        }
    }
}
