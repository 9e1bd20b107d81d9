/*
 * Receives AppsFlyer's purchase-validation outcome and logs it. Success is forwarded to
 * callbackInAppVirified and failure to callbackInAppNotVirified; the failure message is only
 * logged.
 */
package com.branora.fishing_deluxe;

import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;

class InAppValidationListener implements AppsFlyerInAppPurchaseValidatorListener {
	
    final RussianFishingDeluxe activity;
    InAppValidationListener(RussianFishingDeluxe activity) {
        this.activity = activity;
    }

	@Override
	public void onValidateInApp() {
		Log.d("RF","AppsFlyer Purchase validated successfully");
		RussianFishingDeluxe.callbackInAppVirified();
	}

	@Override
	public void onValidateInAppFailure(String errorMessage) {
		Log.d("RF","AppsFlyer onValidateInAppFailure called: "+ errorMessage);
		RussianFishingDeluxe.callbackInAppNotVirified();
	}
}
