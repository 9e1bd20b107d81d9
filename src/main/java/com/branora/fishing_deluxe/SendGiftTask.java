/*
 * Runnable that opens the Play Games send-request screen for a gift. The payload is a GiftRequest
 * with count 1, encoded as JSON bytes. The screen is started with RC_SEND_GIFT so that the
 * activity receives the result.
 */
package com.branora.fishing_deluxe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

class SendGiftTask implements Runnable {

	private final RussianFishingDeluxe activity;
	private final int table;
	private final int id;
	private final String name;
	
	GoogleApiClient apiClient;
	String sendTitle;
	Bitmap icon;
	
	
    SendGiftTask(RussianFishingDeluxe activity, int table, int id, String name)
    {
    	this.activity = activity;
        this.table = table;
        this.id = id;
        this.name = name;
    	
    	// The client, title and icon are read when the task is built, on the constructing thread,
    	// not when it runs.
    	apiClient = activity.getApiClient();
    	sendTitle = activity.getString( R.string.gift_send_title );
    	icon = RussianFishingDeluxe.mGiftIcon;
    }

	@Override
	public void run() 
	{
		Intent intent;		
		
		// Nothing is shown unless the player is signed in and the client is connected; only the
		// connection check logs before returning.
		if ( !activity.isSignedIn() )
			return;
		
    	if( !apiClient.isConnected() )
    	{
    	        Log.i("RF", "Failed to show send intent, Google API client isn't connected!");
    	        return;
    	    }
    	
    	GiftRequest gift_requst = new GiftRequest( table, id, 1, name );
    	
    	if ( gift_requst != null )
    	{
    		// The payload is also stored in the static RussianFishingDeluxe.lastGift, overwriting
    		// any earlier value.
    		RussianFishingDeluxe.lastGift = gift_requst.toJson();
    		// request stays valid for 7 days
    		intent = Games.Requests.getSendIntent(apiClient, GameRequest.TYPE_GIFT, RussianFishingDeluxe.lastGift.getBytes(),
                    7, icon, sendTitle);
    		activity.startActivityForResult(intent, RussianFishingDeluxe.RC_SEND_GIFT);
    	}

	}

}
