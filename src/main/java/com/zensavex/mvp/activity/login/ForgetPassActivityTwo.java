/*
 * Middle step of password recovery: sends a verification code for the mobile from step one and
 * checks the code the user types, both through SendAndValidatePresenter. A tap on tv_getCode calls
 * sendValidateCode. sendSuccess then starts a 60-second countdown that locks the label and shows
 * the seconds left until onFinish unlocks it. btn_nextstep checks the code locally before calling
 * validateMsgCode, and validateSuccess opens ForgetPassActivityThree with the same mobile.
 * onDestroy cancels the timer so that no further ticks touch the label.
 */
package com.zensavex.mvp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.mvp.presenter.login.SendAndValidatePresenter;
import com.zensavex.mvp.view.login.SendAndValidateView;
import com.zensavex.util.TsUtils;

public class ForgetPassActivityTwo extends BaseBackActivity implements SendAndValidateView {

    @BindView(R.id.et_code)
    EditText mEt_code;
    @BindView(R.id.tv_getCode)
    TextView mTv_getCode;
    /**
     * Overwritten in initView by the intent extra, which is null if the extra is absent.
     */
    String mobile = "";
    SendAndValidatePresenter registerOnePresenter = new SendAndValidatePresenter();
    /**
     * 60,000 ms in total with a tick every 1,000 ms; it is created with the activity but started
     * only from sendSuccess.
     */
    MyCountDownTimer myCountDownTimer = new  MyCountDownTimer(60*1000, 1000);

    @Override
    protected int getContentView() {
        return R.layout.activity_registertwo;
    }

    public static void actionStart(Context context, String mobile){
        Intent intent = new Intent(context, ForgetPassActivityTwo.class);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        registerOnePresenter.attachView(this);
        setTopTitle("忘记密码");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.btn_nextstep, R.id.tv_getCode})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_nextstep:
                if(getCode().equals("")){
                    TsUtils.show("验证码不能为空");
                    return;
                }
                // Requires exactly six characters after trim; only the length is checked, so
                // letters also pass this test.
                if(getCode().length()!=6){
                    TsUtils.show("请输入6位数验证码");
                    return;
                }
                // The same value 2 is passed with both presenter calls in this activity.
                registerOnePresenter.validateMsgCode(mobile,getCode(),2);
                break;

            case R.id.tv_getCode:
                registerOnePresenter.sendValidateCode(mobile,2);
                break;
        }
    }

    public String getCode(){
        return mEt_code.getText().toString().trim();
    }

    @Override
    public void sendSuccess() {
        // The countdown begins only after a send is reported as successful, so after a failed send
        // this timer does not lock the label.
        myCountDownTimer.start();
    }

    @Override
    public void sendFail(String msg) {
        TsUtils.show(msg);
    }

    @Override
    public void validateSuccess() {
        ForgetPassActivityThree.actionStart(this,mobile);
    }

    @Override
    public void validateFail(String msg) {
        TsUtils.show(msg);
    }

    /**
     * Inner, non-static class, so its callbacks reach the activity's label directly.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总计时时长
         * @param countDownInterval 时间间隔(多久回调一次方法)
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off here rather than on the tap, so the label stays tappable
            // until the first tick of a successful send.
            mTv_getCode.setClickable(false);
            // Whole seconds by integer division: 45,300 ms left shows as 45.
            mTv_getCode.setText((millisUntilFinished / 1000)+"秒");
        }

        @Override
        public void onFinish() {
            mTv_getCode.setText("重新获取");
            // The label is re-enabled only when the full countdown ends.
            mTv_getCode.setClickable(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the label after destruction; the field is
        // then set to null.
        clearTimer();
    }

    private  void clearTimer(){
        if(myCountDownTimer!=null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        if(myCountDownTimer!=null){
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
    }


}
