// Stand-in for the OpenAccount SDK register screen: phone + SMS code for a new account, then the password step.
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;

public class RegisterActivity extends MobileCodeActivity {
    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_register";
    }

    @Override
    protected boolean isRegister() {
        return true;
    }

    @Override
    protected Class<?> passwordActivityClass() {
        return OpenAccountUIConfigs.MobileRegisterFlow.registerFillPasswordActivityClass;
    }
}
