/*
 * Tests UnityAdsJNIBridge, which shows ads in two zones and holds a reward count that the game
 * collects. The zones shown and the zones marked not ready are kept in static lists on UnityAds.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branora.extentions.UnityAdsJNIBridge;
import com.unity3d.ads.UnityAds;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

    @Before
    public void clear() {
        UnityAds.shown.clear();
        UnityAds.notReady.clear();
        // Reading the reward count resets it to 0, as the 2-then-0 reads below show, so this call
        // drops any reward left by an earlier test.
        UnityAdsJNIBridge.getRewardCountIfAvailable();
    }

    @Test
    public void interstitialIsShownWithoutReward() {
        NativeGame.start();
        UnityAdsJNIBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("defaultVideoAndPictureZone"), UnityAds.shown);
        assertEquals(0, UnityAdsJNIBridge.getRewardCountIfAvailable());
    }

    @Test
    public void completedRewardedVideoGrantsTwoOnce() {
        NativeGame.start();
        UnityAdsJNIBridge.showRewarded();
        assertEquals(List.of("rewardedVideoZone"), UnityAds.shown);
        assertEquals(2, UnityAdsJNIBridge.getRewardCountIfAvailable());
        assertEquals(0, UnityAdsJNIBridge.getRewardCountIfAvailable());
    }

    @Test
    public void rewardedVideoIsShownWhenOnlyItIsReady() {
        NativeGame.start();
        // Only the default zone is marked not ready; the rewarded zone is still expected to show
        // and to grant 2.
        UnityAds.notReady.add("defaultVideoAndPictureZone");
        UnityAdsJNIBridge.showRewarded();
        assertEquals(List.of("rewardedVideoZone"), UnityAds.shown);
        assertEquals(2, UnityAdsJNIBridge.getRewardCountIfAvailable());
    }

    @Test
    public void nothingIsShownBeforeInitialization() throws Exception {
        Field listener = UnityAds.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // Clearing the static listener makes UnityAds look uninitialized, so neither show call may
        // show an ad.
        listener.set(null, null);
        UnityAdsJNIBridge.showInterstitial();
        UnityAdsJNIBridge.showRewarded();
        assertEquals(List.of(), UnityAds.shown);
    }
}
