/*
 * Runnable that calls RussianFishingDeluxe.InAppNotVirified when run.
 */
package com.branora.fishing_deluxe;

class InAppNotVerifiedTask implements Runnable {

    InAppNotVerifiedTask() {
    }

    @Override
    public void run() {
    	RussianFishingDeluxe.InAppNotVirified();
    }
}
