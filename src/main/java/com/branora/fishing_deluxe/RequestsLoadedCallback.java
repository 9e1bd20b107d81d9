package com.branora.fishing_deluxe;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests;

/**
 * Result callback for loading game requests; onResult casts blindly, so it must only be registered
 * for a LoadRequestsResult call.
 */
class RequestsLoadedCallback implements ResultCallback {

    final RussianFishingDeluxe activity;

    RequestsLoadedCallback(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

    public void onRequestsLoaded(Requests.LoadRequestsResult result) {

        GameRequestBuffer i;
        
        // getCount results are discarded here; these calls read the buffers but change nothing.
        i = result.getRequests(GameRequest.TYPE_GIFT);

        if (i != null)
        	i.getCount();
     
        i = result.getRequests(GameRequest.TYPE_WISH);
        
        if (i != null)
        	i.getCount();

        // Only the wish buffer is closed, and close runs even when getRequests returned null.
        i.close();
    }

    @Override
    public void onResult(Result result) {
        onRequestsLoaded((Requests.LoadRequestsResult) result);
    }
}
