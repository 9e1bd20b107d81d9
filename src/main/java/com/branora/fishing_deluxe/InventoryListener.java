/*
 * Handles the inventory query that starts after billing setup. On failure it logs through
 * billing.logError and stops. On success it walks productIds looking for an owned purchase that
 * consumePurchase accepts, and starts consuming the first one it finds.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.branora.util.BillingResult;
import com.branora.util.Inventory;
import com.branora.util.Purchase;
import com.branora.util.QueryInventoryListener;

class InventoryListener implements QueryInventoryListener {
	
    final GooglePlayBilling billing;

    InventoryListener(GooglePlayBilling billing) {
        this.billing = billing;
    }
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) 
	{
		Log.d("BillingGooglePlay", "Query inventory finished.");

	    // Is it a failure?
	    if (result.isFailure()) 
	    {
	        billing.logError("Failed to query inventory: " + result);
	        return;
	    }

	    Log.d("BillingGooglePlay", "Query inventory was successful.");
	    
	    for(int index = 0; index < GooglePlayBilling.productIds.length; index++)
	    {
	    	Purchase purchase = inventory.getPurchase(GooglePlayBilling.productIds[index]);
	    	// A product with no purchase, or one for which consumePurchase returns false, is
	    	// skipped, and the search moves on to the next product id.
	    	if(purchase != null && billing.consumePurchase(purchase))
	    	{
	    		Log.d("BillingGooglePlay", "We have purchase. Consuming it.");
	    		billing.helper.consumeAsync(inventory.getPurchase(GooglePlayBilling.productIds[index]), billing.consumeListener);
	    		// Only one purchase is consumed per query; the consume callback is the listener
	    		// held in billing.consumeListener.
	    		return;
	        }
	    }
	 
	    // Reached only when no product had a purchase that could be consumed.
	    Log.d("BillingGooglePlay", "Initial inventory query finished; enabling main UI.");
	}

}
