/*
 * Customised OpenAccount registration screen built on the SDK's RegisterActivity. It registers its
 * own layout, colours the status bar and applies the language-adjusted context. Like the login
 * screen, it offers third-party OAuth, whose result returns through onActivityResult to the SDK's
 * login callback. It also offers quick login by a preset auth code, which opens MainActivity.
 */
package com.zensavex.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.sdk.android.openaccount.OauthService;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.LayoutMapping;
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterActivity;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.util.OALanguageUtils;

public class OARegisterActivity extends RegisterActivity implements View.OnClickListener, AuthCodeFragment.Listener {

    private static final String TAG = "OARegisterActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Maps this class to its register layout in the SDK's LayoutMapping table.
        LayoutMapping.put(OARegisterActivity.class, R.layout.ali_sdk_openaccount_register);

        TRANSPARENT();//沉浸式通知栏

    }

    @Override
    public void onClick(View view) {

        OauthService oauthService = OpenAccountSDK.getService(OauthService.class);
        try {
            // Starts the OAuth flow with the same request code as the login screen. Its result
            // arrives through onActivityResult, which passes it to authorizeCallback.
            oauthService.oauth(this, 32, new LoginCallback() {
                @Override
                public void onSuccess(OpenAccountSession session) {
                    // The session is handed to any registered login callback, and then the screen
                    // closes through finishWithoutCallback.
                    LoginCallback loginCallback = getLoginCallback();
                    if (null != loginCallback) {
                        loginCallback.onSuccess(session);
                    }

                    finishWithoutCallback();
                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the screen stays open; the code and message are shown in a toast
                    // and passed to the callback.
                    Log.e(TAG, "onFailure: " + message);
                    Toast.makeText(OARegisterActivity.this, "oauth 失败 code = " + code + " message = " + message, Toast.LENGTH_LONG).show();
                    LoginCallback loginCallback = getLoginCallback();
                    if (null != loginCallback) {
                        loginCallback.onFailure(code, message);
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while starting OAuth are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        OauthService oauthService = OpenAccountSDK.getService(OauthService.class);
        if (null != oauthService) {
            // Completes the OAuth round trip started in onClick; the null check covers an
            // unavailable service.
            oauthService.authorizeCallback(requestCode, resultCode, result);
        }
    }

    /**
     * 状态栏着色
     */
    protected final void TRANSPARENT() {
        Window window = getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int option = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.addFlags(option);
        window.setStatusBarColor(getResources().getColor(R.color.color_ECEEF3));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's language settings so this screen loads resources
        // in the chosen locale.
        super.attachBaseContext(OALanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected String getLayoutName() {
        // The SDK base class uses this name to find the layout to inflate.
        return "ali_sdk_openaccount_register";
    }


    /**
     * authCode 快捷登录监听
     *
     * @param selectCode 选择快捷编码
     */
    @Override
    public void onAuthCodeClicked(int selectCode) {
        try {
            // An out-of-range selectCode throws ArrayIndexOutOfBoundsException, which is caught
            // and ignored. A failed login is also ignored, leaving this screen open.
            LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[selectCode], new ILoginCallback() {

                @Override
                public void onLoginSuccess() {

                    MainActivity.start(OARegisterActivity.this);
                    finish();
                    // Suppresses the transition animation while switching to MainActivity.
                    OARegisterActivity.this.overridePendingTransition(0, 0);
                }

                @Override
                public void onLoginFailed(int i, String s) {
                }
            });
        } catch (IndexOutOfBoundsException e) {
        }
    }


}
