package com.branora.util;

/**
 * Told when the consumption of an owned product has finished.
 */
public interface ConsumeListener {
    /**
     * The purchase is the one passed to consumeAsync; the result holds the store's code or -1001.
     */
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
