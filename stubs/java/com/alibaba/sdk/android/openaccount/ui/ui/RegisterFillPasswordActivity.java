// Stand-in for the OpenAccount SDK: password step of registration; creates the account on the server stand-in.
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;

public class RegisterFillPasswordActivity extends PasswordActivity {
    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_register_fill_password";
    }

    @Override
    protected OpenAccountServer.Result submit(String mobile, String code, String password) {
        return OpenAccountServer.getInstance().register(mobile, code, password);
    }

    @Override
    protected String doneMessage() {
        return "注册成功，请登录";
    }
}
