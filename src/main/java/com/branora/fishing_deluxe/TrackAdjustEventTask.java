/*
 * Runnable that records an AppsFlyer event named by eventToken. The event carries a single entry
 * under the key "value", holding the value string exactly as given.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

class TrackAdjustEventTask implements Runnable {
    private final String value;
    private final String eventToken;

    TrackAdjustEventTask(String value, String eventToken) {
        this.value = value;
        this.eventToken = eventToken;
    }

    @Override
    public void run() {
    	Log.d("RF","============== trackAdjustEvent in java");
    	Map<String, Object> eventValues = new HashMap<String, Object>();
    	eventValues.put("value",value);
    	AppsFlyerLib.getInstance().trackEvent(RussianFishingDeluxe.mContext,eventToken, eventValues);
    }
        
  }
