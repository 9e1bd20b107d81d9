/*
 * Receiver for push messages. It shows the intent's pw_data_json_string extra, prefixed with a
 * label, through the activity's showMessage.
 */
package com.branora.fishing_deluxe;

import android.content.Intent;

import com.arellomobile.android.push.BasePushMessageReceiver;

class PushMessageReceiver extends BasePushMessageReceiver {
	
  final RussianFishingDeluxe activity;
  
  PushMessageReceiver(RussianFishingDeluxe activity) {
        this.activity = activity;
}
  
	@Override
	protected void onMessageReceive(Intent intent) 
	{
		activity.showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
	}

}
