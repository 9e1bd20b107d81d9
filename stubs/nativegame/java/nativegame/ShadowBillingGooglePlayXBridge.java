/*
 * Stand-in for the native game core (not rebuilt): the billing bridge's native method, recorded
 * in NativeGame.calls.
 */
package nativegame;

import com.branora.fishing_deluxe.BillingGooglePlayXBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BillingGooglePlayXBridge.class)
public class ShadowBillingGooglePlayXBridge {

    @Implementation
    protected static void didPurchaseCompleted(int index) {
        NativeGame.record("didPurchaseCompleted", index);
    }
}
