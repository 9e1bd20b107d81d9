/*
 * Result callback for a loaded Play Games request list. It reads the gift buffer and then the wish
 * buffer, closing each one to release the data it holds.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests;

class RequestsLoadedCallback implements ResultCallback {

    final RussianFishingDeluxe activity;

    RequestsLoadedCallback(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

    public void onRequestsLoaded(Requests.LoadRequestsResult result) {

        GameRequestBuffer buffer;
        
        // getCount results are discarded here.
        buffer = result.getRequests(GameRequest.TYPE_GIFT);

        if (buffer != null) {
        	buffer.getCount();
        	buffer.close();
        }
     
        buffer = result.getRequests(GameRequest.TYPE_WISH);
        
        if (buffer != null)
        	buffer.getCount();

        // Each buffer is closed once read; a type with no buffer has nothing to close.
        if (buffer != null)
        	buffer.close();
    }

    @Override
    public void onResult(Result result) {
        // The cast requires this callback to be registered only for a request load; any other
        // Result type throws ClassCastException.
        onRequestsLoaded((Requests.LoadRequestsResult) result);
    }
}
