/*
 * Handles the end of a purchase flow. Failures are logged unless the user cancelled. A purchase
 * that consumePurchase accepts and whose SKU is in productIds is consumed asynchronously through
 * billing.consumeListener. A rejected purchase is logged as failing verification.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.branora.util.BillingResult;
import com.branora.util.IabHelper;
import com.branora.util.Purchase;
import com.branora.util.PurchaseListener;

class PurchaseFinishedListener implements PurchaseListener {
	
    final GooglePlayBilling billing;

    PurchaseFinishedListener(GooglePlayBilling billing) {
        this.billing = billing;
    }
	
	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) 
	{
		Log.d("BillingGooglePlay", "Purchase finished: " + result + ", purchase: " + purchase);
        
        if (result.isFailure()) 
        {
        	// A purchase the user cancelled is left out of error logging.
        	if(result.getResponse() != IabHelper.IABHELPER_USER_CANCELLED)
        	{
        		billing.logError("Error purchasing: " + result);
        	}
            return;
        }
        
        // This check runs before the SKU lookup, so a purchase it rejects is never consumed.
        if (billing.consumePurchase(purchase))
        {
        	Log.d("BillingGooglePlay", "Purchase successful.");
        	  String P_SkuId = purchase.getSku();
        	  
        		// A SKU that is not in productIds falls through without being consumed and without
        		// any log entry.
        		for(int index = 0; index < GooglePlayBilling.productIds.length; index++)
        		{
        		    if (P_SkuId.equals(GooglePlayBilling.productIds[index])) 
        		    {
        		    	billing.helper.consumeAsync(purchase,billing.consumeListener);
        		    	return;
        		    	}
        		}

        }else
        {
        	billing.logError("Error purchasing. Authenticity verification failed.");
        }
      

	}

}
