// Stand-in for the OpenAccount SDK: the session of a signed-in account.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
    private final String openId;
    private final String mobile;
    private final String displayName;
    private final String email;

    public OpenAccountSession(String openId, String mobile, String displayName, String email) {
        this.openId = openId;
        this.mobile = mobile;
        this.displayName = displayName;
        this.email = email;
    }

    public String getOpenId() {
        return openId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
