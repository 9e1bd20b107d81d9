/*
 * Wraps the Play Store's in-app billing service, version 3, for products of the in-app type.
 * startSetup binds the service and stores it in a field that the inventory, consume and purchase
 * calls use later, so those calls belong after setup has reported success. A purchase starts the
 * store's screen and remembers its request code and listener until handleActivityResult receives
 * the matching result. Every failure reaches the listener as a BillingResult rather than being
 * thrown. The result carries the store's code when there is one and a negative helper code
 * otherwise.
 */
package com.branora.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Talks to the Play Store's billing service (in-app billing v3). Setup waits for the service to
 * bind; after that the store's calls answer in process, so each listener is told before the call
 * returns.
 */
public class IabHelper {
    /**
     * Codes 0 and 3 are store response codes. The negative codes belong to the helper, and store
     * codes are not negative, so the two sets never overlap.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final String TAG = "IabHelper";
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private IInAppBillingService service;
    /**
     * requestCode and purchaseListener describe the one purchase flow in progress; launching a new
     * flow replaces both.
     */
    private int requestCode;
    private PurchaseListener purchaseListener;

    public IabHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to the activity it
        // was made with.
        this.context = context.getApplicationContext();
    }

    /** Binds the store's billing service; without one on the device, setup fails at once. */
    public void startSetup(final BillingSetupListener listener) {
        // The intent names the store's package explicitly, so only the store's own service can
        // match it.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // With no matching service, setup fails with code 3 before any bind, and service stays
        // null.
        if (context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
            return;
        }
        context.bindService(serviceIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The service field is set before the support check, so it stays set even when
                // version 3 is reported as unsupported.
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    // Any non-zero answer becomes the result code unchanged, so the listener sees
                    // the store's own reason.
                    int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                    listener.onSetupFinished(new BillingResult(response,
                            response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported."));
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, launchPurchaseFlow reports billing as unavailable instead of
                // using the old binding.
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        Inventory inventory = new Inventory();
        BillingResult result;
        try {
            Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = owned.getInt("RESPONSE_CODE");
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            // Example: code 0 with no data list becomes IABHELPER_BAD_RESPONSE (-1002), while a
            // non-zero store code such as 7 passes through unchanged. In both cases the listener
            // gets a null inventory.
            if (response != BILLING_RESPONSE_RESULT_OK || data == null) {
                result = new BillingResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_BAD_RESPONSE : response,
                        "Error refreshing inventory (querying owned items).");
                inventory = null;
            } else {
                // When a sku appears twice, the later purchase wins, because Inventory keys by
                // sku. A single entry that fails to parse fails the whole query through the
                // JSONException catch.
                for (String purchaseData : data) {
                    inventory.addPurchase(new Purchase(purchaseData));
                }
                result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
            }
        } catch (RemoteException e) {
            result = new BillingResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
            inventory = null;
        } catch (JSONException e) {
            result = new BillingResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
            inventory = null;
        }
        listener.onQueryInventoryFinished(result, inventory);
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        BillingResult result;
        try {
            // Consumption is keyed by the purchase token. The store's code goes into the result
            // unchanged, and the message names the sku.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
            result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                    ? "Successful consume of sku " + purchase.getSku()
                    : "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            result = new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while consuming sku " + purchase.getSku());
        }
        listener.onConsumeFinished(purchase, result);
    }

    /**
     * Starts the store's purchase screen; its answer comes back through handleActivityResult with
     * the same request code.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener,
            String developerPayload) {
        // Without a bound service, the listener is told immediately with code 3 and a null
        // purchase, and no screen opens.
        if (service == null) {
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."), null);
            return;
        }
        try {
            // The developer payload goes with the buy request and comes back inside the purchase
            // data.
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
            int response = buy.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
            // The request code and listener are stored only once a buy intent exists, just before
            // the screen starts. An error before this point leaves any earlier flow's state
            // untouched.
            this.requestCode = requestCode;
            purchaseListener = listener;
            // The screen's answer arrives in the activity's onActivityResult, which has to pass it
            // on to handleActivityResult with the same request code.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        } catch (IntentSender.SendIntentException e) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_SEND_INTENT_FAILED,
                    "Failed to send intent."), null);
        }
    }

    /** True when the result belongs to the purchase flow, which it then finishes. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any launch the listener is null, so a matching request code alone does not claim
        // a result.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        // The listener is cleared before it runs, so a flow finishes only once, and a repeated
        // result with the same code returns false.
        purchaseListener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        } else if (data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
            // A missing RESPONSE_CODE extra counts as success. Any other value, for example 7, is
            // reported as it is, with a null purchase.
            listener.onPurchaseFinished(new BillingResult(data.getIntExtra("RESPONSE_CODE", 0),
                    "Problem purchasing item."), null);
        } else {
            try {
                // Success also requires the purchase data to parse; otherwise the listener gets
                // IABHELPER_BAD_RESPONSE.
                listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                        new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")));
            } catch (JSONException e) {
                Log.e(TAG, "Failed to parse purchase data.", e);
                listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE,
                        "Failed to parse purchase data."), null);
            }
        }
        // Returns true for every outcome once the flow has matched, failures included, so the
        // caller does no further handling.
        return true;
    }
}
