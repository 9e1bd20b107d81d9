/*
 * Handles the end of billing setup. On failure it logs through billing.logError and stops. On
 * success it starts the asynchronous inventory query, whose result goes to
 * billing.queryInventoryListener.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.branora.util.BillingResult;
import com.branora.util.BillingSetupListener;

class SetupFinishedListener implements BillingSetupListener {
    final GooglePlayBilling billing;

    SetupFinishedListener(GooglePlayBilling billing) {
        this.billing = billing;
    }
	
	@Override
	public void onSetupFinished(BillingResult result) 
	{
		Log.d("BillingGooglePlay", "Setup finished.");

	    if (!result.isSuccess()) 
	    {
	    	billing.logError("Problem setting up in-app billing: " + result);
	    	return;
	    }
	    
	    Log.d("BillingGooglePlay", "Setup successful. Querying inventory.");
	    billing.helper.queryInventoryAsync(billing.queryInventoryListener);
	}
}
