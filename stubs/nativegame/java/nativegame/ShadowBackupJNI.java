/*
 * Stand-in for the native game core (not rebuilt): the backup bridge's native methods. getPath
 * answers the path that a test or the start sets; the other calls are recorded in NativeGame.calls.
 */
package nativegame;

import com.branora.extentions.backup.BackupJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BackupJNI.class)
public class ShadowBackupJNI {
    /** What getPath answers. */
    public static String path;

    @Implementation
    protected static String getPath() {
        NativeGame.record("getPath");
        return path;
    }

    @Implementation
    protected static void restored() {
        NativeGame.record("restored");
    }

    @Implementation
    protected static void failedToRestore() {
        NativeGame.record("failedToRestore");
    }
}
