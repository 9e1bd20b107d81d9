/*
 * Stand-in for the APK expansion downloader library: the proxy a client talks to the service
 * through.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class DownloaderServiceMarshaller {
    static final int MSG_REQUEST_CLIENT_UPDATE = 1;
    static final String PARAM_MESSENGER = "messenger";

    public static IDownloaderService CreateProxy(final Messenger service) {
        // Only the client-update call exists; the library's proxy also sends pause, continue and
        // abort requests.
        return clientMessenger -> {
            Message msg = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
            Bundle params = new Bundle();
            params.putParcelable(PARAM_MESSENGER, clientMessenger);
            msg.setData(params);
            try {
                service.send(msg);
            } catch (RemoteException e) {
                Log.e("DownloaderService", "client update not sent", e);
            }
        };
    }
}
