/*
 * Robolectric tests of the game database backup, covering the BackupJNI entries and
 * FishingDBBackupAgent. They run against a temporary database file whose path is placed in
 * ShadowBackupJNI.path. The backup tests check the saved path, the data-changed flag and the
 * entities onBackup writes. The restore tests drive onRestore with built input, then check the
 * file's bytes or the calls recorded in NativeGame.calls. Each test starts from a fresh three-byte
 * file and an empty call list.
 */
package com.branora.extentions.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import nativegame.NativeGame;
import nativegame.ShadowBackupJNI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;
import org.robolectric.shadows.ShadowBackupManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Since Android 9 an app's restore request does nothing, so the restore tests take the framework's
 * place: RestoreRequest keeps the observer, and the test finishes the restore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupTest.RestoreRequest.class)
public class BackupTest {
    private Context app;
    private File db;

    @Implements(BackupManager.class)
    public static class RestoreRequest extends ShadowBackupManager {
        /**
         * Static, so the test can reach the observer after jniTryToRestore returns; each restore
         * request overwrites it.
         */
        static RestoreObserver observer;

        @Implementation
        protected int requestRestore(RestoreObserver restoreObserver) {
            observer = restoreObserver;
            // Returns 0 without restoring anything. The test later finishes the restore by calling
            // the observer itself.
            return 0;
        }
    }

    @Before
    public void makeTheGameFile() throws Exception {
        NativeGame.calls.clear();
        app = RuntimeEnvironment.getApplication();
        // A new temporary file per test holds the bytes 1, 2, 3. Backup tests expect these bytes,
        // and restore tests check whether they were replaced or kept.
        db = File.createTempFile("game", ".db");
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        ShadowBackupJNI.path = db.getPath();
    }

    private static File stateFile(long lastModified) throws Exception {
        File file = File.createTempFile("state", null);
        // Zero stands for no earlier state, and the file stays empty. Any other value is written
        // as one long, the form in which the agent's new state records the file's modification
        // time.
        if (lastModified != 0) {
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
                out.writeLong(lastModified);
            }
        }
        return file;
    }

    private static ParcelFileDescriptor state(long lastModified) throws Exception {
        return ParcelFileDescriptor.open(stateFile(lastModified), ParcelFileDescriptor.MODE_READ_WRITE);
    }

    private List<BackupDataEntity> backUp(long oldState, ParcelFileDescriptor newState) throws Exception {
        // jniTryToBackup runs first, saving the database path as the first test shows. The agent's
        // onBackup then compares the old state with the file.
        BackupJNI.jniTryToBackup();
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        Robolectric.setupBackupAgent(FishingDBBackupAgent.class).onBackup(state(oldState), out, newState);
        // The shadow of the output records every entity written, with its key and bytes.
        return ((ShadowBackupDataOutput) Shadow.extract(out)).getEntities();
    }

    private void restore(String key) throws Exception {
        // The input puts an unrelated key before the named one, so a test shows that only the
        // named key's bytes, 7 and 8, end up in the file. App version 1 and an empty new state are
        // passed.
        Robolectric.setupBackupAgent(FishingDBBackupAgent.class).onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("OTHER_KEY", new byte[] {9}))
                .addEntity(BackupDataEntity.create(key, new byte[] {7, 8})).build(), 1, state(0));
    }

    @Test
    public void backupSavesThePathAndAsksForABackup() {
        BackupJNI.jniTryToBackup();
        assertEquals(db.getPath(), app.getSharedPreferences("general_settings", Context.MODE_PRIVATE)
                .getString("DBFILE_BACKUP_PATH_KEY", null));
        assertTrue(((ShadowBackupManager) Shadow.extract(new BackupManager(app))).isDataChanged());
    }

    @Test
    public void changedFileIsWrittenAsOneEntity() throws Exception {
        File newState = stateFile(0);
        // An old state of 0 gives an empty state file, so the file counts as changed and is
        // written whole under one key.
        List<BackupDataEntity> entities = backUp(0, ParcelFileDescriptor.open(newState, ParcelFileDescriptor.MODE_READ_WRITE));
        assertEquals(1, entities.size());
        assertEquals("DBFILE_BACKUP_KEY", entities.get(0).key());
        assertArrayEquals(new byte[] {1, 2, 3}, entities.get(0).data());
        try (DataInputStream in = new DataInputStream(new FileInputStream(newState))) {
            // The new state holds the file's modification time, the value the next backup compares
            // against.
            assertEquals(db.lastModified(), in.readLong());
        }
    }

    @Test
    public void unchangedFileIsNotWritten() throws Exception {
        // The old state equals the file's modification time, so onBackup writes no entity.
        assertEquals(List.of(), backUp(db.lastModified(), state(0)));
    }

    @Test
    public void finishedRestoreIsReportedToNative() {
        BackupJNI.jniTryToRestore();
        // Finishes the kept observer twice: success maps to restored, and a transport failure maps
        // to failedToRestore, in call order.
        RestoreRequest.observer.restoreFinished(BackupManager.SUCCESS);
        RestoreRequest.observer.restoreFinished(BackupManager.ERROR_TRANSPORT_ABORTED);
        assertEquals(List.of("restored", "failedToRestore"), NativeGame.calls);
    }

    @Test
    public void restoreWritesItsEntityToTheGivenPath() throws Exception {
        restore("DBFILE_BACKUP_KEY");
        assertArrayEquals(new byte[] {7, 8}, Files.readAllBytes(db.toPath()));
    }

    @Test
    public void haltSkipsRestoration() throws Exception {
        // After jniHalt, onRestore leaves the file at 1, 2, 3.
        BackupJNI.jniHalt();
        restore("DBFILE_BACKUP_KEY");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(db.toPath()));
    }
}
