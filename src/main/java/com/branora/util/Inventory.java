package com.branora.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the store lists as owned, by sku.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        // One entry per sku; a later purchase with the same sku replaces the earlier one.
        purchases.put(purchase.getSku(), purchase);
    }

    /** Null when the sku is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
