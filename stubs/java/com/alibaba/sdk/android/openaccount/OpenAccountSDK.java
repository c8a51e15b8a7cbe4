// Stand-in for the OpenAccount SDK: hands out its services and keeps the login callback of a sign-in in progress.
package com.alibaba.sdk.android.openaccount;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;

public class OpenAccountSDK {
    private static final OauthService OAUTH_SERVICE = new OauthService();
    private static final OpenAccountUIService UI_SERVICE = new OpenAccountUIService();
    private static LoginCallback pendingLoginCallback;

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == OauthService.class) {
            return (T) OAUTH_SERVICE;
        }
        if (serviceClass == OpenAccountUIService.class) {
            return (T) UI_SERVICE;
        }
        return null;
    }

    /** The callback of the sign-in screen opened by LoginBusiness.login, or null. */
    public static LoginCallback getPendingLoginCallback() {
        return pendingLoginCallback;
    }

    public static void setPendingLoginCallback(LoginCallback callback) {
        pendingLoginCallback = callback;
    }
}
