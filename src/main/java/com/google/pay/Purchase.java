/*
 * Parses a Play purchase record once in the constructor: the raw JSON and signature are kept as
 * given, and product id, developer payload and purchase token are read out for the getters.
 */
package com.google.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as Play reports it: the purchase data JSON and its signature.
 */
public final class Purchase {
    private final String itemType;
    private final String sku;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final String signature;

    Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        // Invalid JSON throws JSONException, which PayManager.consume reports as onError(10006);
        // optString turns a missing key into an empty string, not null.
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.optString("productId");
        this.developerPayload = json.optString("developerPayload");
        this.token = json.optString("purchaseToken");
        this.signature = signature;
    }

    public String getItemType() {
        return this.itemType;
    }

    public String getSku() {
        return this.sku;
    }

    public String getDeveloperPayload() {
        return this.developerPayload;
    }

    String getToken() {
        return this.token;
    }

    public String getOriginalJson() {
        return this.originalJson;
    }

    public String getSignature() {
        return this.signature;
    }
}
