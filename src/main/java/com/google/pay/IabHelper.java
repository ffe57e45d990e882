/*
 * Runs every billing operation against the IInAppBillingService that startSetup binds; service
 * stays null until the connection arrives, so purchases, queries and consumption need a finished
 * setup. A purchase claims the single async slot in launchPurchaseFlow and releases it on an early
 * failure or in handleActivityResult. queryInventoryAsync and consumeAsync claim the slot and hand
 * the helper, with a main-looper Handler, to InventoryQueryTask or ConsumeTask on a new thread.
 * Failures become BillingResult or IabException codes: Play's non-negative ones or the negative
 * helper ones, which getResponseDescription turns into text.
 */
package com.google.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (IInAppBillingService, API version 3): setup,
 * inventory and price queries, the purchase flow and consumption. Queries and consumption run on a
 * worker thread and report on the main thread; one such operation (or a purchase flow) runs at a
 * time. The public key is only kept: purchases are verified by the server.
 */
public class IabHelper {
    /**
     * Item types the service takes; subscription calls are made only when setup found
     * ITEM_TYPE_SUBS supported.
     */
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Billing API version passed in every call to the service.
     */
    private static final int API_VERSION = 3;

    /**
     * Non-negative codes come from Play; the negative codes are made here for failures on this
     * side.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    static final int IABHELPER_USER_CANCELLED = -1005;
    static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * Bundle keys of the service's requests and replies.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * Present in a getPurchases reply while more owned items remain; queryPurchases passes it back
     * until it is empty.
     */
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    /**
     * Application context, so no Activity is held; dispose sets it to null.
     */
    private Context context;
    private final String packageName;
    /**
     * Kept as given; no signature is checked here (AccountApi.verifyPurchase asks the server).
     */
    private final String signatureBase64;

    /**
     * Kept so dispose can unbind; null when the bind failed or after dispose.
     */
    private ServiceConnection serviceConn;
    /**
     * Null until onServiceConnected sets it, and again after a disconnect; the operations after
     * setup call it directly.
     */
    private IInAppBillingService service;
    /**
     * Set only once in-app billing is found supported; dispose clears it.
     */
    boolean setupDone = false;
    /**
     * Checked by onServiceConnected, so a connection arriving after dispose does nothing.
     */
    volatile boolean disposed = false;
    private boolean subscriptionsSupported = false;

    /**
     * One operation at a time: startAsync takes the slot, finishAsync frees it, and asyncOperation
     * names the holder for the refusal message.
     */
    private boolean asyncInProgress = false;
    private String asyncOperation = "";

    /**
     * State of the running purchase flow, set just before the purchase screen opens and read by
     * handleActivityResult.
     */
    private int requestCode;
    private String purchasingItemType;
    private PurchaseCallback purchaseListener;
    private OrderCallback orderCallback;

    IabHelper(Context ctx, String base64PublicKey) {
        this.context = ctx.getApplicationContext();
        this.packageName = this.context.getPackageName();
        this.signatureBase64 = base64PublicKey;
    }

