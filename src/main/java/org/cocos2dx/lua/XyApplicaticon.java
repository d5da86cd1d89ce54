/*
 * Application subclass that, after the base SDK application's onCreate, logs and passes itself to
 * the SDK manager's app-creation hook.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

import xy.sdk.SDKManager;

public class XyApplicaticon extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("XyApplicaticon", "onCreate");
        SDKManager.getInstance().onAppCreate(this);
    }
}
