// Stand-in for the OpenAccount SDK sign-in screen: phone ("phone") and password ("password"), "login" signs in
// on the account server stand-in; success starts the session and answers the login callback (or, with none,
// returns to the app's start screen); failure shows the server's message and stays.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

public class LoginActivity extends OpenAccountActivity {

    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_login";
    }

    @Override
    protected void initFlow() {
        onClick("login", v -> login());
    }

    private void login() {
        OpenAccountServer.Result result = OpenAccountServer.getInstance().login(text("phone"), text("password"));
        if (!result.isSuccess()) {
            toast(result.message);
            return;
        }
        LoginBusiness.startSession(result.session);
        LoginCallback callback = getLoginCallback();
        OpenAccountSDK.setPendingLoginCallback(null);
        if (callback != null) {
            callback.onSuccess(result.session);
        } else {
            Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (start != null) {
                startActivity(start);
            }
        }
        finish();
    }

    public void forgetPassword(View view) {
        Intent intent = new Intent(this, OpenAccountUIConfigs.MobileResetPasswordLoginFlow.resetPasswordActivityClass);
        intent.putExtra("mobile", text("phone"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LoginCallback callback = getLoginCallback();
        OpenAccountSDK.setPendingLoginCallback(null);
        if (callback != null) {
            callback.onFailure(10003, "用户取消登录");
        }
        super.onBackPressed();
    }
}
