package com.branora.util;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The app's expansion file downloader service, declared in the manifest.
 */
public class ExpDownloaderService extends DownloaderService {
}
