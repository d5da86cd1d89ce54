// Stand-in for the channel SDK's LoginNotifier callback (the channel SDK is not served by any registry).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
