/*
 * Receives the result of consuming a billing purchase. On success it finds the purchase's SKU in
 * GooglePlayBilling.productIds and reports that position to billing.onPurchaseCompleted; on
 * failure it sends the result to billing.logError.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.branora.util.BillingResult;
import com.branora.util.ConsumeListener;
import com.branora.util.Purchase;

class ConsumeFinishedListener implements ConsumeListener{
    final GooglePlayBilling billing;

    ConsumeFinishedListener(GooglePlayBilling billing) {
        this.billing = billing;
    }
	
	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) 
	{
		Log.d("BillingGooglePlay", "Consumption finished. Purchase: " + purchase + ", result: " + result);
		
	    if (result.isSuccess()) 
	    {
	        // successfully consumed, so provision the product with the matching SKU
	    	Log.d("BillingGooglePlay", "Consumption successful. Provisioning.");
	    	String SkuProduct = purchase.getSku();

	    	// A linear search by SKU that passes on the array position, so a match at
	    	// productIds[2] calls onPurchaseCompleted(2). A SKU that is not in the list provisions
	    	// nothing.
	    	for(int index = 0; index < GooglePlayBilling.productIds.length; index++)
	    	{
	        if (SkuProduct.equals(GooglePlayBilling.productIds[index])) 
	        	{
	            billing.onPurchaseCompleted(index);
	            break;
	       	}
	   	}
	    }
	    else 
	    {
	    	billing.logError("Error while consuming: " + result);
	    }
	    Log.d("BillingGooglePlay", "End consumption flow.");
	}
}
