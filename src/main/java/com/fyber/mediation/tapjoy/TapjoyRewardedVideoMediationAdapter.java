/*
 * Runs Tapjoy rewarded videos through a mediation adapter. The constructor registers this object
 * as Tapjoy's video listener and starts a content request on the main thread. Placement callbacks
 * turn request results into validation results and turn show and dismiss into start and close
 * notices. Video-listener callbacks report a completed or failed playback. startVideo then shows
 * the loaded placement.
 */
package com.fyber.mediation.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.utils.FyberLogger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Map;

public class TapjoyRewardedVideoMediationAdapter extends RewardedVideoMediationAdapter implements TJPlacementListener, TJVideoListener {

    private static final String TAG = TapjoyRewardedVideoMediationAdapter.class.getSimpleName();

    @SuppressWarnings("rawtypes")
    private final Map configs;
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    TJPlacement tjPlacement;


    public TapjoyRewardedVideoMediationAdapter(final TapjoyMediationAdapter adapter, final Activity activity, @SuppressWarnings("rawtypes") final Map configuration) {
        super(adapter);
        mActivity = activity;
        configs = configuration;

        // Tell Tapjoy which class to use for video callbacks
        Tapjoy.setVideoListener(this);

        // The constructor starts the first request, but the placement itself is created later on
        // the main thread.
        videosAvailable(mActivity);
    }

    /**
     * Nothing is precached here, because loading is done by the request in videosAvailable, so
     * this only logs.
     */
    @Override
    public void startPrecaching() {
        FyberLogger.i(TAG, "startPrecaching()");
    }

    /**
     * This needs the tjPlacement set by a posted request that has already run; until then there is
     * no placement to show.
     */
    @Override
    public void startVideo(Activity activity) {
        FyberLogger.i(TAG, "startVideo()");
        tjPlacement.showContent();
    }

    @Override
    public void videosAvailable(final Context context) {
        FyberLogger.i(TAG, "videosAvailable()");

        // The placement is built and requested on the main thread, and this adapter is its
        // listener, so the outcome comes back through the callbacks below rather than a return
        // value.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                tjPlacement = new TJPlacement(context, ((TapjoyMediationAdapter)mAdapter).getVideoPlacementName(), TapjoyRewardedVideoMediationAdapter.this);
                tjPlacement.setMediationSource("fyber");
                tjPlacement.setAdapterVersion("1.0");
                tjPlacement.requestContent();
            }
        });

    }


    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        notifyCloseEngagement();
    }

    /**
     * Validation outcomes map as follows: content ready gives Success, a request failure gives
     * NetworkError, and a successful request with no content gives NoVideoAvailable.
     */
    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        sendValidationEvent(TPNVideoValidationResult.Success);
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        notifyVideoStarted();
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

    }

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        sendValidationEvent(TPNVideoValidationResult.NetworkError);
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        if (!tjPlacement.isContentAvailable()) {
            sendValidationEvent(TPNVideoValidationResult.NoVideoAvailable);
        }
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

    }

    /**
     * Completion comes from the Tapjoy video listener and marks the video as played; the close is
     * reported separately by onContentDismiss.
     */
    @Override
    public void onVideoComplete() {
        setVideoPlayed();
    }

    @Override
    public void onVideoError(int i) {
        notifyVideoError();
    }

    /**
     * Left empty because the video start is already reported from onContentShow.
     */
    @Override
    public void onVideoStart() {

    }
}
