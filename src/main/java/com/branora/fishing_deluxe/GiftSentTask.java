/*
 * Runnable that, when run, passes a gift's table and id to
 * RussianFishingDeluxe.native_RequestGiftSent.
 */
package com.branora.fishing_deluxe;

class GiftSentTask implements Runnable {
    private final int giftTable;
    private final int giftId;

    GiftSentTask(int giftTable, int giftId) {
        this.giftTable = giftTable;
        this.giftId = giftId;
    }

    @Override
    public void run() {
        RussianFishingDeluxe.native_RequestGiftSent(this.giftTable, this.giftId);
    }
}
