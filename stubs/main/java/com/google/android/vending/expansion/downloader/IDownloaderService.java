/*
 * Stand-in for the APK expansion downloader library: the calls a client makes to the service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    /** Tells the service where to send its updates; it answers with its download state. */
    void onClientUpdated(Messenger clientMessenger);
}
