/*
 * Runnable that, when run, passes a gift's table and id to
 * RussianFishingDeluxe.native_RequestGiftAccepted.
 */
package com.branora.fishing_deluxe;

class GiftAcceptedTask implements Runnable {
    private final int giftTable;
    private final int giftId;

    GiftAcceptedTask(int giftTable, int giftId) {
        this.giftTable = giftTable;
        this.giftId = giftId;
    }

    @Override
    public void run() {
        RussianFishingDeluxe.native_RequestGiftAccepted(this.giftTable, this.giftId);
    }
}
