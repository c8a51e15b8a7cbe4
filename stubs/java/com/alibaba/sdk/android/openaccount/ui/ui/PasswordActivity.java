// Stand-in for the OpenAccount SDK: the set-password step shared by register and reset password ("password",
// "next"); it sends phone, code and password to the account server stand-in and closes on success.
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;

public abstract class PasswordActivity extends OpenAccountActivity {

    protected abstract OpenAccountServer.Result submit(String mobile, String code, String password);

    protected abstract String doneMessage();

    @Override
    protected void initFlow() {
        onClick("next", v -> {
            OpenAccountServer.Result result = submit(getIntent().getStringExtra("mobile"),
                    getIntent().getStringExtra("code"), text("password"));
            if (!result.isSuccess()) {
                toast(result.message);
                return;
            }
            toast(doneMessage());
            setResult(RESULT_OK);
            finish();
        });
    }
}
