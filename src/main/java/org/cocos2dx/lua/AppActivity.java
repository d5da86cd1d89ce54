/*
 * Hosts the Cocos2d-x engine and relays each Android callback it receives to the SDKManager
 * singleton: lifecycle steps, activity results, new intents, configuration changes, state saving
 * and restoring, and permission results. Every override calls super first and then SDKManager, so
 * the SDK always sees an event after the engine has handled it. onCreate sets up AndroidDeviceInfo
 * and then SDKManager with this activity. The other forwarding methods therefore assume that
 * SDKManager.getInstance() has already been initialised.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.AndroidDeviceInfo;
import org.cocos2dx.lib.Cocos2dxActivity;

import xy.sdk.SDKManager;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidDeviceInfo's getters are called later with no context, as in getAndroidID(), so
        // this init must run before any of them.
        AndroidDeviceInfo.init(this);
        // AppStartTest shows that this activity becomes SDKManager's getContext(). It also shows
        // that this init is what lets an earlier privacy consent be answered.
        SDKManager.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    /**
     * data may be null; SDKManagerTest passes null here and expects the result still to reach the
     * channel SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With the test channel, the confirmed exit dialog ends in System.exit(0), so no code may rely
     * on running after this call.
     */
    @Override
    public void onBackPressed() {
        // The channel SDK decides how the game exits, so the default finish is not called.
        SDKManager.getInstance().onBackPressed();
    }
}
