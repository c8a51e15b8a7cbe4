// Stand-in for the Aliyun IoT login SDK: LoginBusiness keeps the session of the signed-in account (in memory),
// opens the app's sign-in screen for login(), signs in with an issued auth code, and signs out.
package com.aliyun.iot.aep.sdk.login;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;

public class LoginBusiness {
    private static Context appContext;
    private static UserInfo userInfo;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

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

    /** Starts the session of a signed-in account (called by the OpenAccount stand-in). */
    public static void startSession(OpenAccountSession session) {
        UserInfo info = new UserInfo();
        info.openId = session.getOpenId();
        info.userNick = session.getDisplayName();
        info.userPhone = session.getMobile();
        info.userEmail = session.getEmail();
        userInfo = info;
    }

    /** Opens the sign-in screen; the callback hears the outcome. */
    public static void login(final ILoginCallback callback) {
        OpenAccountSDK.setPendingLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(OpenAccountSession session) {
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onLoginFailed(code, msg);
            }
        });
        Intent intent = new Intent(appContext, OpenAccountUIConfigs.AccountPasswordLoginFlow.loginActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        OpenAccountServer.Result result = OpenAccountServer.getInstance().authCodeLogin(authCode);
        if (result.isSuccess()) {
            startSession(result.session);
            callback.onLoginSuccess();
        } else {
            callback.onLoginFailed(result.code, result.message);
        }
    }

    public static void logout(ILogoutCallback callback) {
        userInfo = null;
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }

    /** Signs out and forgets any sign-in in progress (tests call it between runs). */
    public static void reset() {
        userInfo = null;
        OpenAccountSDK.setPendingLoginCallback(null);
    }
}
