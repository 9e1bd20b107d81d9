/*
 * Runnable that calls RussianFishingDeluxe.InAppVirified when run.
 */
package com.branora.fishing_deluxe;

class InAppVerifiedTask implements Runnable {

    InAppVerifiedTask() {
    }

    @Override
    public void run() {
        RussianFishingDeluxe.InAppVirified();
  
    }
}
