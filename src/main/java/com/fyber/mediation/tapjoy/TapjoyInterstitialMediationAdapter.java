/*
 * Runs Tapjoy interstitials as a mediated network inside a mediation adapter. Building the adapter
 * starts a content request on the main thread. Tapjoy's placement callbacks then report back:
 * content ready marks an ad available, a failed or empty request raises a validation error, and
 * show and dismiss become impression and close events. A later show() call plays the content that
 * was loaded.
 */
package com.fyber.mediation.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import java.util.Map;

public class TapjoyInterstitialMediationAdapter extends InterstitialMediationAdapter implements TJPlacementListener {

    private static final String TAG = TapjoyInterstitialMediationAdapter.class.getSimpleName();
    private final Map configs;
    TJPlacement tjPlacement;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity = null;

    /**
     * Constructor
     *
     * @param adapter       the Tapjoy mediation adapter instance
     * @param activity      the current activity
     * @param configuration configuration given to the adapter
     */
    public TapjoyInterstitialMediationAdapter(final TapjoyMediationAdapter adapter, Activity activity, final Map configuration) {
        super(adapter);
        mActivity = activity;
        this.configs = configuration;
        // The request starts as soon as the adapter is built, so whether an ad exists is learned
        // only through the listener callbacks below.
        checkForAds(activity);
    }

    @Override
    protected void checkForAds(final Context context) {
        FyberLogger.i(TAG, "checkForAds()");

        // Posting to a main-looper handler moves placement creation and the request onto the main
        // thread, so tjPlacement stays null until this runnable has run.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The placement name comes from the parent adapter, and this adapter is passed as
                // listener so that every callback below comes from this placement.
                tjPlacement = new TJPlacement(context, ((TapjoyMediationAdapter)mAdapter).getInterstitialPlacementName(),
                        TapjoyInterstitialMediationAdapter.this);

                tjPlacement.setMediationSource("fyber");
                tjPlacement.setAdapterVersion("1.0");
                tjPlacement.requestContent();
            }
        });
    }

    /**
     * This depends on tjPlacement set by the posted request, and it returns true without checking
     * what showContent does.
     */
    @Override
    protected boolean show(final Activity activity) {
        FyberLogger.i(TAG, "show()");
        tjPlacement.showContent();
        return true;
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        this.fireCloseEvent();
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        this.setAdAvailable();
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        this.fireImpressionEvent();
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

    }

    /**
     * Both this failure and an empty successful request end in a validation error, each with its
     * own message; only onContentReady marks the ad available.
     */
    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        fireValidationErrorEvent("Tapjoy interstitial request failed");

    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        if (!tjPlacement.isContentAvailable())
            fireValidationErrorEvent("No Tapjoy interstitials available");
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }
}
