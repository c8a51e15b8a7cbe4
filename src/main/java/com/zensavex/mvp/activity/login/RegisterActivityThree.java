/*
 * Final register step, reusing the forgot-password password screen. initView retitles the screen
 * and attaches a RegisterPresenter. A long-enough password on btn_register starts registration,
 * and the presenter reports back through registerSuccess or registerFail.
 */
package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zensavex.R;
import com.zensavex.mvp.presenter.login.RegisterPresenter;
import com.zensavex.mvp.view.login.RegisterView;
import com.zensavex.util.ClearActivityUtil;
import com.zensavex.util.TsUtils;

/**
 * Last register step: the password (on the forgot-password screen); then back to the login screen.
 */
public class RegisterActivityThree extends ForgetPassActivityThree implements RegisterView {

    RegisterPresenter registerPresenter = new RegisterPresenter();

    public static void actionStart(Context context, String mobile) {
        Intent intent = new Intent(context, RegisterActivityThree.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Attached during setup, before any click can reach register.
        registerPresenter.attachView(this);
        setTopTitle("注册");
        mBtn_register.setText("注册");
    }

    @Override
    public void onClick(View view) {
        // Only a btn_register click with at least 6 characters registers. A 5-character password,
        // or a click on any other view, goes to the parent's handler instead.
        if (view.getId() == R.id.btn_register && getPass().length() >= 6) {
            registerPresenter.register(mobile, getPass());
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void registerSuccess() {
        TsUtils.show("注册成功");
        ClearActivityUtil.clearToLogin(this, LoginActivity.class);
    }

    @Override
    public void registerFail(String msg) {
        TsUtils.show(msg);
    }
}
