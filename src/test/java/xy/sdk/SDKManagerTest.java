package xy.sdk;

import static org.cocos2dx.lua.LaunchedApp.callStatic;
import static org.cocos2dx.lua.LaunchedApp.events;
import static org.cocos2dx.lua.LaunchedApp.launch;
import static org.cocos2dx.lua.LaunchedApp.logs;
import static org.cocos2dx.lua.LaunchedApp.logsStartingWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /**
     * Role data in the form the scripts send it: playerName is empty and action_type is 3.
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"playerName\":\"\","
            + "\"playerId\":\"r9\",\"playerLevel\":\"12\",\"ownMoneyNum\":\"300\",\"leagueName\":\"L\","
            + "\"roleCreateTime\":\"1700000000\",\"leagueId\":\"l1\",\"fightPower\":\"999\",\"action_type\":3}";

    /**
     * customstring holds escaped JSON, which must arrive in the channel order unchanged as
     * extrasParams.
     */
    private static final String PAY = "{\"orderId\":\"cp-42\",\"callbackUrl\":\"cb\",\"productId\":\"gem60\","
            + "\"desc\":\"60 gems\",\"money\":\"6.00\",\"customstring\":\"{\\\"zone\\\":1}\","
            + "\"serverId\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Ann\",\"roleId\":\"r9\","
            + "\"roleLevel\":\"12\",\"ownMoneyNum\":\"300\",\"leagueName\":\"L\",\"roleCreateTime\":\"1\","
            + "\"leagueId\":\"l1\",\"fightPower\":\"999\"}";

    private static List<String> channelLogsStartingWith(String prefix) {
        return logsStartingWith("QuickSDK", prefix);
    }

    @Test
    public void privacyAgreedBeforeSdkInitIsAnsweredWhenInitSucceeds() {
        // A fresh instance is used instead of the singleton, so that consent can come before any
        // init.
        SDKManager manager = new SDKManager();
        manager.onUserAgreePrivacy();
        assertEquals(Collections.emptyList(), events());
        manager.init(launch());
        assertEquals(Collections.singletonList("{\"type\":1}"), events());
    }

    @Test
    public void loginSendsTokenAndAccountOfTheChannelAccount() throws Exception {
        launch();
        // Two logins give the same accountid but a fresh sdktoken, each in an event of type 3.
        callStatic(SDKManager.class, "doSdkLogin");
        callStatic(SDKManager.class, "doSdkLogin");

        JSONObject first = new JSONObject(events().get(0));
        JSONObject second = new JSONObject(events().get(1));
        assertEquals(3, first.getInt("type"));
        assertTrue(first.getString("accountid").startsWith("local-"));
        assertEquals(first.getString("accountid"), second.getString("accountid"));
        assertNotEquals(first.getString("sdktoken"), second.getString("sdktoken"));
    }

    @Test
    public void switchAccountAndChannelSwitchFunctionBothSendLogout() throws Exception {
        launch();
        callStatic(SDKManager.class, "doSwitchAccount");
        assertEquals(Collections.singletonList("{\"type\":5}"), events());

        assertTrue(SDKManager.isQuickFunctionSupported(com.quicksdk.Extend.FUNC_SWITCH_ACCOUNT));
        assertTrue(SDKManager.callQuickFunction(com.quicksdk.Extend.FUNC_SWITCH_ACCOUNT).startsWith("local-"));
        assertEquals(Arrays.asList("{\"type\":5}", "{\"type\":5}"), events());
    }

    @Test
    public void roleDataReachesSdkWithCreationFlagAndPlaceholderName() throws Exception {
        launch();
        // Three calls produce only two setGameRoleInfo lines, because a role without leagueId
        // never reaches the SDK.
        callStatic(SDKManager.class, "doSubmitUserDataToServer", ROLE);
        callStatic(SDKManager.class, "doSubmitUserDataToServer",
                ROLE.replace("\"playerName\":\"\"", "\"playerName\":\"Ann\"").replace(":3}", ":2}"));
        callStatic(SDKManager.class, "doSubmitUserDataToServer", ROLE.replace("\"leagueId\":\"l1\",", ""));

        List<String> roles = channelLogsStartingWith("setGameRoleInfo");
        assertEquals(2, roles.size());
        // action_type 3 marks a new role, and an empty playerName is replaced by the placeholder.
        // vipLevel is always 0. ownMoneyNum becomes gameBalance and leagueName becomes partyName.
        assertTrue(roles.get(0), roles.get(0).startsWith("setGameRoleInfo isCreateRole=true, serverID=s1, "
                + "serverName=One, gameRoleName=未命名, gameRoleID=r9, gameUserLevel=12, vipLevel=0, "
                + "gameBalance=300, partyName=L, roleCreateTime=1700000000, partyId=l1,"));
        assertTrue(roles.get(1), roles.get(1).startsWith("setGameRoleInfo isCreateRole=false, serverID=s1, "
                + "serverName=One, gameRoleName=Ann,"));
    }

    @Test
    public void payHandsOrderToPaymentWhichAnswersUnpaid() throws Exception {
        launch();
        callStatic(SDKManager.class, "doPay", PAY);
        // A money value that cannot be parsed stops the order before it reaches Payment, so only
        // one pay line exists.
        callStatic(SDKManager.class, "doPay", PAY.replace("6.00", "six"));

        List<String> pays = channelLogsStartingWith("pay ");
        assertEquals(1, pays.size());
        // The text "6.00" becomes amount=6.0, count is fixed at 1, and desc fills both goodsName
        // and goodsDesc.
        assertTrue(pays.get(0), pays.get(0).startsWith("pay cpOrderID=cp-42, goodsID=gem60, goodsName=60 gems, "
                + "goodsDesc=60 gems, count=1, amount=6.0, extrasParams={\"zone\":1}; role serverID=s1, "
                + "serverName=One, gameRoleName=Ann, gameRoleID=r9,"));
        assertTrue(pays.get(0).endsWith("; unpaid"));
    }

    @Test
    public void backKeyShowsChannelExitDialogWhoseConfirmationExits() {
        AppActivity activity = launch();
        // checkExit turns System.exit into an exception that the test can catch, and
        // checkPermission allows everything else. On Java 18 and later this call needs
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(logs("QuickSDK").contains("exit dialog confirmed"));
    }

    @Test
    public void channelQueriesAnswerFromTheChannel() throws Exception {
        AppActivity activity = launch();
        System.setProperty("quicksdk.channelType", "24");
        System.setProperty("quicksdk.parentChannelType", "7");
        System.setProperty("quicksdk.extras.area", "cn");
        System.setProperty("quicksdk.extras.key", "wrong");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        try {
            assertEquals(24, SDKManager.getChannelType());
            assertEquals(7, SDKManager.getParentChannelType());
            assertEquals("cn", SDKManager.getQuickExtrasConfig("area"));
            assertNull(SDKManager.getQuickExtrasConfig("missing"));
            assertEquals("a1b2c3", SDKManager.getQuickDeviceID());
            assertFalse(SDKManager.isQuickFunctionSupported(1));
            // An unsupported function still reaches callFunction and is logged, but it returns
            // null.
            assertNull(SDKManager.callQuickFunction(1));
            SDKManager.callQuickFunctionWithParams(2, "a", 3);
            assertEquals(Arrays.asList("callFunction 1 []", "callFunction 2 [a, 3]"),
                    channelLogsStartingWith("callFunction"));
        } finally {
            for (String name : new String[]{"channelType", "parentChannelType", "extras.area", "extras.key"}) {
                System.clearProperty("quicksdk." + name);
            }
        }
    }

    @Test
    public void activityLifecycleReachesChannelSdk() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop().restart().resume().newIntent(new Intent()).saveInstanceState(new Bundle());
        Method onActivityResult = AppActivity.class.getDeclaredMethod("onActivityResult",
                int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(controller.get(), 5, 6, null);
        controller.pause().stop().destroy();

        // Robolectric's restart runs onRestart and then onStart again. Filtering on "on" keeps out
        // the init line and the application's line. saveInstanceState never reaches the channel
        // and is logged only under SDKManager.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onNewIntent", "onActivityResult 5 6", "onPause", "onStop", "onDestroy"),
                channelLogsStartingWith("on"));
        assertTrue(logs("SDKManager").contains("onSaveInstanceState"));
    }

    @Test
    public void appSettingsReadTheAppsResourcesAndMetaData() {
        AppActivity activity = launch();
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL_NAME", "official");
        metaData.putInt("GAME_ID", 1024);
        // Puts meta-data into the app's package info, so the two getters below have values to
        // read.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;

        SDKManager manager = SDKManager.getInstance();
        assertEquals("XyGame", manager.getResourceStrByName(activity, "app_name"));
        assertEquals("official", manager.getMetaDataByName(activity, "CHANNEL_NAME"));
        // GAME_ID is stored as an int in the meta-data and read back with the int getter.
        assertEquals(1024, manager.getMetaDataIntByName(activity, "GAME_ID"));
    }
}
