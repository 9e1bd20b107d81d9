/*
 * Runnable that opens the Play Games request inbox with request code RC_INBOX when the player is
 * signed in. The API client is captured when the task is built, and unlike the send tasks, this
 * one does not check the connection.
 */
package com.branora.fishing_deluxe;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

class ShowInboxTask implements Runnable {

	private final RussianFishingDeluxe activity;
	GoogleApiClient apiClient;
	
	ShowInboxTask(RussianFishingDeluxe activity)
    {
    	this.activity = activity;
    	apiClient = activity.getApiClient();
    }
	
	@Override
	public void run() 
	{
		
		Intent intent;
		
		if ( !activity.isSignedIn() )
			return;
		
    	intent = Games.Requests.getInboxIntent(apiClient);
    	activity.startActivityForResult(intent, RussianFishingDeluxe.RC_INBOX);
	}

}
