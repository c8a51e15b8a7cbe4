// Stand-in for the OpenAccount SDK: new-password step of a reset; sets it on the server stand-in.
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;

public class ResetPasswordFillPasswordActivity extends PasswordActivity {
    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_reset_password_fill_password";
    }

    @Override
    protected OpenAccountServer.Result submit(String mobile, String code, String password) {
        return OpenAccountServer.getInstance().resetPassword(mobile, code, password);
    }

    @Override
    protected String doneMessage() {
        return "密码重置成功，请登录";
    }
}
