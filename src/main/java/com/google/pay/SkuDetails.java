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
        JSONObject o = new JSONObject(jsonSkuDetails);
        this.sku = o.optString("productId");
        this.price = o.optString("price");
        this.amount = o.optLong("price_amount_micros");
        this.title = o.optString("title");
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
