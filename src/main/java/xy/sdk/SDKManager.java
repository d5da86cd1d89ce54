/*
 * Connects a Cocos2d-x Lua game's main activity to the QuickSDK channel SDK, carrying requests
 * down to the SDK and its results back up to the script side. Static entry points turn JSON
 * strings from the script side into login, account-switch, role-upload and payment calls. SDK
 * callbacks return as JSON events with a numeric "type" key, handed to
 * Cocos2dxHelper.nativeDispatchSDKEvent on the GL thread. State lives in a lazily created
 * singleton plus static fields, and mActivity is set only by init, so the static entry points and
 * lifecycle forwarders depend on init having run first. Init success and privacy consent may
 * arrive in either order, and two flags make sure the init-succeeded event goes out once both have
 * happened.
 */
package xy.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

    private static final String TAG = "SDKManager";

    /**
     * Values for the "type" key in event JSON passed to nativeDispatchSDKEvent; the script side
     * matches on these numbers, so changing one changes which handler receives the event.
     */
    static int SDK_EVENT_INIT_SUCCEED = 1;
    static int SDK_EVENT_INIT_FAILD = 2;
    static int SDK_EVENT_LOGIN_SUCCEED = 3;
    static int SDK_EVENT_LOGIN_FAILED = 4;
    static int SDK_EVENT_LOGOUT = 5;
    static int SDK_EVENT_SWITCH_ACCOUT = 6;
    static int SDK_EVENT_PAY_SUCCEED = 7;
    static int SDK_EVENT_PAY_FAILED = 8;
    static int SDK_EVENT_EXIT_GAME = 9;//退出游戏
    static int SDK_EVENT_FAILED_TIPS = 10;

