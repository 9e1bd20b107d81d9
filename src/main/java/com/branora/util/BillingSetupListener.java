package com.branora.util;

/**
 * Told when billing setup has finished, successfully or not.
 */
public interface BillingSetupListener {
    /**
     * Called at once with code 3 when the device has no billing service; otherwise from
     * onServiceConnected.
     */
    void onSetupFinished(BillingResult result);
}
