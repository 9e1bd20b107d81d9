/*
 * Runnable that opens the Play Games send-request screen for a wish, with a GiftRequest of count 1
 * as JSON bytes for the payload. It works like SendGiftTask, but uses the wish title, keeps no
 * copy of the payload and starts the screen with request code 3.
 */
package com.branora.fishing_deluxe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;

class SendWishTask implements Runnable {

	private final RussianFishingDeluxe activity;
	private final int table;
	private final int id;
	private final String name;

	
	GoogleApiClient apiClient;
	String sendTitle;
	Bitmap icon;
	
	
	SendWishTask(RussianFishingDeluxe activity, int table, int id, String name)
    {
    	this.activity = activity;
        this.table = table;
        this.id = id;
        this.name = name;
    	
    	// The client, title and icon are captured at construction, so later changes to the
    	// activity's client or to the static icon do not reach this task.
    	apiClient = activity.getApiClient();
    	sendTitle = activity.getString( R.string.wish_send_title );
    	icon = RussianFishingDeluxe.mGiftIcon;
    }
	
	@Override
	public void run() 
	{
		Intent intent;
        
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
    		// getBytes uses the platform default charset, which is UTF-8 on Android.
    		String parameters  = gift_requst.toJson();
    		// request stays valid for 7 days
    		intent = Games.Requests.getSendIntent(apiClient, GameRequest.TYPE_WISH, parameters.getBytes(),
                    7, icon, sendTitle);
    		activity.startActivityForResult(intent, 3);
    	}


	}

}
