package com.branora.fishing_deluxe;

/**
 * Runs the activity's failed-verification handler.
 */
class InAppNotVerifiedTask implements Runnable {

    InAppNotVerifiedTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
    	RussianFishingDeluxe.InAppNotVirified();
    }
}
