/*
 * Connects native code to Unity Ads for one rewarded and one interstitial placement, holding all
 * state in static fields. The host must supply an Activity through setActivity before anything can
 * be shown. Rewarded readiness is cached until a rewarded show clears it. Granted rewards build up
 * in a counter that the native side reads and clears in one call.
 */
package com.branora.extentions;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

public class UnityAdsJNIBridge {
    private static final String TAG = "UnityAdsJNIBridge";
    private static final String rewardedPlacementId = "rewardedVideoZone";
    private static final String interstitialPlacementId = "defaultVideoAndPictureZone";
    private static Activity activity = null;
    /**
     * Goes up by 2 for each setRewardAvailable call and back to 0 on each read.
     */
    private static int rewardAvailable = 0;
    private static boolean rewardedReady = false;

    /**
     * Read-and-clear: after two setRewardAvailable calls this returns 4, and an immediate second
     * call returns 0.
     */
    public static int getRewardCountIfAvailable() {
        int result = rewardAvailable;
        rewardAvailable = 0;
        return result;
    }

    public static boolean isInterstitialReady() {
        return UnityAds.isReady(interstitialPlacementId);
    }

    /**
     * Once the SDK reports ready, the true value is cached and the SDK is not asked again until
     * showRewarded resets the flag.
     */
    public static boolean isRewardedReady() {
        if (!rewardedReady) {
            rewardedReady = UnityAds.isReady(rewardedPlacementId);
        }
        return rewardedReady;
    }

    public static boolean isRewardedZone(String zone) {
        return zone.equals(rewardedPlacementId);
    }

    public static void setActivity(Activity activity) {
        UnityAdsJNIBridge.activity = activity;
    }

    public static void setRewardAvailable() {
        rewardAvailable += 2;
    }

    /**
     * Readiness is checked against the placement passed, and nothing is shown without an activity.
     */
    private static void show(String placementId) {
        if (!UnityAds.isReady(placementId)) {
            return;
        }
        if (activity != null) {
            UnityAds.show(activity, placementId);
        }
    }

    public static void showInterstitial() {
        if (isInterstitialReady()) {
            // The SDK show is run on the activity's UI thread, and show() checks readiness again
            // when it runs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(interstitialPlacementId);
                }
            });
        }
    }

    public static void showRewarded() {
        if (isRewardedReady()) {
            show(rewardedPlacementId);
            // Cleared after each attempt so the next isRewardedReady call asks the SDK again.
            rewardedReady = false;
        }
    }
}
