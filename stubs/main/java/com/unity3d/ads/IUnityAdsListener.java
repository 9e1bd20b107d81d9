/*
 * Stand-in for the Unity Ads SDK (ads, not rebuilt): hears when an ad starts and finishes.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
