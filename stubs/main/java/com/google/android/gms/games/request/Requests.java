/*
 * Stand-in for Google Play Games' requests (sign-in service, not rebuilt). Requests that other
 * players send arrive through receive(), called by tests and the start: they wait in the inbox
 * until accepted. The send and inbox intents carry their requests.
 */
package com.google.android.gms.games.request;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

public class Requests {
    public static final int REQUEST_DIRECTION_INBOUND = 0;
    public static final int SORT_ORDER_EXPIRING_SOON_FIRST = 0;

    public interface LoadRequestsResult extends Result {
        GameRequestBuffer getRequests(int type);
    }

    /** Requests received and not yet accepted. */
    public final List<GameRequest> inbox = new ArrayList<>();
    private OnRequestReceivedListener listener;

    public void receive(GameRequest request) {
        inbox.add(request);
        if (listener != null) {
            listener.onRequestReceived(request);
        }
    }

    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        this.listener = listener;
    }

    /**
     * Direction and sort order are ignored, and the inbox is copied at this call, so requests
     * received later are missing from the result.
     */
    public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int requestDirection,
            int types, int sortOrder) {
        final List<GameRequest> loaded = new ArrayList<>(inbox);
        return new PendingResult<LoadRequestsResult>(type -> {
            List<GameRequest> ofType = new ArrayList<>();
            for (GameRequest request : loaded) {
                if (request.getType() == type && (types & type) != 0) {
                    ofType.add(request);
                }
            }
            return new GameRequestBuffer(ofType);
        });
    }

    public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int lifetimeDays,
            Bitmap icon, String description) {
        return new Intent("games.SEND_REQUEST").putExtra("type", type).putExtra("data", data)
                .putExtra("description", description);
    }

    public Intent getInboxIntent(GoogleApiClient client) {
        return new Intent("games.REQUEST_INBOX").putExtra("requests", new ArrayList<>(inbox));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent response) {
        return (ArrayList<GameRequest>) response.getSerializableExtra("requests");
    }

    /**
     * Accepting here only drops the matching requests from the inbox and returns nothing, where
     * the library returns a pending result.
     */
    public void acceptRequests(GoogleApiClient client, List<String> requestIds) {
        inbox.removeIf(request -> requestIds.contains(request.getRequestId()));
    }
}
