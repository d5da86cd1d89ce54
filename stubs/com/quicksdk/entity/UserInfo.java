// Stand-in for the channel SDK's UserInfo: the signed-in account (the channel SDK is not served by any registry).
package com.quicksdk.entity;

public class UserInfo {

    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
