/*
 * Runnable that reports a completed purchase's product index to
 * BillingGooglePlayXBridge.didPurchaseCompleted; the stored billing reference is not used by run.
 */
package com.branora.fishing_deluxe;

class PurchaseCompletedTask implements Runnable {
	
    final GooglePlayBilling billing;
	
	private final int purchaseIndex;

	PurchaseCompletedTask(GooglePlayBilling billing, int purchaseIndex) {
		this.billing = billing;
		this.purchaseIndex = purchaseIndex;
	}

	@Override
	public void run() 
	{
		BillingGooglePlayXBridge.didPurchaseCompleted(purchaseIndex);
	}
}
