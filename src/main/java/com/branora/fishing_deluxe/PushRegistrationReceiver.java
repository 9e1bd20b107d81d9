/*
 * Receiver for push registration broadcasts that passes each received intent, unchanged, to the
 * activity's checkMessage.
 */
package com.branora.fishing_deluxe;

import android.content.Context;
import android.content.Intent;

import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;

class PushRegistrationReceiver extends RegisterBroadcastReceiver {
	
    final RussianFishingDeluxe activity;
    
    PushRegistrationReceiver(RussianFishingDeluxe activity) {
          this.activity = activity;
  }
    
	@Override
	public void onRegisterActionReceive(Context context, Intent intent) 
	{
		activity.checkMessage(intent);
		
	}
}
