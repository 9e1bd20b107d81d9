package com.branora.fishing_deluxe;

import android.app.Application;
import android.content.Context;

import com.branora.extentions.backup.FishingDBBackupAgent;

/**
 * The application; it keeps its context for code that runs outside any activity.
 */
public class PocketFishingApp extends Application {
    /**
     * Static, so code with no activity can reach it; it is set only in onCreate.
     */
    private static Context context;

    /** The application context, or null before the application is created. */
    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives every activity, so holding it statically keeps no
        // activity alive.
        context = getApplicationContext();
        FishingDBBackupAgent.createBackupManager(this);
    }
}
