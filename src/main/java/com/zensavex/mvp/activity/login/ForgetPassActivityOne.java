/*
 * First step of password recovery: reads a phone number, checks it locally, then asks
 * CheckUserExistPresenter whether an account exists for it. initView attaches the activity to the
 * presenter and adds a watcher that shows the clear icon only while the field holds text. A number
 * that passes both local checks goes to checkMobile. When checkUserExist receives true it opens
 * ForgetPassActivityTwo with the trimmed number; otherwise it shows a message. getMobile is the
 * only place the number is read, so every check and the hand-off see the same trimmed text.
 */
package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.mvp.presenter.login.CheckUserExistPresenter;
import com.zensavex.mvp.view.login.CheckUserExistView;
import com.zensavex.util.TsUtils;

public class ForgetPassActivityOne extends BaseBackActivity implements CheckUserExistView {

    @BindView(R.id.et_phone_number)
    EditText mEt_phone_number;
    @BindView(R.id.iv_clear_phone)
    ImageView mIv_clear_phone;
    /**
     * Attached to this activity in initView, which runs before the next button can call
     * checkMobile.
     */
    CheckUserExistPresenter registerPresenter = new CheckUserExistPresenter();

    @Override
    protected int getContentView() {
        return R.layout.activity_registerone;
    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context, ForgetPassActivityOne.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        registerPresenter.attachView(this);
        setTopTitle("忘记密码");
        mEt_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hidden at zero length and shown for any other length, so the icon follows every
                // edit, including the empty text set by the clear icon itself.
                if(s.length() == 0 ){
                    mIv_clear_phone.setVisibility(View.GONE);
                }else {
                    mIv_clear_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_nextstep, R.id.iv_clear_phone})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_nextstep:
                // The empty check comes first, so a blank field gets its own message instead of
                // the format error.
                if("".equals(getMobile())){
                    TsUtils.show("请填写你的手机号");
                    return;
                }
                // Uses the simple mobile pattern from RegexUtils; a non-empty number that fails it
                // stops here and is never sent to the presenter.
                if(!RegexUtils.isMobileSimple(getMobile())){
                    TsUtils.show("输入手机号有误");
                    return;
                }
                registerPresenter.checkMobile(getMobile());
                break;
            case R.id.iv_clear_phone:
                mEt_phone_number.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void checkUserExist(Boolean exist) {
        if(exist){
            // Hands the current trimmed number to the code step as its mobile extra.
            ForgetPassActivityTwo.actionStart(this,getMobile());
        }else {
            TsUtils.show("您输入的手机号不存在");
        }
    }

    public String getMobile(){
        // Trimmed, so an all-space field reads as empty and fails the first check in onClick.
        return mEt_phone_number.getText().toString().trim();
    }

}
