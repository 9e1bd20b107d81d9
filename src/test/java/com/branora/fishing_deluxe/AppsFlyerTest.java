/*
 * Checks how the game passes data to AppsFlyer. Tracked events land in the library's in-memory
 * event list. The outcome of a purchase validation reaches the native side as a single call, read
 * from NativeGame.calls after the main looper has run.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
    private RussianFishingDeluxe activity;

    @Before
    public void start() {
        activity = NativeGame.start().get();
    }

    @Test
    public void eventIsSentWithItsValue() {
        RussianFishingDeluxe.trackAdjustEvent("100", "level_up");
        assertTrue(AppsFlyerLib.getInstance().events.contains("level_up {value=100}"));
    }

    @Test
    public void validationAsTheTaskAsksIsNotVerified() {
        RussianFishingDeluxe.validateInApp(0.99, "af_purchase", "USD", "player1");
        // The validation outcome reaches the native side only through posted work, so the main
        // looper is idled before the calls are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("InAppNotVirified"), NativeGame.calls);
    }

    @Test
    public void verifiedAnswerReachesNative() {
        new InAppValidationListener(activity).onValidateInApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("InAppVirified"), NativeGame.calls);
    }
}
