// Stand-in for the channel SDK's QuickSdkApplication, the base of the game's Application (the
// channel SDK is not served by any registry).
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(QuickSDK.TAG, "QuickSdkApplication onCreate");
    }
}
