/*
 * Stand-in for Google Play Games (sign-in service, not rebuilt): hears of requests as they arrive.
 */
package com.google.android.gms.games.request;

public interface OnRequestReceivedListener {
    void onRequestReceived(GameRequest request);

    void onRequestRemoved(String requestId);
}
