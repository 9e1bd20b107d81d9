/*
 * Backs up one database file through the Android backup service and restores it on request. The
 * native side supplies the file path. backup() saves that path in the "general_settings"
 * preferences and signals a change, so onBackup can find the file without calling native code.
 * restore() asks the service for a restore, and onRestore writes the matching entity to the path
 * native code gives at that time. createBackupManager must run first, or backup() and restore() do
 * nothing. halt() sets a preference flag that makes onRestore skip writing.
 */
package com.branora.extentions.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.branora.fishing_deluxe.PocketFishingApp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FishingDBBackupAgent extends BackupAgentHelper {

    private static final String DBFILE_BACKUP_KEY = "DBFILE_BACKUP_KEY";
    private static final String DBFILE_BACKUP_PATH_KEY = "DBFILE_BACKUP_PATH_KEY";
    private static final String DBFILE_HALT_RESTORATION_KEY = "DBFILE_HALT_RESTORATION_KEY";

    private static String TAG = FishingDBBackupAgent.class.getName();

    /**
     * Stays null until createBackupManager runs, and backup() and restore() check for null before
     * use.
     */
    private static BackupManager mBackupManager;

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
        Log.d(TAG, "onBackup");
        SharedPreferences prefs = getSharedPreferences("general_settings", MODE_PRIVATE);
        // The path comes from preferences written by backup(), so nothing is backed up until
        // backup() has run at least once.
        String backup_path = prefs.getString(DBFILE_BACKUP_PATH_KEY, "");

        Log.d("FishingDBBackupAgent", "backup_path" + backup_path);
        if (backup_path == null || backup_path.length() == 0) {
            return;
        }
        try {
            long oldStateLastModified = 0;

            try {
                DataInputStream stateIn = new DataInputStream(new FileInputStream(oldState.getFileDescriptor()));
                // On the first backup the old state is empty, so readLong throws EOFException and
                // the stored time stays 0.
                oldStateLastModified = stateIn.readLong();
                stateIn.close();
            } catch (EOFException e1) {
                e1.printStackTrace();
            }
            File file = new File(backup_path);
            long newStateLastModified = file.lastModified();
            // The file's modification time acts as the change marker, so an unchanged file is not
            // uploaded again.
            if (oldStateLastModified != newStateLastModified) {
                DataInputStream dbinputstream = new DataInputStream(new FileInputStream(file));
                // The whole file is read into memory and sent as one entity under
                // DBFILE_BACKUP_KEY, with its length cast to int.
                int len = (int) file.length();
                byte[] array = new byte[len];
                dbinputstream.readFully(array, 0, len);
                data.writeEntityHeader(DBFILE_BACKUP_KEY, len);
                data.writeEntityData(array, len);
                dbinputstream.close();

                DataOutputStream stateOut = new DataOutputStream(new FileOutputStream(newState.getFileDescriptor()));
                // The time written here becomes oldState on the next backup pass and is compared
                // at the check above.
                stateOut.writeLong(newStateLastModified);
                stateOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        Log.d(TAG, "onRestore");
        SharedPreferences prefs = getSharedPreferences("general_settings", MODE_PRIVATE);
        boolean halt_restoration = prefs.getBoolean(DBFILE_HALT_RESTORATION_KEY, false);
        // Once halt() has stored the flag, every later restore returns here before any data is
        // read.
        if(halt_restoration) return;
        String restore_path = "";
        try {
            // The target path is asked from native code at restore time, and a failure here leaves
            // the empty path, which ends the restore below.
            restore_path = BackupJNI.getPath();
        } catch ( Exception e) {
            Log.e(TAG, "BackupJNI.getPath error");
            e.printStackTrace();
        }
        if (restore_path == null || restore_path.length() == 0) {
            return;
        }
        Log.d(TAG, "restore_path" + restore_path);
        // Only the entity under DBFILE_BACKUP_KEY is written, replacing the file at restore_path,
        // and every other key is skipped so the stream stays aligned.
        while (data.readNextHeader()) {
            String key = data.getKey();
            int dataSize = data.getDataSize();
            if (DBFILE_BACKUP_KEY.equals(key)) {
                byte[] array=new byte[dataSize];
                data.readEntityData(array, 0, dataSize);
                File file=new File(restore_path);
                FileOutputStream out= new FileOutputStream(file);
                out.write(array);
                out.close();
            } else {
                data.skipEntityData();
            }
        }
    }

    public static void backup() {
        Log.d(TAG, "backup()");
        Context appContext = PocketFishingApp.getAppContext();
        if (appContext == null) {
            return;
        }
        if (mBackupManager == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("general_settings", MODE_PRIVATE);
        Editor edit = prefs.edit();
        // Uses commit rather than apply so the path is on disk before the backup service is told
        // the data changed.
        edit.putString(DBFILE_BACKUP_PATH_KEY, BackupJNI.getPath());
        edit.commit();
        mBackupManager.dataChanged();
    }

    public static void createBackupManager(Context appContext) {
        Log.d(TAG, "CreateBackupManager");
        mBackupManager = new BackupManager(appContext);
    }

    public static void halt() {
        Log.d(TAG, "halt()");
        Context appContext = PocketFishingApp.getAppContext();
        if (appContext == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("general_settings", MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putBoolean(DBFILE_HALT_RESTORATION_KEY, true);
        edit.commit();
    }

    public static void restore() {
        Log.d(TAG, "restore()");
        if (mBackupManager != null) {
            // The observer reports the result to native code: SUCCESS calls BackupJNI.restored()
            // and any other code calls failedToRestore().
            mBackupManager.requestRestore((new RestoreObserver() {
                @Override
                public void onUpdate(int nowRestoringApp, String currentPackage) {
                    Log.d(TAG, "onUpdate:" + Integer.toString(nowRestoringApp) + ":" + currentPackage);
                    super.onUpdate(nowRestoringApp, currentPackage);
                }
                @Override
                public void restoreFinished(int error) {
                    Log.d(TAG, "restoreFinished");
                    super.restoreFinished(error);
                    if (error == BackupManager.SUCCESS) {
                        BackupJNI.restored();
                    } else {
                        BackupJNI.failedToRestore();
                    }
                }
                @Override
                public void restoreStarting(int numPackages) {
                    Log.i(TAG, "restoreStarting:" + Integer.toString(numPackages));
                    super.restoreStarting(numPackages);
                }
            }));
        }
    }
}
