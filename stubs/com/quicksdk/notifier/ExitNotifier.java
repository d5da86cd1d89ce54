// Stand-in for the channel SDK's ExitNotifier callback (the channel SDK is not served by any registry).
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
