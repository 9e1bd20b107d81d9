package com.branora.fishing_deluxe;

/**
 * JNI bridge for in-app purchases between native code and GooglePlayBilling.
 */
public class BillingGooglePlayXBridge {

    /** Tells native code that the product at this index was bought. */
    static native void didPurchaseCompleted(int index);

    /**
     * Native code calls this off the UI thread; the purchase flow starts an activity, so it is
     * posted there.
     */
    public static void purchase(final int index) {
        RussianFishingDeluxe.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RussianFishingDeluxe.mContext.billing.purchase(index);
            }
        });
    }
}
