/*
 * Checks the start-up path. The manifest's Application is XyApplicaticon, and creating it logs
 * onAppCreate under the SDKManager tag. Launching AppActivity makes that activity the SDKManager's
 * context.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.LaunchedApp.events;
import static org.cocos2dx.lua.LaunchedApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import xy.sdk.SDKManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromManifestAndChannelSdkInitReachesSdkManager() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XyApplicaticon);
        assertTrue(logs("SDKManager").contains("onAppCreate"));

        AppActivity activity = LaunchedApp.launch();
        assertSame(activity, SDKManager.getInstance().getContext());

        // Consent given after init succeeds is answered at once with event type 1.
        SDKManager.getInstance().onUserAgreePrivacy();
        assertEquals(Collections.singletonList("{\"type\":1}"), events());
    }
}
