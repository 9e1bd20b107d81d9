/*
 * Stand-in for the Unity Ads SDK (ads, not rebuilt): once initialized every placement is ready
 * but those a test's own call puts in notReady, and showing one reports its start and a completed
 * finish to the listener.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    /** The placements shown so far. */
    public static final List<String> shown = new ArrayList<>();
    /** The placements that have no ad to show. */
    public static final Set<String> notReady = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return listener != null && !notReady.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        shown.add(placementId);
        listener.onUnityAdsStart(placementId);
        // Finishes COMPLETED at once; Unity Ads may later report SKIPPED or ERROR.
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
