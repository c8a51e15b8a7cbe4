/*
 * Last step of password recovery: takes a new password for the mobile passed in by
 * ForgetPassActivityTwo and submits it through ResetPassPresenter. initView attaches the
 * presenter, sets the title, relabels the submit button and reads the mobile extra. onClick either
 * validates and submits the password or switches it between hidden and shown. resetPassSuccess
 * passes LoginActivity to ClearActivityUtil.clearToLogin. resetPassFail shows the message it
 * receives.
 */
package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.mvp.presenter.login.ResetPassPresenter;
import com.zensavex.mvp.view.login.ResetPassView;
import com.zensavex.util.ClearActivityUtil;
import com.zensavex.util.TsUtils;

public class ForgetPassActivityThree extends BaseBackActivity implements ResetPassView {

    @BindView(R.id.et_password)
    EditText mEt_password;
    @BindView(R.id.iv_hide)
    ImageView mIv_hide;
    /**
     * Replaced in initView by the intent extra, which getStringExtra returns as null when the
     * extra is absent.
     */
    String mobile = "";
    ResetPassPresenter resetPassPresenter = new ResetPassPresenter();
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.btn_register)
    TextView mBtn_register;

    @Override
    protected int getContentView() {
        return R.layout.activity_registerthree;
    }

    public static void actionStart(Context context, String mobile){
        Intent intent = new Intent(context, ForgetPassActivityThree.class);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        resetPassPresenter.attachView(this);
        setTopTitle("忘记密码");
        // Relabels the button only when the title view already holds the same text that was passed
        // to setTopTitle just above.
        if("忘记密码".equals(mTv_title.getText().toString().trim())){
            mBtn_register.setText("密码重置");
        }
        // The mobile is read here once and reused for every resetPass call from this screen.
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.btn_register, R.id.iv_hide})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_register:
                // The empty check runs before the length check, so a blank field gets its own
                // message.
                if("".equals(getPass())){
                    TsUtils.show("新密码不能为空");
                    return;
                }
                // Length is measured after trim: " abc12 " counts 5 characters and is rejected,
                // while "abc123" passes.
                if(getPass().length()<6){
                    TsUtils.show("新密码长度不能小于6位");
                    return;
                }
                resetPassPresenter.resetPass(mobile,getPass());
                break;
            case R.id.iv_hide:
                // Decides the current mode by comparing with the two singleton instances. Each
                // branch swaps the icon and the transformation together, then places the cursor
                // back at the end of the text.
                if(mEt_password.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
                    mIv_hide.setImageResource(R.drawable.icon_hide_black);
                    mEt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEt_password.setSelection(mEt_password.length());
                }else if(mEt_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                    mIv_hide.setImageResource(R.drawable.icon_show_black);
                    mEt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEt_password.setSelection(mEt_password.length());
                }
                break;
            default:
                break;
        }
    }

    public String getPass(){
        return mEt_password.getText().toString().trim();
    }

    @Override
    public void resetPassSuccess() {
        // Reached after a successful reset, with LoginActivity as the class handed to
        // clearToLogin.
        ClearActivityUtil.clearToLogin(this, LoginActivity.class);
    }

    @Override
    public void resetPassFail(String msg) {
        TsUtils.show(msg);
    }
}
