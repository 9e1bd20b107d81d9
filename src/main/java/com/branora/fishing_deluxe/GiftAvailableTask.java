package com.branora.fishing_deluxe;

/**
 * Runnable that asks native code whether a gift with the given table, id and count is available.
 * It writes the answer into result[0] of the caller's array, which needs at least one element.
 */
class GiftAvailableTask implements Runnable {
    private final boolean[] result;
    private final int table;
    private final int id;
    private final int count;

    GiftAvailableTask(boolean[] result, int table, int id, int count) {
        this.result = result;
        this.table = table;
        this.id = id;
        this.count = count;
    }

    @Override
    public void run() {
        this.result[0] = RussianFishingDeluxe.native_RequestGiftAvaible(this.table, this.id, this.count);
    }
}
