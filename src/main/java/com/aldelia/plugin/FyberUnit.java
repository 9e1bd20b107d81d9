/*
 * Ad unit that starts the SDK session from a JSON configuration and plays interstitial or rewarded
 * ads in the hosting Activity, then reports results through the notify methods it inherits.
 * configure has to run first: it builds the session from app id, security token and an optional
 * user id, and it stores the toast flag that playRewarded reads later. play sends each call to one
 * of two requesters based on the placement name. Results come back through onActivityResult, which
 * tells them apart using the request codes declared in PluginFyber.
 */
package com.aldelia.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.aldelia.reflect.AdActionType;

import java.util.HashMap;
import java.util.Map;

public class FyberUnit extends AbstractAdUnit {

    public static final String TAG = "Fyber";

    /**
     * Starts as true, so if configure never runs, or fails before reading "toast", rewarded
     * requests still ask for completion notifications.
     */
    private boolean enabledToast = true;

    public FyberUnit(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public void configure(JSON json) {
        // Any RuntimeException in the setup is logged and swallowed, and that includes a
        // ClassCastException when the context is not an Activity. The later steps are then
        // skipped, so enabledToast keeps its previous value.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("framework", "aldelia");
            params.put("plugin_version", json.get("version").getStringValue());

            Fyber builder = Fyber.with(json.get("appid").getStringValue(), (Activity) _context)
                    .withParameters(params)
                    .withSecurityToken(json.get("token").getStringValue());
            String userId = json.get("user_id").getStringValue();
            // A null or empty user id leaves the builder without one; only a non-empty value is
            // attached.
            if (userId != null && userId.length() > 0) {
                builder = builder.withUserId(userId);
            }

            Fyber.Settings settings = builder.start();
            // The flag is read only after start() succeeds, and one value drives both the
            // completion and the reward notifications.
            enabledToast = json.get("toast").getBooleanValue();
            settings.notifyUserOnCompletion(enabledToast);
            settings.notifyUserOnReward(enabledToast);
        } catch (RuntimeException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    protected void playInterstitial() {
        // Each call builds a fresh listener bound to this unit and a fresh requester, so no
        // request state carries over between plays.
        InterstitialRequester.create(new FyberInterstitialListener(this)).request((Activity) _context);
    }

    protected void playRewarded() {
        FyberRewardedVideoListener listener = new FyberRewardedVideoListener(this);
        // A currency requester is attached to the video request so the reward can be queried
        // through the callback from createVirtualCurrencyCallback.
        VirtualCurrencyRequester virtualCurrencyRequester = VirtualCurrencyRequester.create(createVirtualCurrencyCallback());

        RewardedVideoRequester.create(listener)
                .withVirtualCurrencyRequester(virtualCurrencyRequester)
                .notifyUserOnCompletion(enabledToast)
                .request((Activity) _context);
    }

    /**
     * Factory for the currency callback, kept separate so a subclass can supply a different
     * callback.
     */
    protected VirtualCurrencyCallback createVirtualCurrencyCallback() {
        return new FyberVirtualCurrencyCallback(this);
    }

    @Override
    public boolean available(String placement) {
        // Reports every placement as available, whatever its name.
        return true;
    }

    @Override
    public boolean play(String placement, JSON json) {
        // The match ignores case, so "rewarded" plays a rewarded video and any other name, such as
        // "BANNER", plays an interstitial. The json argument is not read, and true is returned
        // once a request has been issued.
        if (placement.equalsIgnoreCase("REWARDED")) {
            playRewarded();
        } else {
            playInterstitial();
        }
        return true;
    }

    @Override
    public void play() {
        // The argument-free form is treated as an interstitial placement with no extra JSON.
        play("INTERSTITIAL", null);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Activity result.");
        // The request codes are shared with PluginFyber; an offer wall result is only logged here.
        if (requestCode == PluginFyber.OFFERWALL_REQUEST_CODE) {
            Log.d(TAG, "onActivityResult OFFERWALL_REQUEST_CODE" + requestCode + " " + resultCode);
        } else if (requestCode == PluginFyber.INTERSTITIAL_REQUEST_CODE) {
            Log.d(TAG, "onActivityResult INTERSTITIAL_REQUEST_CODE" + requestCode + " " + resultCode);
            InterstitialAdCloseReason status = data == null ? null : (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
            // Every interstitial result is reported as AD_ENDED, whatever the result code or close
            // reason.
            notifyPlayAdResult("INTERSTITIAL", AdActionType.AD_ENDED, null);
        } else if (resultCode == Activity.RESULT_OK &&
                requestCode == PluginFyber.REWARDED_VIDEO_REQUEST_CODE) {
            // This branch runs only when the rewarded-video result is RESULT_OK; any other result
            // code for that request produces no notification.
            Log.d(TAG, "onActivityResult REWARDED_VIDEO_REQUEST_CODE" + requestCode + " " + resultCode);
            String status = data.getStringExtra("ENGAGEMENT_STATUS");
            // Any status other than the two checked below keeps the ERROR value. "CLOSE_FINISHED"
            // becomes FINISHED and "CLOSE_ABORTED" becomes ABORTED.
            int st = PluginFyber.FYB_REWARDED_VIDEO_ERROR;
            if (status.equals("CLOSE_FINISHED")) {
                st = PluginFyber.FYB_REWARDED_VIDEO_FINISHED;
            } else if (status.equals("CLOSE_ABORTED")) {
                st = PluginFyber.FYB_REWARDED_VIDEO_ABORTED;
            }
            // The amount passed is always 0.0f, and only FINISHED counts as earned. For example,
            // "CLOSE_ABORTED" gives st = 4, so false is passed.
            notifyRewardResult("REWARDED", 0.0f, st == PluginFyber.FYB_REWARDED_VIDEO_FINISHED);
        }
        return false;
    }

    @Override
    public String identify() {
        // getId() returns TAG, so this yields "Fyber " followed by the SDK's release string.
        return getId() + " " + Fyber.RELEASE_VERSION_STRING;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {}

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never handled by this unit.
        return false;
    }
}
