/*
 * Relay for plugin events. Each on* method packs its arguments, together with this listener, into
 * a task object and passes it to AldeLia.runOnGLThread, so the event is handled on that thread and
 * not on the caller's. The static native methods pair one to one with the on* events.
 */
package com.aldelia.plugin;

public class PluginFyberListener {
    /**
     * These are native methods, so their library must be loaded before any of them is called, or
     * the call throws UnsatisfiedLinkError.
     */
    static native void nativeInterstitialDidShow();
    static native void nativeCanShowInterstitial(boolean canShow);
    static native void nativeInterstitialDismiss(String status);
    static native void nativeVirtualCurrencySuccess(double delta, String currencyId, String currencyName, String transactionID);
    static native void nativeVirtualCurrencyFailed(String errorMsg);
    static native void nativeRewardedVideoStatus(int status, String errorMsg);
    static native void nativeRewardedVideoAvailable(boolean available);
    static native void nativeOfferWallFinish(int resultCode);

    public void onInterstitialDidShow() {
        AldeLia.runOnGLThread(new InterstitialDidShowTask(this));
    }

    public void onCanShowInterstitial(boolean canShow) {
        AldeLia.runOnGLThread(new CanShowInterstitialTask(this, canShow));
    }

    public void onInterstitialDismiss(String status) {
        AldeLia.runOnGLThread(new InterstitialDismissTask(this, status));
    }

    public void onVirtualCurrencySuccess(double delta, String currencyId, String currencyName, String transactionID) {
        // All four values are captured in the task unchanged; no conversion happens before the hop
        // to the other thread.
        AldeLia.runOnGLThread(new VirtualCurrencySuccessTask(this, delta, currencyId, currencyName, transactionID));
    }

    public void onVirtualCurrencyFailed(String errorMsg) {
        AldeLia.runOnGLThread(new VirtualCurrencyFailedTask(this, errorMsg));
    }

    public void onRewardedVideoStatus(int status, String msg) {
        AldeLia.runOnGLThread(new RewardedVideoStatusTask(this, status, msg));
    }

    public void onRewardedVideoAvailable(boolean available) {
        AldeLia.runOnGLThread(new RewardedVideoAvailableTask(this, available));
    }

    public void onOfferWallFinish(int resultCode) {
        AldeLia.runOnGLThread(new OfferWallFinishTask(this, resultCode));
    }
}
