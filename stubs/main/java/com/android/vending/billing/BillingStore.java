/*
 * Stand-in for the Play Store's billing service (billing, not rebuilt). It answers unpaid: its
 * purchase screen ends cancelled and nothing is owned, unless a test's own call says otherwise
 * (setPaying, own). Tests and the start register it for the billing bind intent.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStore extends IInAppBillingService.Stub {
    public static final String BUY_ACTION = "store.BUY";
    private static final int BILLING_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Context context;
    /** Owned products: sku to purchase data. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private boolean paying;
    private int orders;

    public BillingStore(Context context) {
        this.context = context;
    }

    /** A test's own call: from now on the player pays on the purchase screen. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * A test's own call: the store lists the sku as owned, bought with this developer payload.
     * Returns what the purchase screen answers for that purchase.
     */
    public Intent own(String sku, String developerPayload) {
        JSONObject data;
        try {
            data = new JSONObject().put("orderId", "order." + (++orders))
                    .put("packageName", context.getPackageName()).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload)
                    .put("purchaseToken", "token." + orders + "." + sku);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(sku, data);
        return new Intent().putExtra("RESPONSE_CODE", BILLING_OK).putExtra("INAPP_PURCHASE_DATA", data.toString());
    }

    /** The purchase screen's answer to an intent from getBuyIntent. */
    public ActivityResult answer(Intent buyScreen) {
        if (!paying) {
            return new ActivityResult(Activity.RESULT_CANCELED, null);
        }
        return new ActivityResult(Activity.RESULT_OK,
                own(buyScreen.getStringExtra("sku"), buyScreen.getStringExtra("payload")));
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only "inapp" is supported here. The Play Store also answers OK for "subs".
        return apiVersion >= 3 && "inapp".equals(type) ? BILLING_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Intent screen = new Intent(BUY_ACTION).putExtra("sku", sku).putExtra("payload", developerPayload);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_OK);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_OK);
        // Type and continuation token are ignored, and no INAPP_DATA_SIGNATURE_LIST is returned.
        // The Play Store filters by type and signs each purchase.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned.keySet()));
        ArrayList<String> data = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            data.add(purchase.toString());
        }
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<JSONObject> it = owned.values().iterator(); it.hasNext(); ) {
            if (it.next().optString("purchaseToken").equals(purchaseToken)) {
                it.remove();
                return BILLING_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
