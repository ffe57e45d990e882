/* Stand-in for the Google Play Store's in-app billing service (the service behind the Intent
 * "com.android.vending.billing.InAppBillingService.BIND", package "com.android.vending"), API version 3.
 * It is not declared in the manifest; only a test binds it, with Robolectric:
 *     BillingStandInService service = Robolectric.setupService(BillingStandInService.class);
 *     shadowOf(application).setComponentNameAndServiceForBindService(
 *             new ComponentName("com.android.vending", BillingStandInService.class.getName()), service.onBind(null));
 * State is static (one store per JVM): reset() clears it.
 * - Catalogue: addProduct / addSubscription; getSkuDetails answers the known SKUs of the asked type.
 * - Purchase: getBuyIntent answers RESPONSE_CODE 4 for an unknown SKU, 7 while the SKU is owned, else 0
 *   with a PendingIntent (action com.android.vending.billing.PURCHASE) for a purchase screen that no
 *   activity serves. Robolectric does not run it, so the screen's answer to the last buy request is
 *   built by resultCode() / resultData(): unpaid (RESULT_CANCELED, RESPONSE_CODE 1) unless the test
 *   called markPaid(sku) for that SKU; paid: RESULT_OK, RESPONSE_CODE 0, INAPP_PURCHASE_DATA (orderId
 *   "GPA." + digits, packageName, productId, purchaseTime, purchaseState 0, developerPayload as given,
 *   purchaseToken) and an empty INAPP_DATA_SIGNATURE; the purchase is then owned until consumed.
 *   The test hands the answer to the activity that started the purchase screen:
 *     shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
 *             BillingStandInService.resultCode(), BillingStandInService.resultData());
 * - getPurchases lists the owned, unconsumed purchases of a type (one page); consumePurchase removes one
 *   (RESPONSE 8 for an unknown token). */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-process Play billing service with a test-set catalogue; nothing is paid unless a test says so.
 */
public class BillingStandInService extends Service {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Map<String, Product> catalogue = new LinkedHashMap<String, Product>();
    private static final Set<String> paidSkus = new HashSet<String>();
    private static final List<OwnedPurchase> owned = new ArrayList<OwnedPurchase>();
    private static BuyRequest lastRequest;
    private static long orderCount;

    private final IInAppBillingService.Stub binder = new BillingBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public static synchronized void reset() {
        catalogue.clear();
        paidSkus.clear();
        owned.clear();
        lastRequest = null;
    }

    /**
     * An in-app product; priceMicros is the price in millionths (4.99 = 4990000), price its display
     * text.
     */
    public static synchronized void addProduct(String sku, long priceMicros, String price, String title) {
        catalogue.put(sku, new Product("inapp", sku, priceMicros, price, title));
    }

    public static synchronized void addSubscription(String sku, long priceMicros, String price, String title) {
        catalogue.put(sku, new Product("subs", sku, priceMicros, price, title));
    }

    /**
     * The user pays for the next purchase of the SKU whose answer is built (one purchase per call).
     */
    public static synchronized void markPaid(String sku) {
        paidSkus.add(sku);
    }

    /**
     * The purchase screen's activity result code for the last buy request: Activity.RESULT_OK when
     * paid, else Activity.RESULT_CANCELED.
     */
    public static synchronized int resultCode() {
        return finishLastRequest().resultCode;
    }

    /**
     * The purchase screen's result Intent for the last buy request.
     */
    public static synchronized Intent resultData() {
        return new Intent(finishLastRequest().data);
    }

