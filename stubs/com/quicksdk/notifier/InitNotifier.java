// Stand-in for the channel SDK's InitNotifier callback (the channel SDK is not served by any registry).
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
