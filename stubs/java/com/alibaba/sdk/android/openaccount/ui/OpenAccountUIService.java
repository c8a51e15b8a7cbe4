// Stand-in for the OpenAccount SDK UI service: opens the reset-password screen and updates the signed-in
// account's profile on the account server stand-in.
package com.alibaba.sdk.android.openaccount.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;

import java.util.Map;

public class OpenAccountUIService {

    public void showResetPassword(Context context, Map<String, String> params, Class<?> activityClass, LoginCallback callback) {
        Intent intent = new Intent(context, activityClass);
        if (params != null && params.get("mobile") != null) {
            intent.putExtra("mobile", params.get("mobile"));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void updateProfile(Context context, Map<String, Object> profile, LoginCallback callback) {
        UserInfo user = LoginBusiness.getUserInfo();
        if (user == null) {
            callback.onFailure(1009, "未登录");
            return;
        }
        OpenAccountServer.Result result = OpenAccountServer.getInstance().updateProfile(user.openId, profile);
        if (result.isSuccess()) {
            user.userNick = result.session.getDisplayName();
            callback.onSuccess(result.session);
        } else {
            callback.onFailure(result.code, result.message);
        }
    }
}
