/*
 * Stand-in for the APK expansion downloader library's service, in process and Messenger-based.
 * Before it fetches anything it checks the app's licence; the licence server stand-in always
 * refuses, so every client is told the download failed unlicensed (state 15).
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class DownloaderService extends Service {
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_FAILED_UNLICENSED = 15;
    public static final int STATE_FAILED_FETCHING_URL = 16;
    public static final int STATE_FAILED_CANCELED = 18;
    public static final int STATE_FAILED = 19;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
                Messenger client = msg.getData().getParcelable(DownloaderServiceMarshaller.PARAM_MESSENGER);
                // The licence check comes before any fetch, and its server stand-in always refuses.
                sendState(client, STATE_FAILED_UNLICENSED);
            }
        }
    });

    private static void sendState(Messenger client, int state) {
        Message msg = Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED);
        msg.getData().putInt(DownloaderClientMarshaller.PARAM_NEW_STATE, state);
        try {
            client.send(msg);
        } catch (RemoteException e) {
            Log.e("DownloaderService", "state not sent", e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
