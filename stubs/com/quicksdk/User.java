// Stand-in for the channel SDK's User (the channel SDK is not served by any registry): signs in a
// local account, which stays the same until a switch of account; each sign-in gets a new token.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();
    private int account = 1;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(QuickSDK.TAG, "login");
        QuickSDK.getInstance().loginNotifier.onSuccess(signIn());
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(QuickSDK.TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + ", " + roleInfo);
    }

    /** The channel's switch-account function: another account signs in. */
    String switchAccount() {
        account++;
        UserInfo userInfo = signIn();
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(userInfo);
        return userInfo.getUID();
    }

    private UserInfo signIn() {
        return new UserInfo("local-" + account, UUID.randomUUID().toString());
    }
}
