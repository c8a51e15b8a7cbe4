package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;

import com.zensavex.util.TsUtils;

/**
 * First register step: the phone number (on the forgot-password screen), which must not have an account yet.
 */
public class RegisterActivityOne extends ForgetPassActivityOne {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RegisterActivityOne.class));
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("注册");
    }

    @Override
    public void checkUserExist(Boolean exist) {
        if (exist) {
            TsUtils.show("该手机号已注册");
        } else {
            RegisterActivityTwo.actionStart(this, getMobile());
        }
    }
}
