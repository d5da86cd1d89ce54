// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: there is no GL thread, and the game's
// scripts that receive SDK events are replaced by a log line per event.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "Cocos2dxHelper";

    /**
     * Runs at once; the engine queues it instead.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    public static void nativeDispatchSDKEvent(String event) {
        Log.i(TAG, "nativeDispatchSDKEvent " + event);
    }
}