    /**
     * Binds the Play billing service and checks in-app billing (and subscription) support; the
     * listener hears the outcome once the service has answered.
     */
    void startSetup(final SetupCallback listener) {
        // Each branch below calls the listener once; a reconnect runs this method again, repeating
        // the checks and calling the listener again.
        this.serviceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (disposed) {
                    return;
                }
                // A null binder gives a null interface, reported as billing unavailable.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "No billing service."));
                    return;
                }
                try {
                    // In-app support alone decides whether setup succeeds.
                    int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onSetupFinished(new BillingResult(response, "In-app billing not supported."));
                        return;
                    }
                    // Subscription support does not fail setup; it only gates subscription
                    // purchases and queries.
                    subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS)
                            == BILLING_RESPONSE_RESULT_OK;
                    setupDone = true;
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                            "Setup failed: remote error."));
                    return;
                }
                // Reached only after setupDone is set.
                listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Billing ready."));
            }
        };
        // setPackage makes the intent explicit to Play's package; Android refuses to bind implicit
        // service intents from API 21 on.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // A false bind means no connection will come, so the listener hears here and dispose skips
        // the unbind.
        if (!this.context.bindService(serviceIntent, this.serviceConn, Context.BIND_AUTO_CREATE)) {
            this.serviceConn = null;
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "No billing service."));
        }
    }

    /**
     * Unbinds the service. Results of a running operation are dropped.
     */
    void dispose() {
        this.setupDone = false;
        // serviceConn is null when the bind failed or dispose already ran, so a successful bind is
        // unbound once.
        if (this.serviceConn != null && this.context != null) {
            this.context.unbindService(this.serviceConn);
        }
        // Set after the unbind; a connection callback arriving later returns at once.
        this.disposed = true;
        this.context = null;
        this.serviceConn = null;
        this.purchaseListener = null;
        this.orderCallback = null;
    }

    /**
     * Opens Play's purchase screen for the SKU with extraData as developer payload; the outcome comes
     * through handleActivityResult with the same request code.
     */
    void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                            PurchaseCallback listener, OrderCallback orderCallback, String extraData) {
        // Claims the slot first, so a second launch throws IllegalStateException; each early
        // return below frees it before the listener runs.
        startAsync("launchPurchaseFlow");
        // Subscriptions are refused here when setup found them unsupported, without calling the
        // service.
        if (ITEM_TYPE_SUBS.equals(itemType) && !this.subscriptionsSupported) {
            finishAsync();
            listener.onPurchaseFinished(new BillingResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                    "Subscriptions not supported."), null);
            return;
        }
        try {
            // extraData goes to Play as the developer payload of the buy intent.
            Bundle buyIntentBundle = this.service.getBuyIntent(API_VERSION, this.packageName, sku, itemType, extraData);
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                finishAsync();
                listener.onPurchaseFinished(new BillingResult(response, "No buy intent."), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the screen opens because handleActivityResult matches on requestCode
            // and needs the type and both callbacks; the slot stays taken until then.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            this.orderCallback = orderCallback;
            this.purchasingItemType = itemType;
            // An empty fill-in intent and zero flag masks pass the PendingIntent unchanged.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            finishAsync();
            listener.onPurchaseFinished(new BillingResult(IABHELPER_SEND_INTENT_FAILED, "Purchase screen not opened."), null);
        } catch (RemoteException e) {
            finishAsync();
            listener.onPurchaseFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                    "Buy failed: remote error."), null);
        }
    }

    /**
     * Takes the purchase screen's result; returns false when requestCode is not the purchase flow's.
     * A purchase goes as an OrderParam to the order callback, then every outcome to the purchase
     * listener (cancelled: IABHELPER_USER_CANCELLED).
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the caller; slot and listeners are left untouched.
        if (requestCode != this.requestCode) {
            return false;
        }
        // Freed before any listener runs, so a listener may start the next operation.
        finishAsync();
        BillingResult result;
        Purchase purchase = null;
        // Checked in order: the user backed out, then any other non-OK result or missing data,
        // then Play's own response code in the extras.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new BillingResult(IABHELPER_USER_CANCELLED, "Cancelled.");
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            result = new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unexpected purchase result.");
        } else {
            // A missing RESPONSE_CODE counts as OK.
            int responseCode = getResponseCode(data.getExtras());
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            if (responseCode != BILLING_RESPONSE_RESULT_OK) {
                result = new BillingResult(responseCode, "Purchase failed.");
            } else if (purchaseData == null || dataSignature == null) {
                result = new BillingResult(IABHELPER_BAD_RESPONSE, "Purchase data or signature missing.");
            } else {
                try {
                    // Parsed before the order callback, so JSON that fails to parse never reaches
                    // it; e.g. RESULT_OK, code 0, both strings present but data not JSON gives
                    // -1002 with purchase null.
                    purchase = new Purchase(this.purchasingItemType, purchaseData, dataSignature);
                    OrderParam orderParam = new OrderParam();
                    orderParam.currBuyType = this.purchasingItemType;
                    orderParam.purchaseData = purchaseData;
                    orderParam.dataSignature = dataSignature;
                    orderParam.responseCode = responseCode;
                    orderParam.resultCode = resultCode;
                    // The raw data and signature go to the order callback; the listener hears only
                    // after it returns.
                    this.orderCallback.onOrder(orderParam);
                    result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Bought.");
                } catch (JSONException e) {
                    result = new BillingResult(IABHELPER_BAD_RESPONSE, "Purchase data is not JSON.");
                }
            }
        }
        // Every path past the request-code check ends here, with purchase null unless it was
        // parsed.
        this.purchaseListener.onPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Owned purchases (and, with querySkuDetails, the details of the owned SKUs and of the SKUs
     * given) of both item types; subscriptions only when the device supports them.
     */
    Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        // Steps run in order and stop at the first non-OK code, thrown with that code; e.g. a
        // getPurchases reply lacking its lists gives -1002 before any price is asked.
        try {
            Inventory inventory = new Inventory();
            int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Owned items query failed.");
            }
            // Prices come after owned purchases because querySkuDetails adds the owned SKUs of the
            // type to its list.
            if (querySkuDetails) {
                response = querySkuDetails(ITEM_TYPE_INAPP, inventory, moreItemSkus);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Item prices query failed.");
                }
            }
            // Subscriptions are skipped, not failed, where unsupported; moreSubsSkus is then
            // ignored.
            if (this.subscriptionsSupported) {
                response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Owned subscriptions query failed.");
                }
                if (querySkuDetails) {
                    response = querySkuDetails(ITEM_TYPE_SUBS, inventory, moreSubsSkus);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        throw new IabException(response, "Subscription prices query failed.");
                    }
                }
            }
            return inventory;
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Inventory query: remote error.");
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Inventory query: bad JSON.");
        }
    }

    void queryInventoryAsync(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus, InventoryCallback callback) {
        // The slot is claimed here and not freed in this method; the new thread gets the helper
        // and a main-looper Handler.
        startAsync("refresh inventory");
        new Thread(new InventoryQueryTask(this, querySkuDetails, moreItemSkus, moreSubsSkus, callback,
                new Handler(Looper.getMainLooper()))).start();
    }

    /**
     * Consumes an in-app purchase so that it can be bought again.
     */
    void consume(Purchase purchase) throws IabException {
        // Only in-app items can be consumed; a subscription is refused with -1010 before the
        // service is called.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new IabException(IABHELPER_INVALID_CONSUMPTION,
                    "Not consumable: " + purchase.getItemType());
        }
        try {
            // The purchase token names what to consume; any non-OK code is thrown with the SKU in
            // the message.
            int response = this.service.consumePurchase(API_VERSION, this.packageName, purchase.getToken());
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Consume failed: " + purchase.getSku());
            }
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Consume: remote error on " + purchase.getSku());
        }
    }

    void consumeAsync(Purchase purchase, ConsumeCallback callback) {
        startAsync("consume");
        // A one-item list for ConsumeTask.
        List purchases = new ArrayList();
        purchases.add(purchase);
        new Thread(new ConsumeTask(this, purchases, callback, new Handler(Looper.getMainLooper()))).start();
    }

    /**
     * Throws IllegalStateException while another operation is running.
     */
    private synchronized void startAsync(String operation) {
        // The message names both operations, e.g. "consume refused: refresh inventory is running."
        if (this.asyncInProgress) {
            throw new IllegalStateException(operation + " refused: " + this.asyncOperation + " is running.");
        }
        this.asyncOperation = operation;
        this.asyncInProgress = true;
    }

    /**
     * Synchronized like startAsync so the flag is seen alike by the main thread and worker
     * threads.
     */
    synchronized void finishAsync() {
        this.asyncOperation = "";
        this.asyncInProgress = false;
    }

    private int queryPurchases(Inventory inventory, String itemType) throws JSONException, RemoteException {
        // Pages through owned items: a null token first, then each reply's token, until it is null
        // or empty.
        String continueToken = null;
        do {
            Bundle ownedItems = this.service.getPurchases(API_VERSION, this.packageName, itemType, continueToken);
            int response = getResponseCode(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            // All three lists must be present; a missing one fails the whole type with -1002.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                return IABHELPER_BAD_RESPONSE;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // Data and signature lists are read by the same index, so entry i of each is one
            // purchase; the item list is only checked for presence.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                inventory.addPurchase(new Purchase(itemType, purchaseDataList.get(i), signatureList.get(i)));
            }
            // getString gives null for an absent key, which ends the loop like an empty token.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Details of the owned SKUs of itemType plus moreSkus; nothing is asked when both are empty.
     */
    private int querySkuDetails(String itemType, Inventory inventory, List moreSkus) throws RemoteException, JSONException {
        // Owned SKUs of the type first, then each extra SKU not yet listed, so none is asked
        // twice; e.g. owned [a] and moreSkus [a, b] give [a, b].
        ArrayList<String> skuList = new ArrayList<String>(inventory.getSkusOfType(itemType));
        if (moreSkus != null) {
            for (Object sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add((String) sku);
                }
            }
        }
        // Nothing to ask, counted as success.
        if (skuList.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skuList);
        Bundle skuDetails = this.service.getSkuDetails(API_VERSION, this.packageName, itemType, querySkus);
        // Without a details list the reply's code is returned, or -1002 when that code says OK,
        // since an OK reply must carry the list.
        if (!skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
            int response = getResponseCode(skuDetails);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        // Each entry is one SKU's JSON; a malformed one throws JSONException up to queryInventory.
        for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * RESPONSE_CODE of a reply; Play leaves it out when the answer is OK.
     */
    private static int getResponseCode(Bundle bundle) {
        // A null bundle also counts as OK.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        // Read as Number so both Integer and Long values are taken.
        return ((Number) code).intValue();
    }

    /**
     * Text "code:name" for Play's codes 0 to 8 and the helper's negative codes; e.g. -1005 gives
     * "-1005:User cancelled" and 42 gives "42:Unknown".
     */
    static String getResponseDescription(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case 1:
                return "1:User Canceled";
            case 2:
                return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case 4:
                return "4:Item Unavailable";
            case 5:
                return "5:Developer Error";
            case 6:
                return "6:Error";
            case 7:
                return "7:Item Already Owned";
            case 8:
                return "8:Item Not Owned";
            case IABHELPER_REMOTE_EXCEPTION:
                return "-1001:Remote exception";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad response received";
            case IABHELPER_SEND_INTENT_FAILED:
                return "-1004:Send intent failed";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return "-1006:Unknown purchase response";
            case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE:
                return "-1009:Subscriptions not available";
            case IABHELPER_INVALID_CONSUMPTION:
                return "-1010:Invalid consumption attempt";
            default:
                return code + ":Unknown";
        }
    }
}
