/*
 * Bridge that exposes interstitials, rewarded videos, the offer wall and virtual-currency queries.
 * Requests are posted to the main thread, ready ads are launched with startActivityForResult under
 * the request codes declared here, and onActivityResult forwards each outcome to the
 * PluginFyberListener created in the constructor. The show methods launch the cached intents in
 * the package-visible fields only when those fields are non-null, so a request has to complete
 * before a show. configure starts the session, sets the static debug flag and registers this
 * instance with AldeLia.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PluginFyber implements InterfaceAds, PluginListener {
    private static final String TAG = "PluginFyber";
    /**
     * Static, so setDebug on any instance turns LogD output on or off for all instances.
     */
    private static boolean mDebug = false;

    /**
     * Distinct codes that let onActivityResult tell the three launched activities apart; FyberUnit
     * compares against them too.
     */
    public static final int INTERSTITIAL_REQUEST_CODE = 879511;
    public static final int OFFERWALL_REQUEST_CODE = 879510;
    public static final int REWARDED_VIDEO_REQUEST_CODE = 879512;

    /**
     * Status values sent to the native side with onRewardedVideoStatus; onActivityResult chooses
     * among FINISHED, ERROR and ABORTED.
     */
    public static final int FYB_REWARDED_VIDEO_STARTED = 1;
    public static final int FYB_REWARDED_VIDEO_FINISHED = 2;
    public static final int FYB_REWARDED_VIDEO_ERROR = 3;
    public static final int FYB_REWARDED_VIDEO_ABORTED = 4;

    private Context mContext = null;
    Intent mRewardedVideoActivity = null;
    Intent mInterstitialActivity = null;
    PluginFyberListener mListener = null;
    boolean enabledToast = true;

    protected static void LogD(String msg) {
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Unlike LogD, this logs whatever the debug flag is set to.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    /**
     * The context passed to the constructor must be an Activity, or this cast throws.
     */
    final Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * The placement argument is not passed on; the listener and task both receive this instance,
     * and the task runs on the main thread.
     */
    public void requestInterstitial(String placement) {
        InterstitialRequestListener listener = new InterstitialRequestListener(this);
        AldeLia.runOnMainThread(new RequestInterstitialTask(this, listener));
    }

    public void showInterstitial() {
        // Without a prior successful request the intent is null, so nothing launches and only a
        // debug message is written.
        if (mInterstitialActivity != null) {
            this.getActivity().startActivityForResult(mInterstitialActivity, INTERSTITIAL_REQUEST_CODE);
        } else {
            LogD("call 'requestInterstitial' first");
        }
    }

    public void requestRewardedVideo(String placement) {
        try {
            // The previous intent is cleared first, so showRewardedVideo cannot launch an old ad
            // while the new request is pending.
            mRewardedVideoActivity = null;
            RewardedVideoRequestListener listener = new RewardedVideoRequestListener(this);
            AldeLia.runOnMainThread(new RequestRewardedVideoTask(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardedVideo() {
        if (mRewardedVideoActivity != null) {
            this.getActivity().startActivityForResult(mRewardedVideoActivity, REWARDED_VIDEO_REQUEST_CODE);
        } else {
            LogD("call 'requestRewardedVideo' first");
        }
    }


    public void showOfferWall() {
        // Each call builds a new requester with a fresh listener bound to this instance, and the
        // request uses mContext.
        OfferWallRequester.create(new OfferWallListener(this))
                .closeOnRedirect(false)
                .request(mContext);
    }

    @Override
    public String getSDKVersion() {
        // Both version strings are fixed values and are not read from the SDK.
        return "8.0.0";
    }

    @Override
    public String getPluginVersion() {
        return "1.0";
    }

    @Override
    public void showAds(Hashtable info) {
    }

    @Override
    public void hideAds(Hashtable info) {
    }

    public void configure(JSON json) {
        // A null configuration is only logged, and the listener is then never registered with
        // AldeLia.
        if (json == null) {
            Log.e(TAG, "Fyber java no configuration.");
        } else {
            // Debug is set first so the LogD in the catch below follows the configured flag. This
            // call sits outside the try, so an exception from it reaches the caller.
            setDebug(json.get("debug").getBooleanValue());

            try {
                Map<String, String> params = new HashMap<>();
                params.put("framework", "aldelia");
                params.put("plugin_version", json.get("version").getStringValue());

                Fyber builder = Fyber.with(json.get("appid").getStringValue(), getActivity())
                        .withParameters(params)
                        .withSecurityToken(json.get("token").getStringValue());
                String userId = json.get("user_id").getStringValue();
                if (userId != null && userId.length() > 0) {
                    builder = builder.withUserId(userId);
                }

                Fyber.Settings settings = builder.start();
                enabledToast = json.get("toast").getBooleanValue();
                settings.notifyUserOnCompletion(enabledToast);
                settings.notifyUserOnReward(enabledToast);
            } catch (RuntimeException e) {
                // Setup failures are logged only in debug mode; otherwise they pass silently.
                LogD(e.getLocalizedMessage());
            }

            // Registration sits outside the try, so it happens even when the session setup failed.
            AldeLia.addListener(this);
        }

    }

    protected VirtualCurrencyCallback createVirtualCurrencyCallback() {
        return new PluginVirtualCurrencyCallback(this);
    }

    /**
     * With a null or empty id, no forCurrencyId filter is applied; otherwise the request is
     * limited to that currency. The results reach the callback from createVirtualCurrencyCallback.
     */
    public void requestDeltaOfCoins(String currencyId) {
        LogD("request delta of coins with currentcy id " + currencyId);
        VirtualCurrencyRequester virtualCurrencyRequester = VirtualCurrencyRequester.create(createVirtualCurrencyCallback());
        if (currencyId != null && currencyId.length() > 0)
            virtualCurrencyRequester = virtualCurrencyRequester.forCurrencyId(currencyId);
        virtualCurrencyRequester.request(mContext);
    }

    @Override
    public void setDebug(boolean dbg) {
        mDebug = dbg;
    }

    @Override
    public void init(Hashtable info) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LogD("onActivityResult");
        if (requestCode == OFFERWALL_REQUEST_CODE) {
            LogD("onActivityResult OFFERWALL_REQUEST_CODE" + requestCode + " " + resultCode);
            // The raw result code from the offer wall activity is passed through unchanged.
            mListener.onOfferWallFinish(resultCode);
        } else if (requestCode == INTERSTITIAL_REQUEST_CODE) {
            LogD("onActivityResult INTERSTITIAL_REQUEST_CODE" + requestCode + " " + resultCode);
            // When data is null the status is null, and String.valueOf then sends the text "null"
            // to the listener.
            InterstitialAdCloseReason status = data == null ? null : (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
            mListener.onInterstitialDismiss(String.valueOf(status));
        } else if (resultCode == Activity.RESULT_OK &&
                requestCode == REWARDED_VIDEO_REQUEST_CODE) {
            LogD("onActivityResult REWARDED_VIDEO_REQUEST_CODE" + requestCode + " " + resultCode);
            String status = data.getStringExtra("ENGAGEMENT_STATUS");
            int st = FYB_REWARDED_VIDEO_ERROR;
            if (status.equals("CLOSE_FINISHED")) {
                st = FYB_REWARDED_VIDEO_FINISHED;
            } else if (status.equals("CLOSE_ABORTED")) {
                st = FYB_REWARDED_VIDEO_ABORTED;
            }
            // Both the mapped code and the raw text are forwarded; for example, "CLOSE_ABORTED" is
            // sent as (4, "CLOSE_ABORTED").
            mListener.onRewardedVideoStatus(st, status);
        }
        return false;
    }

    /**
     * The context is kept for launching activities, and one listener is created per instance and
     * used for every result.
     */
    public PluginFyber(Context context) {
        mContext = context;
        mListener = new PluginFyberListener();
    }
}
