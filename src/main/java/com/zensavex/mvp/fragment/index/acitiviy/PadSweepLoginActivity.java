/*
 * Grants, for the logged-in user, a login request identified by the ticket passed in the start
 * intent. Submit signs a timestamp and random string through HttpUtil.getSignature, then posts the
 * ticket with the token and signature to GRANT_PAD_LOGIN, while cancel just closes the screen. A
 * true result closes the screen. A false result closes it, shows a message that the QR code has
 * expired, and opens SweepActivity again. An error code keeps the screen open and shows the server
 * message.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.TsUtils;

import java.util.Date;

public class PadSweepLoginActivity extends BaseActivity {
    Gson gson = new Gson();
    /**
     * Read from the "ticket" extra in initView, and null if the intent had none.
     */
    private String ticket;

    /**
     * Callers supply the ticket that grantPadLogin will later send.
     */
    public static void actionStart(Context context, String ticket) {
        Intent intent = new Intent(context, PadSweepLoginActivity.class);
        intent.putExtra("ticket", ticket);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pad_sweep_login;
    }

    @Override
    protected void initView() {
        super.initView();
        ticket = getIntent().getStringExtra("ticket");
    }

    @OnClick({R.id.tv_submit, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                grantPadLogin(ticket);
                break;
        }
    }

    /**
     * 授权PAD登录
     */
    public void grantPadLogin(final String ticket) {
        // The same timestamp and random string go to getSignature and into the request body, so
        // both carry matching values.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, "" + date, number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GrantPadLogin grantPadLogin = new HttpRequestStruct.GrantPadLogin();
                grantPadLogin.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, "" + date, number);
                grantPadLogin.ticket = ticket;
                String json = gson.toJson(grantPadLogin);
                // The reply is parsed as AddFamilyData, and only its result field is read.
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.GRANT_PAD_LOGIN).tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean result = response.body().getData().result;
                                    if (result)
                                        finish();
                                    else {
                                        // Finishing first and then starting SweepActivity replaces
                                        // this screen rather than leaving it under the new one.
                                        finish();
                                        TsUtils.show("二维码失效，请刷新后重试");
                                        SweepActivity.actionStart(PadSweepLoginActivity.this);
                                    }
                                } else {
                                    // On an error code the screen stays open, so the user can
                                    // submit again or cancel.
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }
}
