package com.branora.util;

/**
 * Told when an inventory query has finished; the inventory is null on failure.
 */
public interface QueryInventoryListener {
    /**
     * As IabHelper calls it, the result is a success exactly when the inventory is non-null.
     */
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
