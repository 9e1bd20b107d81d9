package com.branora.fishing_deluxe;

/**
 * Runnable that reports an accepted gift to native code, so the call can be posted to whatever
 * thread runs it.
 */
class GiftAcceptedTask implements Runnable {
    private final int giftTable;
    private final int giftId;

    GiftAcceptedTask(int i, int i2) {
        this.giftTable = i;
        this.giftId = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        RussianFishingDeluxe.native_RequestGiftAccepted(this.giftTable, this.giftId);
    }
}
