package com.branora.fishing_deluxe;

import android.util.Log;

import com.branora.util.IabHelper;
import com.branora.util.Purchase;
import com.branora.util.ConsumeListener;
import com.branora.util.QueryInventoryListener;

import java.lang.ref.WeakReference;

/**
 * In-app billing of the game's products; setup and the first inventory query start on creation.
 */
public class GooglePlayBilling {
    /**
     * handleActivityResult uses this code to tell the store's answer from the activity's own
     * request codes.
     */
    static final int PURCHASE_REQUEST_CODE = 10001;
    /** Sent with every purchase; a purchase that does not carry it is not the app's own. */
    static final String DEVELOPER_PAYLOAD = "com.branora.fishing_deluxe.purchase";

    /**
     * Static, so each new instance replaces the ids and the activity of the one before.
     */
    static String[] productIds;
    /**
     * Weak, so this static field does not keep a finished activity alive.
     */
    static WeakReference<RussianFishingDeluxe> activityRef;

    final IabHelper helper;
    final QueryInventoryListener queryInventoryListener = new InventoryListener(this);
    final ConsumeListener consumeListener = new ConsumeFinishedListener(this);

    GooglePlayBilling(RussianFishingDeluxe activity) {
        activityRef = new WeakReference<>(activity);
        // Native code's purchase indexes refer to this array's order.
        productIds = activity.getResources().getStringArray(R.array.product_ids);
        helper = new IabHelper(activity);
        helper.startSetup(new SetupFinishedListener(this));
    }

    void purchase(int index) {
        // The index must lie within productIds, or ArrayIndexOutOfBoundsException is thrown.
        helper.launchPurchaseFlow(activityRef.get(), productIds[index], PURCHASE_REQUEST_CODE,
                new PurchaseFinishedListener(this), DEVELOPER_PAYLOAD);
    }

    /** The authenticity check: true when the purchase carries the app's developer payload. */
    boolean consumePurchase(Purchase purchase) {
        return DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload());
    }

    void onPurchaseCompleted(int index) {
        // Native code is told on the GL thread, not on the thread that finished the purchase.
        activityRef.get().runOnGLThread(new PurchaseCompletedTask(this, index));
    }

    void logError(String message) {
        Log.e("BillingGooglePlay", "**** Error: " + message);
        activityRef.get().runOnUiThread(new ShowAlertTask(this, message));
    }
}
