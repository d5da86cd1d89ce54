// Stand-in for the channel SDK's SwitchAccountNotifier callback (the channel SDK is not served by any registry).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
