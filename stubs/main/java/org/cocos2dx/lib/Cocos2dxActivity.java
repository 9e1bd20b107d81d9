/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here). There is no GL
 * thread without the engine, so work meant for it runs on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