    /**
     * Decides the last buy request once: paid when its SKU is marked paid (the mark is used up and the
     * purchase becomes owned), else cancelled.
     */
    private static BuyRequest finishLastRequest() {
        if (lastRequest == null) {
            throw new IllegalStateException("no purchase screen was opened");
        }
        BuyRequest request = lastRequest;
        if (request.data != null) {
            return request;
        }
        Intent data = new Intent();
        if (paidSkus.remove(request.sku)) {
            OwnedPurchase purchase = new OwnedPurchase(request.type, request.sku, UUID.randomUUID().toString());
            try {
                JSONObject json = new JSONObject();
                json.put("orderId", "GPA." + (1000000000000L + ++orderCount));
                json.put("packageName", request.packageName);
                json.put("productId", request.sku);
                json.put("purchaseTime", System.currentTimeMillis());
                json.put("purchaseState", 0);
                json.put("developerPayload", request.developerPayload);
                json.put("purchaseToken", purchase.token);
                purchase.json = json.toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
            data.putExtra("RESPONSE_CODE", RESULT_OK);
            data.putExtra("INAPP_PURCHASE_DATA", purchase.json);
            // Always empty here, whereas the Play Store answers a signature of the purchase data.
            data.putExtra("INAPP_DATA_SIGNATURE", "");
            request.resultCode = Activity.RESULT_OK;
        } else {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            request.resultCode = Activity.RESULT_CANCELED;
        }
        request.data = data;
        return request;
    }

    private static synchronized Bundle skuDetails(String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String sku : skus) {
                Product product = catalogue.get(sku);
                if (product == null || !product.type.equals(type)) {
                    continue;
                }
                // The details hold no price_currency_code or description, unlike the Play Store's
                // answer.
                JSONObject json = new JSONObject();
                json.put("productId", product.sku);
                json.put("type", product.type);
                json.put("price", product.price);
                json.put("price_amount_micros", product.priceMicros);
                json.put("title", product.title);
                details.add(json.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    /**
     * Opens a buy request; its answer is built later by resultCode()/resultData().
     */
    private static synchronized int startPurchase(String packageName, String sku, String type, String developerPayload) {
        Product product = catalogue.get(sku);
        if (product == null || !product.type.equals(type)) {
            return RESULT_ITEM_UNAVAILABLE;
        }
        for (OwnedPurchase purchase : owned) {
            if (purchase.sku.equals(sku)) {
                return RESULT_ITEM_ALREADY_OWNED;
            }
        }
        lastRequest = new BuyRequest(packageName, sku, type, developerPayload);
        return RESULT_OK;
    }

    private static synchronized Bundle purchases(String type) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> dataList = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (OwnedPurchase purchase : owned) {
            if (purchase.type.equals(type)) {
                skus.add(purchase.sku);
                dataList.add(purchase.json);
                signatures.add("");
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    private static synchronized int consume(String purchaseToken) {
        Iterator<OwnedPurchase> it = owned.iterator();
        while (it.hasNext()) {
            if (it.next().token.equals(purchaseToken)) {
                it.remove();
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    private final class BillingBinder extends IInAppBillingService.Stub {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            boolean known = "inapp".equals(type) || "subs".equals(type);
            return apiVersion >= 3 && known ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            return skuDetails(type, skusBundle);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle reply = new Bundle();
            int response = startPurchase(packageName, sku, type, developerPayload);
            reply.putInt("RESPONSE_CODE", response);
            if (response == RESULT_OK) {
                Intent screen = new Intent("com.android.vending.billing.PURCHASE");
                screen.setPackage("com.android.vending");
                reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(BillingStandInService.this, 0, screen,
                        PendingIntent.FLAG_IMMUTABLE));
            }
            return reply;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return purchases(type);
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return consume(purchaseToken);
        }
    }

    private static final class Product {
        final String type;
        final String sku;
        final long priceMicros;
        final String price;
        final String title;

        Product(String type, String sku, long priceMicros, String price, String title) {
            this.type = type;
            this.sku = sku;
            this.priceMicros = priceMicros;
            this.price = price;
            this.title = title;
        }
    }

    private static final class OwnedPurchase {
        final String type;
        final String sku;
        final String token;
        String json;

        OwnedPurchase(String type, String sku, String token) {
            this.type = type;
            this.sku = sku;
            this.token = token;
        }
    }

    private static final class BuyRequest {
        final String packageName;
        final String sku;
        final String type;
        final String developerPayload;
        int resultCode;
        Intent data;

        BuyRequest(String packageName, String sku, String type, String developerPayload) {
            this.packageName = packageName;
            this.sku = sku;
            this.type = type;
            this.developerPayload = developerPayload;
        }
    }
}
