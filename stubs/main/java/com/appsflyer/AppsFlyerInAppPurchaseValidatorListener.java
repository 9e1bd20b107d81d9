/*
 * Stand-in for AppsFlyer's SDK (ad attribution, not rebuilt): hears the outcome of a purchase
 * validation.
 */
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String errorMessage);
}
