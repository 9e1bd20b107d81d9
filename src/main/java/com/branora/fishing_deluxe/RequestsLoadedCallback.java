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
        
        // getCount results are discarded here.
        i = result.getRequests(GameRequest.TYPE_GIFT);

        if (i != null) {
        	i.getCount();
        	i.close();
        }
     
        i = result.getRequests(GameRequest.TYPE_WISH);
        
        if (i != null)
        	i.getCount();

        // Each buffer is closed once read; a type with no buffer has nothing to close.
        if (i != null)
        	i.close();
    }

    @Override
    public void onResult(Result result) {
        onRequestsLoaded((Requests.LoadRequestsResult) result);
    }
}
