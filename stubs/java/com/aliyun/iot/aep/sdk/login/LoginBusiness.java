// Stand-in for the Aliyun IoT login SDK: LoginBusiness keeps the session of the signed-in account
// (set by the OpenAccount stand-in) and offers login / logout / auth-code login.
package com.aliyun.iot.aep.sdk.login;

import com.aliyun.iot.aep.sdk.login.data.UserInfo;

public class LoginBusiness {
    private static UserInfo userInfo;

    public static boolean isLogin() {
        return userInfo != null;
    }

    /** The signed-in user, or null when signed out. */
    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** Sets (or, with null, clears) the session. */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void logout(ILogoutCallback callback) {
        userInfo = null;
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }
}
