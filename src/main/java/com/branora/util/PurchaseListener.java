package com.branora.util;

/**
 * Told when a purchase flow has finished; the purchase is null on failure.
 */
public interface PurchaseListener {
    /**
     * Called once per flow, from launchPurchaseFlow on an early failure or else from
     * handleActivityResult.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
