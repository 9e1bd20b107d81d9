/*
 * Starts the game under Robolectric and checks that the application class, the activity and each
 * startup service are in place. It then checks that a purchase validation ends with native code
 * told that the purchase was not verified.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.unity3d.ads.UnityAds;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsEachPartGoing() {
        // NativeGame.start() yields the created activity, so onCreate has already run.
        RussianFishingDeluxe activity = NativeGame.start().get();
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof PocketFishingApp);
        assertSame(activity, RussianFishingDeluxe.mContext);
        assertNotNull(RussianFishingDeluxe.mGiftIcon);
        // Play's billing service and the expansion downloader service are bound.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        // UnityAds.initialize in onCreate has to leave the rewarded placement ready.
        assertTrue(UnityAds.isReady("rewardedVideoZone"));
        List<String> receivers = shadowOf(app).getRegisteredReceivers().stream()
                .map(wrapper -> wrapper.broadcastReceiver.getClass().getSimpleName()).collect(Collectors.toList());
        assertTrue(receivers.contains("PushMessageReceiver"));
        assertTrue(receivers.contains("PushRegistrationReceiver"));

        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(activity, "", "", "", "1", "USD", null);
        // Idling the main looper runs the posted validation callback. Afterwards the only native
        // call recorded must be InAppNotVirified.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("InAppNotVirified"), NativeGame.calls);
    }
}
