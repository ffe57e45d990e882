/*
 * Parses one product-details JSON record in the constructor and exposes its id, display price,
 * title and micros amount read-only.
 */
package com.google.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product as Play describes it; the amount is in millionths of the currency unit.
 */
public final class SkuDetails {
    private final String sku;
    private final String price;
    private final long amount;
    private final String title;

    SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject json = new JSONObject(jsonSkuDetails);
        this.sku = json.optString("productId");
        this.price = json.optString("price");
        // optLong gives 0 when the key is missing or not a number; for example 990000 micros is
        // 0.99 of the currency.
        this.amount = json.optLong("price_amount_micros");
        this.title = json.optString("title");
    }

    public String getSku() {
        return this.sku;
    }

    public String getPrice() {
        return this.price;
    }

    public long getAmount() {
        return this.amount;
    }

    public String getTitle() {
        return this.title;
    }
}
