/*
 * Routes incoming Play Games requests to the activity by type, gift or wish, and then refreshes
 * the request counts. Removed requests are ignored.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;

class RequestReceivedListener implements OnRequestReceivedListener 
{
	
    final RussianFishingDeluxe activity;

    RequestReceivedListener(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestRemoved(String s) {}

    @Override
    public void onRequestReceived(GameRequest request)
    {
    	switch(request.getType())
    	{
    	case GameRequest.TYPE_GIFT:
    		activity.reportGiftReceived(request);
    		break;
    		
    	case GameRequest.TYPE_WISH:
    		activity.reportWishSent(request);
    		break;
    		
    	default:
    		// Any other request type returns here, so counts are refreshed only after a gift or a
    		// wish has been reported.
    		return;
    	}
    	
    	activity.updateRequestCounts();

    }
}
