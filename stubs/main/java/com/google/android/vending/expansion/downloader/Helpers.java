/*
 * Stand-in for the APK expansion downloader library: the text of a download state.
 */
package com.google.android.vending.expansion.downloader;

public class Helpers {

    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case DownloaderService.STATE_COMPLETED:
                return R.string.state_completed;
            case DownloaderService.STATE_FAILED_UNLICENSED:
                return R.string.state_failed_unlicensed;
            case DownloaderService.STATE_FAILED_FETCHING_URL:
            case DownloaderService.STATE_FAILED_CANCELED:
            case DownloaderService.STATE_FAILED:
                return R.string.state_failed;
            default:
                return R.string.state_unknown;
        }
    }
}
