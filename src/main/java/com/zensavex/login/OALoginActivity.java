/*
 * Customised OpenAccount login screen built on the SDK's LoginActivity, using its own layout and
 * language-adjusted context. Before the base screen is created it disables foreign mobile numbers
 * for the login, reset-password and register flows. It then wires the reset, register and
 * agreement links. Registration goes through a privacy-agreement dialog that must be accepted
 * before OARegisterActivity opens. Third-party OAuth login and quick login by a preset auth code
 * both report back through the SDK's login callback or by opening MainActivity.
 */
package com.zensavex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.openaccount.OauthService;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.util.OALanguageUtils;
import com.zensavex.util.StartActivityUtil;

import javax.annotation.Nonnull;

public class OALoginActivity extends LoginActivity implements View.OnClickListener, AuthCodeFragment.Listener {


    private static final String TAG = "OALoginActivity";

    //重置密码
    private View.OnClickListener resetListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            forgetPhonePassword(v);
        }
    };

    //注册
    private View.OnClickListener registerListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new PrivacyAgreementDialog(OALoginActivity.this).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不支持海外手机号
        OpenAccountUIConfigs.AccountPasswordLoginFlow.supportForeignMobileNumbers = false;
        OpenAccountUIConfigs.MobileResetPasswordLoginFlow.supportForeignMobileNumbers = false;
        OpenAccountUIConfigs.MobileRegisterFlow.supportForeignMobileNumbers = false;

        super.onCreate(savedInstanceState);

        // The views are looked up after super.onCreate because the base class inflates the layout
        // named by getLayoutName.
        this.findViewById(R.id.reset_password).setOnClickListener(resetListenr);
        this.findViewById(R.id.register).setOnClickListener(registerListenr);

        this.findViewById(R.id.tv_url).setOnClickListener(v -> {
            Log.d(TAG, "用户协议");
            StartActivityUtil.getInstance().startH5(this, "http://www.vendor.example/aggrement.html");
        });

        this.findViewById(R.id.tv_private_url).setOnClickListener(v -> StartActivityUtil.getInstance().startH5(this, "http://www.vendor.example/policy.html"));

        // Paints the status bar white for this screen.
        ImmersionBar.with(this).statusBarColor(R.color.white).init();

    }

    @Override
    public void onClick(View view) {
        // Starts the third-party OAuth flow. The result returns through onActivityResult, which
        // must forward it to authorizeCallback for this callback to fire.
        OauthService oauthService = OpenAccountSDK.getService(OauthService.class);
        try {
            oauthService.oauth(this, 32, new LoginCallback() {
                @Override
                public void onSuccess(OpenAccountSession session) {
                    // The session goes to the login callback registered with the SDK, if any. The
                    // screen then closes through finishWithoutCallback, since the callback has
                    // already been invoked here.
                    LoginCallback loginCallback = getLoginCallback();
                    if (null != loginCallback) {
                        loginCallback.onSuccess(session);
                    }
                    finishWithoutCallback();
                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the screen stays open. The user sees the code and message, and
                    // the registered callback also receives them.
                    Log.e(TAG, "onFailure: " + message);
                    Toast.makeText(OALoginActivity.this, "oauth 失败 code = " + code + " message = " + message, Toast.LENGTH_LONG).show();
                    LoginCallback loginCallback = getLoginCallback();
                    if (null != loginCallback) {
                        loginCallback.onFailure(code, message);
                    }
                }
            });
        } catch (Exception e) {
            // A failure to start OAuth is only printed, so the click has no visible effect.
            e.printStackTrace();
        }
    }

    public void forgetPhonePassword(View view) {
        super.forgetPassword(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Lets the OAuth service consume results from the flow started in onClick. The null check
        // covers the case where the service is unavailable.
        super.onActivityResult(requestCode, resultCode, result);
        OauthService oauthService = OpenAccountSDK.getService(OauthService.class);
        if (null != oauthService) {
            oauthService.authorizeCallback(requestCode, resultCode, result);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's language settings so resources load in the chosen
        // locale.
        super.attachBaseContext(OALanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected String getLayoutName() {
        // The SDK base class inflates its layout by this resource name.
        return "ali_sdk_openaccount_login2";
    }


    //注册前展示的用户协议弹窗
    public class PrivacyAgreementDialog extends Dialog {
        TextView tv_content;
        TextView tv_commit;
        TextView tv_exit;
        /**
         * Cast to Activity by the link handlers, so the dialog must be constructed with an
         * Activity; here it always receives OALoginActivity.this.
         */
        private Context mContext;

        public PrivacyAgreementDialog(@Nonnull Context context) {
            super(context, R.style.myDialog);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_privacy_agreement);
            this.setCanceledOnTouchOutside(false);
            tv_content = findViewById(R.id.tv_content);
            tv_commit = findViewById(R.id.tv_commit);
            tv_exit = findViewById(R.id.tv_exit);
            // Overwritten further down by LinkMovementMethod, which extends
            // ScrollingMovementMethod. The text therefore still scrolls and also becomes
            // clickable.
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

            //设置字体大小
            tv_content.setText(new SpanUtils()
                    .append("感谢您选择星河智能产品！\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
                    .setFontSize(ConvertUtils.sp2px(13))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_3A464E))
                    .append("《星河智能服务协议》")
                    .setFontSize(ConvertUtils.sp2px(13))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_219AD6))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            StartActivityUtil.getInstance().startH5((Activity) mContext, "http://www.vendor.example/aggrement.html");
                        }

                        // Left empty so the span draws no default underline or link colour,
                        // keeping the blue set by setForegroundColor.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    })
                    .append("和")
                    .setFontSize(ConvertUtils.sp2px(13))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_3A464E))
                    .append("《法律声明及隐私政策》")
                    .setFontSize(ConvertUtils.sp2px(13))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_219AD6))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            StartActivityUtil.getInstance().startH5((Activity) mContext, "http://www.vendor.example/policy.html");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    })
                    .append("内的所有条款，尤其是：" + "\n1.我们对您的个人信息、业务数据的手机/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                            "2.约定我们的权利归属、责任限制以及知识产品条款；\n" +
                            "3.其他重要条款。\n" +
                            "如您对以上协议有任何疑问，可以通过客服电话400-000-0000与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                            "如您同意以上协议内容，请点击“同意并继续”，开始我们的产品和服务！")
                    .setFontSize(ConvertUtils.sp2px(13))
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_3A464E))
                    .create());
            // Without a LinkMovementMethod, taps on the two ClickableSpans above would not reach
            // their onClick handlers.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());

            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Accepting opens the register screen and dismisses the dialog; the login
                        // screen stays underneath.
                        Intent intent = new Intent(OALoginActivity.this, OARegisterActivity.class);
                        startActivity(intent);
                    dismiss();
                }
            });

            tv_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining only closes the dialog, leaving the user on the login screen.
                    dismiss();
                }
            });


        }

        //屏蔽返回键
        @Override
        public void onBackPressed() {

        }
    }

    /**
     * authCode 快捷登录监听
     *
     * @param selectCode 选择快捷编码
     */
    @Override
    public void onAuthCodeClicked(int selectCode) {
        try {
            // selectCode indexes the preset code table. An out-of-range value throws
            // ArrayIndexOutOfBoundsException, a subclass of the caught IndexOutOfBoundsException,
            // so it is silently ignored.
            LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[selectCode], new ILoginCallback() {

                @Override
                public void onLoginSuccess() {

                    // On success MainActivity opens and this screen closes.
                    // overridePendingTransition(0, 0) removes the transition animation.
                    MainActivity.start(OALoginActivity.this);
                    finish();
                    OALoginActivity.this.overridePendingTransition(0, 0);

                }

                @Override
                public void onLoginFailed(int i, String s) {
                }
            });
        } catch (IndexOutOfBoundsException e) {
        }
    }

}
