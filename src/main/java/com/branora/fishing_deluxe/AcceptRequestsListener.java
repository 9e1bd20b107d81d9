/*
 * Dialog button handler that passes the request list it was built with to the activity's
 * acceptRequests when clicked; which button was pressed is ignored.
 */
package com.branora.fishing_deluxe;

import android.content.DialogInterface;

import java.util.ArrayList;

class AcceptRequestsListener implements DialogInterface.OnClickListener 
{
	
    final RussianFishingDeluxe activity;
    private final ArrayList requests;

    AcceptRequestsListener(RussianFishingDeluxe activity, ArrayList requests) {
        this.activity = activity;
        this.requests = requests;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        activity.acceptRequests(requests);
    }
}
