// Stand-in for the OpenAccount SDK: third-party OAuth sign-in. No OAuth provider can be had here, so every
// attempt answers failure.
package com.alibaba.sdk.android.openaccount;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public class OauthService {
    public static final int OAUTH_UNAVAILABLE = 10010;

    public void oauth(Activity activity, int type, LoginCallback callback) {
        callback.onFailure(OAUTH_UNAVAILABLE, "第三方登录不可用");
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
