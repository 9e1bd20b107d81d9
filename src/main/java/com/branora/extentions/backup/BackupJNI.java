package com.branora.extentions.backup;

/**
 * Static entry points between native code and the backup agent; the native methods are implemented
 * on the C++ side.
 */
public class BackupJNI {
    /* return path to file */
    public static native String getPath();
    /* Called when the restore finished successfully */
    public static native void restored();
    /* Called when the restore finished with an error */
    public static native void failedToRestore();

    /**
     * Only static members, so no instances.
     */
    private BackupJNI() {}

    public static void jniTryToBackup() {
        FishingDBBackupAgent.backup();
    }
    public static void jniTryToRestore() {
        FishingDBBackupAgent.restore();
    }
    public static void jniHalt() {
        FishingDBBackupAgent.halt();
    }
}
