package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;

/**
 * Second register step: the code sent to the phone (on the forgot-password screen).
 */
public class RegisterActivityTwo extends ForgetPassActivityTwo {

    public static void actionStart(Context context, String mobile) {
        Intent intent = new Intent(context, RegisterActivityTwo.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("注册");
    }

    @Override
    public void validateSuccess() {
        RegisterActivityThree.actionStart(this, mobile);
    }
}
