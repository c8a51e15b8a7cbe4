// Stand-in for the OpenAccount SDK UI settings: per flow, whether foreign numbers are accepted and which screen
// class runs each step (the app puts its own subclasses here at start).
package com.alibaba.sdk.android.openaccount.ui;

import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterFillPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordFillPasswordActivity;

public class OpenAccountUIConfigs {

    public static class AccountPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers = true;
        public static Class<?> loginActivityClass = LoginActivity.class;
    }

    public static class MobileRegisterFlow {
        public static boolean supportForeignMobileNumbers = true;
        public static Class<?> registerFillPasswordActivityClass = RegisterFillPasswordActivity.class;
    }

    public static class MobileResetPasswordLoginFlow {
        public static boolean supportForeignMobileNumbers = true;
        public static Class<?> resetPasswordActivityClass = ResetPasswordActivity.class;
        public static Class<?> resetPasswordFillPasswordActivityClass = ResetPasswordFillPasswordActivity.class;
    }

    public static class UnifyLoginFlow {
        public static Class<?> resetPasswordActivityClass = ResetPasswordActivity.class;
    }
}
