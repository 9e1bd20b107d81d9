/*
 * Drives Google Play billing against an in-memory BillingStore. BillingGooglePlayXBridge.purchase
 * opens the store's buy screen, and the screen's result comes back through onActivityResult. A
 * valid purchase is then consumed and credited through a didPurchaseCompleted native call. Errors
 * show up as the latest alert dialog, read after the main looper runs.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.BillingStore;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * A purchase carrying any other developer payload is expected to be rejected as not the app's
     * own.
     */
    private static final String PAYLOAD = GooglePlayBilling.DEVELOPER_PAYLOAD;

    private static String alert() {
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Starts a purchase of product 0, and answers the store's screen with this result. */
    private static void purchaseAnswered(RussianFishingDeluxe activity, Intent result) {
        BillingGooglePlayXBridge.purchase(0);
        // Takes the buy screen off the activity's started queue and answers it by hand, so the
        // given result is used instead of the store's own answer.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).callOnActivityResult(GooglePlayBilling.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, result);
    }

    @Test
    public void startCreditsOneOwnedProductOfTheApp() {
        BillingStore store = new BillingStore(RuntimeEnvironment.getApplication());
        store.own("product_placeholder_0", "someone else's");
        store.own("product_placeholder_1", PAYLOAD);
        store.own("product_placeholder_2", PAYLOAD);
        NativeGame.start(store);
        // Products 1 and 2 both carry the app's payload, yet only product 1 is expected to be
        // credited; it comes first in the store's insertion order. Product 0 is skipped because of
        // its foreign payload.
        assertEquals(List.of("didPurchaseCompleted 1"), NativeGame.calls);
    }

    @Test
    public void paidPurchaseIsConsumedAndCredited() {
        RussianFishingDeluxe activity = NativeGame.start().get();
        // With paying on, the store's buy screen answers RESULT_OK with a newly owned purchase
        // instead of cancelling.
        NativeGame.store.setPaying(true);
        BillingGooglePlayXBridge.purchase(2);
        assertEquals(List.of("store.BUY for request 10001"), NativeGame.answerScreens(activity));
        assertEquals(List.of("didPurchaseCompleted 2"), NativeGame.calls);
        // The credited purchase must have been consumed, so the store no longer lists it as owned.
        assertTrue(NativeGame.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void cancelledPurchaseDoesNothing() {
        RussianFishingDeluxe activity = NativeGame.start().get();
        BillingGooglePlayXBridge.purchase(0);
        // The store is not paying, so its screen answers cancelled; no credit and no alert are
        // expected.
        NativeGame.answerScreens(activity);
        assertEquals(List.of(), NativeGame.calls);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void purchaseWithAnotherPayloadFailsAuthenticity() {
        RussianFishingDeluxe activity = NativeGame.start().get();
        purchaseAnswered(activity, NativeGame.store.own("product_placeholder_0", "forged"));
        assertEquals("Error purchasing. Authenticity verification failed.", alert());
        assertEquals(List.of(), NativeGame.calls);
        assertEquals(1, NativeGame.store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
    }

    @Test
    public void errorsShowTheirAlert() {
        NativeGame.start(null);
        assertTrue(alert().startsWith("Problem setting up in-app billing:"));

        // This store's getPurchases returns response code 6 with no item lists, which makes the
        // inventory query fail at start.
        NativeGame.start(new BillingStore(RuntimeEnvironment.getApplication()) {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle failed = new Bundle();
                failed.putInt("RESPONSE_CODE", 6);
                return failed;
            }
        });
        assertTrue(alert().startsWith("Failed to query inventory:"));

        RussianFishingDeluxe activity = NativeGame.start().get();
        // The token matches no owned purchase, so consumePurchase answers item not owned and
        // consuming fails.
        purchaseAnswered(activity, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"product_placeholder_0\",\"purchaseToken\":\"unknown\",\"developerPayload\":\"" + PAYLOAD + "\"}"));
        assertTrue(alert().startsWith("Error while consuming:"));

        // A non-zero response code in the screen's result counts as a purchase error.
        purchaseAnswered(activity, new Intent().putExtra("RESPONSE_CODE", 7));
        assertTrue(alert().startsWith("Error purchasing:"));
        assertEquals(List.of(), NativeGame.calls);
    }
}
