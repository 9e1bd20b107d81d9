/*
 * Stand-in for the native game core (C++ on cocos2d-x, not rebuilt): the activity's native
 * methods. Each call is recorded in NativeGame.calls; the gift availability answer is set by a
 * test or the start.
 */
package nativegame;

import com.branora.fishing_deluxe.RussianFishingDeluxe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(RussianFishingDeluxe.class)
public class ShadowRussianFishingDeluxe extends ShadowActivity {
    /** What native_RequestGiftAvaible answers. */
    public static boolean giftAvailable;

    @Implementation
    protected static void native_RequestGiftAccepted(int table, int id) {
        NativeGame.record("native_RequestGiftAccepted", table, id);
    }

    @Implementation
    protected static boolean native_RequestGiftAvaible(int table, int id, int count) {
        NativeGame.record("native_RequestGiftAvaible", table, id, count);
        return giftAvailable;
    }

    @Implementation
    protected static void native_RequestGiftSent(int table, int id) {
        NativeGame.record("native_RequestGiftSent", table, id);
    }

    @Implementation
    protected static void native_ReportSignInState(boolean signedIn, boolean inProgress) {
        NativeGame.record("native_ReportSignInState", signedIn, inProgress);
    }

    @Implementation
    protected static void InAppVirified() {
        NativeGame.record("InAppVirified");
    }

    @Implementation
    protected static void InAppNotVirified() {
        NativeGame.record("InAppNotVirified");
    }
}
