/*
 * Runnable that builds and shows an alert with the given message and a single OK button that just
 * closes it. It takes the activity from GooglePlayBilling.activityRef, which must still hold one
 * when the task runs.
 */
package com.branora.fishing_deluxe;

import android.app.AlertDialog;
import android.util.Log;

class ShowAlertTask implements Runnable {
	
    final GooglePlayBilling billing;
	
	private final String message;

	ShowAlertTask(GooglePlayBilling billing, String message) {
		this.billing = billing;
		this.message = message;
	}

	@Override
	public void run() 
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(GooglePlayBilling.activityRef.get());
		  bld.setMessage(message);
		  bld.setNeutralButton("OK", null);
		  Log.d("BillingGooglePlay", "Showing alert dialog: " + message);
		  bld.create().show();
	}
}
