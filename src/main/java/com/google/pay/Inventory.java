/*
 * Holds query results in two HashMaps keyed by SKU, one of SkuDetails and one of Purchase. Adding
 * an entry whose SKU is already present replaces the earlier entry. getSkusOfType scans the stored
 * purchases and returns the SKUs whose item type equals the argument, in the map's iteration
 * order.
 */
package com.google.pay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    Map skuDetails = new HashMap();
    Map purchases = new HashMap();

    Inventory() {
    }

    final List getSkusOfType(String itemType) {
        ArrayList skus = new ArrayList();
        for (Purchase purchase : (Collection<Purchase>) this.purchases.values()) {
            if (purchase.getItemType().equals(itemType)) {
                skus.add(purchase.getSku());
            }
        }
        return skus;
    }

    final void addSkuDetails(SkuDetails details) {
        this.skuDetails.put(details.getSku(), details);
    }

    final void addPurchase(Purchase purchase) {
        this.purchases.put(purchase.getSku(), purchase);
    }
}
