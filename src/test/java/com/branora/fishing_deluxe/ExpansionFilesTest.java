/*
 * Checks ExpansionFileManager, a singleton that follows the expansion-file downloader's state
 * changes. It keeps its download flags in static fields, which are read here by reflection. The
 * activity lifecycle binds and unbinds the downloader service. start and stop are expected to do
 * nothing while no instance exists.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ExpansionFilesTest {

    @Test
    public void unlicensedDownloadFailsAndStopDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pause followed by stop runs the activity lifecycle far enough to unbind the downloader
        // service. Without a license, the download is expected to fail with the unlicensed state.
        NativeGame.start().pause().stop();

        assertTrue(ShadowLog.getLogsForTag("RF").stream().anyMatch(log ->
                log.msg.equals("onDownloadStateChanged newState:" + app.getString(
                        com.google.android.vending.expansion.downloader.R.string.state_failed_unlicensed))));
        Field failed = ExpansionFileManager.class.getDeclaredField("downloadFailed");
        failed.setAccessible(true);
        assertEquals(true, failed.get(null));
        // Exactly one service connection is expected to have been unbound by stop.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void fullStorageFailureClearsCompletion() throws Exception {
        NativeGame.start();
        ExpansionFileManager manager = ExpansionFileManager.getInstance();
        manager.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
        // A full-storage failure that follows completion must reset the completion flag to false.
        manager.onDownloadStateChanged(IDownloaderClient.STATE_FAILED_SDCARD_FULL);
        Field complete = ExpansionFileManager.class.getDeclaredField("downloadComplete");
        complete.setAccessible(true);
        assertEquals(false, complete.get(null));
    }

    @Test
    public void startAndStopBeforeInitDoNothing() throws Exception {
        Field instance = ExpansionFileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static singleton makes the manager look uninitialized.
        instance.set(null, null);
        ExpansionFileManager.start();
        ExpansionFileManager.stop();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
