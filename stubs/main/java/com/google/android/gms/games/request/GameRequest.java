/*
 * Stand-in for Google Play Games (sign-in service, not rebuilt): a gift or wish between players.
 */
package com.google.android.gms.games.request;

import java.io.Serializable;

/**
 * Serializable here; Play Games' GameRequest is Parcelable.
 */
public class GameRequest implements Serializable {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_WISH = 2;

    private final String requestId;
    private final int type;
    private final byte[] data;

    public GameRequest(String requestId, int type, byte[] data) {
        this.requestId = requestId;
        this.type = type;
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
