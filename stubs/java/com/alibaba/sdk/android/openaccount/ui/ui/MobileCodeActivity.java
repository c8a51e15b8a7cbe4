// Stand-in for the OpenAccount SDK: the phone + SMS code step shared by register and reset password. "phone",
// "send_code" (asks the account server stand-in for a code), "code", "next" (checks the code, then opens
// the password step, and closes when that step is done).
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;

public abstract class MobileCodeActivity extends OpenAccountActivity {
    private static final int REQUEST_PASSWORD = 7001;

    protected abstract boolean isRegister();

    protected abstract Class<?> passwordActivityClass();

    @Override
    protected void initFlow() {
        String mobile = getIntent().getStringExtra("mobile");
        TextView mobileView = view("phone");
        if (mobile != null && mobileView != null) {
            mobileView.setText(mobile);
        }
        onClick("send_code", v -> {
            OpenAccountServer.Result result = OpenAccountServer.getInstance().sendCode(this, text("phone"), isRegister());
            toast(result.isSuccess() ? "验证码已发送" : result.message);
        });
        onClick("next", v -> {
            OpenAccountServer.Result result = OpenAccountServer.getInstance().checkCode(text("phone"), text("code"));
            if (!result.isSuccess()) {
                toast(result.message);
                return;
            }
            Intent intent = new Intent(this, passwordActivityClass());
            intent.putExtra("mobile", text("phone"));
            intent.putExtra("code", text("code"));
            startActivityForResult(intent, REQUEST_PASSWORD);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PASSWORD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
