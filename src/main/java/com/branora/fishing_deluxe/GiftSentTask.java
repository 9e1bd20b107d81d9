package com.branora.fishing_deluxe;

/**
 * Runnable that reports a sent gift to native code, passing table and id unchanged.
 */
class GiftSentTask implements Runnable {
    private final int giftTable;
    private final int giftId;

    GiftSentTask(int i, int i2) {
        this.giftTable = i;
        this.giftId = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        RussianFishingDeluxe.native_RequestGiftSent(this.giftTable, this.giftId);
    }
}
