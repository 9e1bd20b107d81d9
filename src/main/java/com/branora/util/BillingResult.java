package com.branora.util;

/**
 * Outcome of a billing operation: the store's response code (0 is success, the helper's own codes
 * are negative) and a message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    /**
     * The message is used only by toString.
     */
    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        // Only 0 is success; every other store code, and every negative helper code, is a failure.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
