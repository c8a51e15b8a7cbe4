/*
 * Sign-in screen: fills the phone field from the Config store, validates phone and password
 * locally, and submits both through LoginPresenter. The same onClick also opens registration or
 * password recovery, clears the phone field and switches password visibility. loginSuccess
 * finishes this screen and starts MainActivity. loginFail shows the message it receives.
 */
package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.base.BaseActivity;
import com.zensavex.mvp.presenter.login.LoginPresenter;
import com.zensavex.mvp.view.login.LoginView;
import com.zensavex.util.Config;
import com.zensavex.util.TsUtils;

public class LoginActivity extends BaseActivity implements LoginView{

    @BindView(R.id.et_phone_number)
    EditText mEt_phone_number;
    @BindView(R.id.iv_clear_phone)
    ImageView mIv_clear_phone;
    @BindView(R.id.et_password)
    EditText mEt_password;
    @BindView(R.id.iv_hide_password)
    ImageView mIv_hide_password;

    LoginPresenter loginPresenter = new LoginPresenter();
    /**
     * Held in a field because removeTextChangedListener needs the exact instance that was added.
     */
    TextWatcher textWatcher;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the field from the value stored under the "username" key before the watcher
        // exists.
        mEt_phone_number.setText(Config.getInstance().get("username"));
        // Needed because the watcher is added after setText, so it never sees the prefill and
        // cannot show the icon for it.
        if(!"".equals(mEt_phone_number.getText().toString().trim())){
            mIv_clear_phone.setVisibility(View.VISIBLE);
        }
        loginPresenter.attachView(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the clear icon in step with the field for every edit made after the
                // prefill.
                if(s.length() == 0 ){
                    mIv_clear_phone.setVisibility(View.GONE);
                }else {
                    mIv_clear_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEt_phone_number.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forgetpass, R.id.iv_clear_phone, R.id.iv_hide_password})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                //进行登录逻辑处理
                if("".equals(getMobile())){
                    TsUtils.show("用户名不能为空");
                    return;
                }
                if(!RegexUtils.isMobileSimple(getMobile())){
                    TsUtils.show("用户名格式错误");
                    return;
                }
                // The password is checked only for emptiness here; there is no minimum length as
                // in the reset step.
                if("".equals(getPass())){
                    TsUtils.show("密码不能为空");
                    return;
                }
                loginPresenter.login(getMobile(),getPass());
                break;
            case R.id.tv_register:
                //进入注册逻辑处理
                RegisterActivityOne.actionStart(this);
                break;
            case R.id.tv_forgetpass:
                //忘记密码逻辑处理
                ForgetPassActivityOne.actionStart(this);
                break;
            case R.id.iv_clear_phone:
                mEt_phone_number.setText("");
                break;
            case R.id.iv_hide_password:
                // Same visibility switch as on the reset screen, but with the icon_hide and
                // icon_show drawables.
                if(mEt_password.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
                    mIv_hide_password.setImageResource(R.drawable.icon_hide);
                    mEt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEt_password.setSelection(mEt_password.length());
                }else if(mEt_password.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())){
                    mIv_hide_password.setImageResource(R.drawable.icon_show);
                    mEt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEt_password.setSelection(mEt_password.length());
                }
                break;
                default:
                    break;

        }
    }

    public String getMobile(){
        return mEt_phone_number.getText().toString().trim();
    }

    public String getPass(){
        // Trimmed as well, so leading and trailing spaces never reach login and an all-space
        // password counts as empty.
        return mEt_password.getText().toString().trim();
    }

    @Override
    public void loginSuccess() {
        // finish only schedules the close, so this activity is still a valid context for starting
        // MainActivity.
        finish();
        MainActivity.start(this);
    }

    @Override
    public void loginFail(String msg) {
        TsUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so the phone field no longer refers to this activity through it.
        mEt_phone_number.removeTextChangedListener(textWatcher);
    }
}
