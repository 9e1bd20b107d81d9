/*
 * Stand-in for Google Play Games (sign-in service, not rebuilt): loaded requests of one type.
 */
package com.google.android.gms.games.request;

import java.util.ArrayList;
import java.util.List;

public class GameRequestBuffer {
    private final List<GameRequest> requests;

    GameRequestBuffer(List<GameRequest> requests) {
        this.requests = new ArrayList<>(requests);
    }

    public int getCount() {
        return requests.size();
    }

    public void close() {
        requests.clear();
    }
}
