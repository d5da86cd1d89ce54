// Stand-in for the channel SDK's Extend (the channel SDK is not served by any registry). The
// channel's type, parent type and extras are the system properties "quicksdk.channelType",
// "quicksdk.parentChannelType" and "quicksdk.extras.<key>". Its one function is the switch of account.
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;

public class Extend {

    /** This stand-in's id of the switch-account function. */
    public static final int FUNC_SWITCH_ACCOUNT = 107;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public int getParentChannelType() {
        return Integer.getInteger("quicksdk.parentChannelType", 0);
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getExtrasConfig(String key) {
        return System.getProperty("quicksdk.extras." + key);
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == FUNC_SWITCH_ACCOUNT;
    }

    public String callFunction(Activity activity, int functionId, Object... params) {
        Log.i(QuickSDK.TAG, "callFunction " + functionId + " " + Arrays.toString(params));
        return isFunctionSupported(functionId) ? User.getInstance().switchAccount() : null;
    }
}
