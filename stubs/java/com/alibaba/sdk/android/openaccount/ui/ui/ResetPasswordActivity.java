// Stand-in for the OpenAccount SDK reset-password screen: phone + SMS code of a known account, then the password step.
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;

public class ResetPasswordActivity extends MobileCodeActivity {
    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_reset_password";
    }

    @Override
    protected boolean isRegister() {
        return false;
    }

    @Override
    protected Class<?> passwordActivityClass() {
        return OpenAccountUIConfigs.MobileResetPasswordLoginFlow.resetPasswordFillPasswordActivityClass;
    }
}