//login state

    private static boolean isSDKLogout = true;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SDKManager mInstace;  //单例模式

    /**
     * The context handed to init, returned by getContext; it is null until init runs.
     */
    private Context mainActive = null;
    /**
     * The same object as mainActive, cast in init and kept static so the static entry points can
     * pass it to the SDK.
     */
    static private AppActivity mActivity = null; //主activity

    /**
     * Set by InitNotifier.onSuccess; onUserAgreePrivacy sends the init event only once this is
     * true.
     */
    private boolean isQuickInited = false;
    /**
     * Remembers consent that arrived before init succeeded, so InitNotifier.onSuccess can replay
     * onUserAgreePrivacy.
     */
    private boolean isPrivacyAgreedBeforeInit = false;
    private static String kAppName = "";
    private static String kAppVer = "";
    private static int paAppKey = 0;
    private static String sdk_token = "";
    private static int sdk_openUid = 0;
    private static int sdk_sessionid = 0;

    /**
     * Values of the "action_type" key in the role JSON; only kSubmitTypeCreateRole changes what is
     * passed to the SDK.
     */
    public class SubmitType {
        public static final int kSubmitTypeLoginSDK = 1;    //登录SDK
        public static final int kSubmitTypeLoginServer = 2; //登录服务器
        public static final int kSubmitTypeCreateRole = 3;   //创建角色
        public static final int kSubmitTypeLevelUp = 4;    //升级
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SDKManager getInstance() {
        if (mInstace == null) {
            mInstace = new SDKManager();
        }
        return mInstace;
    }



   /**
    * Only logs; no SDK work happens at application creation.
    */
   public void onAppCreate(Application application){
        Log.i(TAG, "onAppCreate");
    }

    /**
     * Stores the context, registers every notifier, then initialises the SDK and forwards
     * onCreate, in that order, so the init result already has a listener when the SDK reports it.
     */
    public void init(Context context) {
        Log.i(TAG, "SDKManager init");

        mainActive = context;
        // A context that is not an AppActivity throws ClassCastException here, before any SDK call
        // is made.
        mActivity = (AppActivity) context;

        // Orientation is set before Sdk.init so the SDK starts in landscape.
        QuickSDK.getInstance().setIsLandScape(true);
        initQkNotifiers();

        //初始化QuickSDK
        Sdk.getInstance().init(mActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        // Forwards the activity's create step to the SDK straight after init, using the same
        // activity.
        Sdk.getInstance().onCreate(mActivity);
    }

    /**
     * The init-succeeded event reaches the script side only from here. If the SDK has not finished
     * init when this runs, nothing is sent yet, and InitNotifier.onSuccess calls this again.
     */
    public void onUserAgreePrivacy(){
        Log.i(TAG, "SDKManager onUserAgreePrivacy");

        if(isQuickInited) {
            try {
                JSONObject jobject = new JSONObject();
                jobject.put("type", SDK_EVENT_INIT_SUCCEED); //成功
                final String ret = jobject.toString();

                // nativeDispatchSDKEvent runs on the GL thread; the JSON text is built first and
                // kept in a final local so the Runnable can capture it, e.g. {"type":1}.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxHelper.nativeDispatchSDKEvent(ret);
                    }
                });
                // Returns input focus to the game's GL view after the event is queued.
                Cocos2dxGLSurfaceView.getInstance().requestFocus();
            } catch (Exception e) {
            }
        } else {
            // Consent came before init finished, so nothing is sent yet and the flag is left for
            // InitNotifier.onSuccess.
            isPrivacyAgreedBeforeInit = true;
        }
    }
    /**
     * Chains six notifier setters on QuickSDK. Only the success paths of init, login, logout,
     * switch-account and exit do any work, while login failure or cancel and every pay result send
     * nothing to the script side.
     */
    private void initQkNotifiers(){
        QuickSDK.getInstance().
                setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "初始化成功");
                        // Set before the replay, so the call to onUserAgreePrivacy below takes its
                        // sending branch.
                        isQuickInited = true;
                        if (isPrivacyAgreedBeforeInit) {
                            // The flag is cleared before replaying so a second init success does
                            // not send the event again.
                            isPrivacyAgreedBeforeInit = false;
                            onUserAgreePrivacy();
                        }
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        // Init failure is only logged; no event reaches the script side.
                        Log.i(TAG, "初始化失败:" + s);
                    }
                }).
                setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null UserInfo sends nothing; otherwise the event looks like
                        // {"type":3,"sdktoken":<token>,"accountid":<uid>}.
                        if (userInfo != null) {
                            try {
                                JSONObject jobject = new JSONObject();
                                jobject.put("type", SDKManager.SDK_EVENT_LOGIN_SUCCEED);    //登陆成功
                                jobject.put("sdktoken", userInfo.getToken());
                                jobject.put("accountid", userInfo.getUID());
                                final String ret = jobject.toString();

                                Cocos2dxHelper.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxHelper.nativeDispatchSDKEvent(ret);
                                    }
                                });
                                Cocos2dxGLSurfaceView.getInstance().requestFocus();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }).
                setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        try {
                            JSONObject jobject = new JSONObject();
                            // Reports logout as {"type":5}.
                            jobject.put("type", SDK_EVENT_LOGOUT);
                            final String ret = jobject.toString();

                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxHelper.nativeDispatchSDKEvent(ret);
                                }
                            });
                            Cocos2dxGLSurfaceView.getInstance().requestFocus();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                }).
                setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //切换帐号时通知游戏注销
                        try {
                            JSONObject jobject = new JSONObject();
                            // A completed account switch is reported with the logout code 5, and
                            // the new account's UserInfo is not passed on.
                            jobject.put("type", SDKManager.SDK_EVENT_LOGOUT);
                            final String ret = jobject.toString();
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxHelper.nativeDispatchSDKEvent(ret);
                                }
                            });
                            Cocos2dxGLSurfaceView.getInstance().requestFocus();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }).
                setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String s, String s1, String s2) {

                    }

                    @Override
                    public void onFailed(String s, String s1, String s2) {

                    }

                    @Override
                    public void onCancel(String s) {

                    }
                }).
                setExitNotifier(new ExitNotifier(){
                    //游戏退出

                    @Override
                    public void onSuccess() {
                        // Ends the process once the SDK reports that exit went through.
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
    }

    /**
     * Calls the SDK exit only when the channel shows its own exit dialog; otherwise a back press
     * does nothing here.
     */
    private void exit() {
        if (QuickSDK.getInstance().isShowExitDialog()) { //由SDK显示退出框
            Sdk.getInstance().exit(mActivity);
        }
    }

    //渠道类型
    public static int getChannelType() {
        // Reads the channel type from Extend and logs it before returning it.
        int channelType = Extend.getInstance().getChannelType();
        Log.i(TAG, "getChannelType:" + channelType);
        return channelType;
    }

    //父渠道类型
    public static int getParentChannelType() {
        return Extend.getInstance().getParentChannelType();
    }

    //获得DeviceId
    public static String getQuickDeviceID() {
        // Uses the activity stored by init.
        return Extend.getInstance().getDeviceID(mActivity);
    }

    //接口
    public static String getQuickExtrasConfig(String key) {
        return Extend.getInstance().getExtrasConfig(key);	//渠道接口，获取渠道配置信息
    }

    //判断quick平台是否支持该功能
    public static boolean isQuickFunctionSupported(int iOp) {
        return Extend.getInstance().isFunctionSupported(iOp); //渠道接口，判断SDK是否支持该功能
    }

    //渠道功能调用接口
    public static String callQuickFunction(int iOp) {
        // Runs a channel function by id with the stored activity and returns its string result.
        return Extend.getInstance().callFunction(mActivity, iOp);
    }

    public static void callQuickFunctionWithParams(int functionId, Object... params) {
        // The varargs are passed through unchanged to Extend.callFunction.
        Extend.getInstance().callFunction(mActivity, functionId, params);
    }


    /**
     * Login runs on the UI thread with the activity stored by init, and the result comes back
     * through LoginNotifier as event 3.
     */
    static private void doSdkLogin(){
        Log.i(TAG, "doSdkLogin");
        // The returned instance is discarded; the call only makes sure the singleton exists, and
        // mActivity still has to have been set by init.
        getInstance();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(mActivity);
            }
        });
    }

    static private void doSwitchAccount(){
        Log.i(TAG, "doSwitchAccount");

        isSDKLogout = false;
        // Unlike sdkLogout, this posts the logout to the GL thread; its result comes back through
        // LogoutNotifier as event 5.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);	//注销
            }
        });
    }

    //上传角色数据，action_type 为 3 时表示创建角色
    static private void doSubmitUserDataToServer(final String jsonStr){
        // Expects keys serverId, serverName, playerName, playerId, playerLevel, ownMoneyNum,
        // leagueName, roleCreateTime, leagueId, fightPower and action_type; if any is missing the
        // JSONException below stops the submission, so the SDK receives nothing.
        Log.i(TAG, "doSubmitUserDataToServer:"+jsonStr);
        getInstance();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();//游戏角色信息

                    gameRoleInfo.setServerID(json.getString("serverId"));           //角色所在的服id
                    gameRoleInfo.setServerName(json.getString("serverName"));        //角色所在的服名称
                    // An empty playerName is replaced by the placeholder "未命名" for the role name.
                    if(json.getString("playerName").isEmpty()) {
                        gameRoleInfo.setGameRoleName("未命名");
                    }
                    else{
                        gameRoleInfo.setGameRoleName(json.getString("playerName")); //角色名称
                    }
                    gameRoleInfo.setGameRoleID(json.getString("playerId"));         //角色id
                    gameRoleInfo.setGameUserLevel(json.getString("playerLevel"));  //角色等级
                    // VIP level, gender, party role name, profession and friend list are fixed
                    // values, not read from the JSON.
                    gameRoleInfo.setVipLevel("0");			    //vip等级
                    gameRoleInfo.setGameBalance(json.getString("ownMoneyNum"));	    //游戏内玩家游戏币余额
                    gameRoleInfo.setPartyName(json.getString("leagueName"));		//玩家所在公会的名称
                    gameRoleInfo.setRoleCreateTime(json.getString("roleCreateTime"));     //	角色创建时间
                    gameRoleInfo.setPartyId(json.getString("leagueId"));        //公会id
                    gameRoleInfo.setGameRoleGender("无");               //性别
                    gameRoleInfo.setGameRolePower(json.getString("fightPower"));               //战力
                    // The party role ID takes the raw playerName, so when that is empty this field
                    // stays empty even though the role name got the placeholder.
                    gameRoleInfo.setPartyRoleId(json.getString("playerName"));               //工会(联盟)中的角色ID
                    gameRoleInfo.setPartyRoleName("帮主");             //工会(联盟)中的角色名
                    gameRoleInfo.setProfessionId("无");            //角色职业id
                    gameRoleInfo.setProfession("无");              //角色职业名称
                    gameRoleInfo.setFriendlist("无");          //朋友关系列表


                  // The create-role flag is true only when action_type is 3; for example 2 (login
                  // server) or 4 (level up) submits as an update.
                  User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, json.getInt("action_type") == SubmitType.kSubmitTypeCreateRole);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //支付
    static private void doPay(final String jsonStr) {
        // Needs orderId, callbackUrl, productId, desc, money and customstring plus the role keys
        // below; any missing key, bad JSON or unparsable amount ends in the catch, which logs
        // without detail, and then no payment starts.
        Log.i(TAG, "doPay:"+jsonStr);
        getInstance();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String orderId = json.getString("orderId"); //游戏服务器生成的订单号
                    String cburl = json.getString("callbackUrl");   //游戏支付回调地址
                    String productId = json.getString("productId");//商品ID
                    String productDesc = json.getString("desc"); //名称
                    String money = json.getString("money");//金额
                    String customData = json.getString("customstring");

                    //校验扩展参数是合法的JSON
                    JSONObject customDataJson = new JSONObject(customData);

                    GameRoleInfo gameRoleInfo = new GameRoleInfo();//游戏角色信息

                    gameRoleInfo.setServerID(json.getString("serverId"));           //角色所在的服id
                    gameRoleInfo.setServerName(json.getString("serverName"));        //角色所在的服名称
                    // Role keys here are roleName, roleId and roleLevel, not the playerName,
                    // playerId and playerLevel keys used by doSubmitUserDataToServer.
                    if(json.getString("roleName").isEmpty()){
                        gameRoleInfo.setGameRoleName("未命名");
                    }
                    else{
                        gameRoleInfo.setGameRoleName(json.getString("roleName")); //角色名称
                    }
                    gameRoleInfo.setGameRoleID(json.getString("roleId"));         //角色id
                    gameRoleInfo.setGameUserLevel(json.getString("roleLevel"));  //角色等级
                    gameRoleInfo.setVipLevel("0");			    //vip等级
                    gameRoleInfo.setGameBalance(json.getString("ownMoneyNum"));	    //游戏内玩家游戏币余额
                    gameRoleInfo.setPartyName(json.getString("leagueName"));		//玩家所在公会的名称
                    gameRoleInfo.setRoleCreateTime(json.getString("roleCreateTime"));     //	角色创建时间
                    gameRoleInfo.setPartyId(json.getString("leagueId"));        //公会id
                    gameRoleInfo.setGameRoleGender("无");               //性别
                    gameRoleInfo.setGameRolePower(json.getString("fightPower"));               //战力
                    gameRoleInfo.setPartyRoleId(json.getString("roleName"));               //工会(联盟)中的角色ID
                    gameRoleInfo.setPartyRoleName("帮主");             //工会(联盟)中的角色名
                    gameRoleInfo.setProfessionId("无");            //角色职业id
                    gameRoleInfo.setProfession("无");              //角色职业名称
                    gameRoleInfo.setFriendlist("无");          //朋友关系列表

                    // The role info is submitted to the SDK as an update before the order is sent.
                    User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);


                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(orderId);  //游戏服务器生产的订单号
                    orderInfo.setGoodsName(productDesc); //商品名称
                    orderInfo.setGoodsDesc(productDesc); //商品描述
                    // The count is always 1, so the amount is the total price.
                    orderInfo.setCount(1);//购买数量 默认为1
                    // money is a string parsed as a double, e.g. "6" becomes 6.0; a non-numeric
                    // value throws NumberFormatException into the catch below.
                    orderInfo.setAmount(Double.valueOf(money));  //价格
                    orderInfo.setGoodsID(productId); //商品ID
                    orderInfo.setExtrasParams(customData);//拓展信息
                    // The result comes through PayNotifier, whose handlers send no event to the
                    // script side.
                    Payment.getInstance().pay(mActivity, orderInfo, gameRoleInfo);
                } catch (Exception e) {
                    Log.i(TAG, "doPay exception:");
                }
            }
        });
    }

    /**
     * Logs out on the UI thread with the activity stored by init; the result arrives through
     * LogoutNotifier.
     */
    private void sdkLogout() {
        Log.i(TAG, "sdkLogout");
        getInstance();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);	//注销
            }
        });
    }

    /**
     * Returns null until init has run.
     */
    public Context getContext() {
        return mainActive;
    }

    //------------------------------------------------------------------生命周期处理
    public void onResume() {
        Log.i(TAG, "onResume");
        // Each lifecycle forwarder passes the activity stored by init to the matching Sdk method.
        Sdk.getInstance().onResume(mActivity);
    }

    public void onPause() {
        Log.i(TAG, "onPause");
        Sdk.getInstance().onPause(mActivity);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        Sdk.getInstance().onDestroy(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
        Sdk.getInstance().onRestart(mActivity);
    }

    public void onStop() {
        Log.i(TAG, "onStop");
        Sdk.getInstance().onStop(mActivity);
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // Back presses are sent to exit, which shows the SDK's dialog when the channel asks for
        // it.
        exit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs; configuration changes are not forwarded to the SDK.
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only logs; nothing is restored.
        Log.i(TAG, "onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only logs; nothing is saved.
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
        Sdk.getInstance().onStart(mActivity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; permission results are not forwarded to the SDK.
        Log.i(TAG, "onRequestPermissionsResult");
    }

    //获取APP名
    private String getAppName(Context context) {
        // Stays null when lookup fails, for example when the label is a plain string so labelRes
        // is 0 and getString throws.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    //获取APP版本的编码
    private int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays 0 if the package lookup fails.
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    //根据字符创名称获取string.xml中的value
    public String getResourceStrByName(Context context, String valueName) {
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException, which is not caught here.
        int value = context.getResources().getIdentifier(valueName, "string", context.getApplicationContext().getPackageName());
        String str = context.getResources().getString(value);
        // A null or empty resource string is returned as "".
        if (str != null && !str.equals("")) {
            return str;
        } else {
            return "";
        }
    }


    //根据字符创名称获取androidManifest.xml中的meta-data中的value
    public String getMetaDataByName(Context context, String MetaDataName) {
        String metaDataValue = "";
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // With no meta-data at all, metaData is null and the exception handler leaves "" in
            // place; with a missing key or a non-string value, Bundle.getString returns null and
            // that null is returned.
            metaDataValue = metaData.getString(MetaDataName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataValue;

    }


    //根据字符创名称获取androidManifest.xml中的meta-data中的value
    public int getMetaDataIntByName(Context context, String MetaDataName) {
        int metaDataValue = 0;
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // A missing key returns 0 from Bundle.getInt; with no meta-data at all, the exception
            // is caught and 0 is returned.
            metaDataValue = metaData.getInt(MetaDataName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaDataValue;

    }
}
