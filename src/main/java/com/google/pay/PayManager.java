package com.google.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing facade that the googlepay package drives: sets up the IabHelper, looks up prices, runs
 * purchase flows, consumes verified purchases and reports to the PayListener. Every call but the
 * constructor and isReady expects isReady() to be true.
 */
public class PayManager implements UpdateListener {
    /**
     * Buying and subscribing both launch with this one request code, so the item type alone tells
     * the two flows apart.
     */
    private static final int REQUEST_CODE = 10001;

    final Context context;
    IabHelper helper;
    PayListener payListener;
    PurchaseUpdateReceiver purchaseUpdateReceiver;
    SkuDetailsCallback skuDetailsCallback;

    public PayManager(Activity activity, String base64PublicKey, PayListener listener) {
        // The application context outlives the activity; dispose uses it to unregister the
        // receiver.
        this.context = activity.getApplicationContext();
        this.payListener = listener;
        this.helper = new IabHelper(activity, base64PublicKey);
        // Made before startSetup so the callback can hand it the result first; isReady is checked
        // only after that.
        final SetupListener setupListener = new SetupListener(this);
        this.helper.startSetup(new SetupCallback() {
            @Override
            public void onSetupFinished(BillingResult result) {
                setupListener.onSetupFinished(result);
                // Once the service is ready, purchases still owned (paid, never consumed) go through
                // onOwnedPurchase to be verified and consumed.
                if (isReady()) {
                    queryOwnedPurchases();
                }
            }
        });
    }

    /**
     * True once billing setup has succeeded and until dispose.
     */
    public boolean isReady() {
        // helper is nulled by dispose, so this turns false again afterwards.
        return this.helper != null && this.helper.setupDone;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Dereferences helper directly, so this throws NullPointerException after dispose; call it
        // only while isReady().
        return this.helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up the SKU as an in-app product (payType 1) or a subscription (any other payType); the
     * callback gets the details.
     */
    public void querySkuDetails(String sku, int payType, SkuDetailsCallback callback) {
        this.skuDetailsCallback = callback;
        List skus = new ArrayList();
        skus.add(sku);
        // Only payType 1 is in-app; 2 or any other value goes in the subscription list.
        if (payType == 1) {
            this.helper.queryInventoryAsync(true, skus, null, new SkuDetailsListener(this));
        } else {
            this.helper.queryInventoryAsync(true, null, skus, new SkuDetailsListener(this));
        }
    }

    /**
     * Buys an in-app product; developerPayload is the server order id.
     */
    public void buyGoods(Activity activity, String sku, String developerPayload) {
        this.helper.launchPurchaseFlow(activity, sku, IabHelper.ITEM_TYPE_INAPP, REQUEST_CODE,
                new PurchaseListener(this), new OrderRelay(this), developerPayload);
    }

    /**
     * Subscribes; developerPayload is the server order id.
     */
    public void subGoods(Activity activity, String sku, String developerPayload) {
        this.helper.launchPurchaseFlow(activity, sku, IabHelper.ITEM_TYPE_SUBS, REQUEST_CODE,
                new PurchaseListener(this), new OrderRelay(this), developerPayload);
    }

    /**
     * Consumes a purchase that the server has verified; onPurchased follows a successful consume,
     * onError(10006) any failure.
     */
    public void consume(String itemType, String purchaseData, String signature) {
        Purchase purchase;
        // Purchase data that is not valid JSON never reaches consumeAsync; it ends as
        // onError(10006), and only when a listener is set.
        try {
            purchase = new Purchase(itemType, purchaseData, signature);
        } catch (JSONException e) {
            if (this.payListener != null) {
                this.payListener.onError(10006);
            }
            return;
        }
        this.helper.consumeAsync(purchase, new ConsumeListener(this));
    }

    /**
     * Reports every owned purchase through onOwnedPurchase.
     */
    public void queryOwnedPurchases() {
        this.helper.queryInventoryAsync(false, null, null, new OwnedPurchasesListener(this));
    }

    public void dispose() {
        // Each part is nulled right after its release, so a second dispose call does nothing.
        if (this.purchaseUpdateReceiver != null) {
            this.context.unregisterReceiver(this.purchaseUpdateReceiver);
            this.purchaseUpdateReceiver = null;
        }
        if (this.helper != null) {
            this.helper.dispose();
            this.helper = null;
        }
    }

    /**
     * A purchase-update broadcast refreshes the owned purchases.
     */
    @Override
    public void onPurchasesUpdated() {
        queryOwnedPurchases();
    }
}
