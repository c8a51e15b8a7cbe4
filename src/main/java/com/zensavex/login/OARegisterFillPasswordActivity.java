/*
 * Customizes the OpenAccount SDK's reset-password-style register screen: it uses the app's layout,
 * clears the translucent bars, sets a back-arrow toolbar logo and wraps its context with
 * OALanguageUtils. A click starts an OAuth request through OauthService. The result comes back via
 * onActivityResult and authorizeCallback, and the outcome is passed to the screen's login
 * callback. Separately, onAuthCodeClicked logs in with one of AuthCodeFragment's fixed codes and,
 * on success, replaces this screen with MainActivity.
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
import com.alibaba.sdk.android.openaccount.ui.ui.RegisterFillPasswordActivity;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.util.OALanguageUtils;

public class OARegisterFillPasswordActivity extends RegisterFillPasswordActivity
        implements View.OnClickListener, AuthCodeFragment.Listener {
    private final static String TAG = "OARegisterFillPassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Maps this subclass to the app's register-fill-password layout in the SDK's LayoutMapping
        // table; getLayoutName returns the same resource name.
        LayoutMapping.put(com.zensavex.login.OARegisterFillPasswordActivity.class, R.layout.ali_sdk_openaccount_register_fill_password);

        //设置沉浸式
        TRANSPARENT();

        //设置返回键
        mToolBar.setLogo(R.drawable.back_arrow);

    }

    /**
     * The clicked view is not inspected, so every click routed here starts the same OAuth request.
     */
    @Override
    public void onClick(View view) {
        OauthService oauthService = null;
        oauthService = OpenAccountSDK.getService(OauthService.class);
        // If getService yields null, the oauth call throws NullPointerException; the catch below
        // prints it, and the click has no visible effect.
        try {
            oauthService.oauth(com.zensavex.login.OARegisterFillPasswordActivity.this, 32, new LoginCallback() {
                @Override
                public void onSuccess(OpenAccountSession session) {
                    // Success is passed on when a login callback exists, and the screen closes
                    // either way.
                    LoginCallback callback = getLoginCallback();
                    if (callback != null) {
                        callback.onSuccess(session);
                    }
                    finishWithoutCallback();
                }

                @Override
                public void onFailure(int code, String message) {
                    // On failure the screen stays open: the error is logged, shown in a long toast
                    // with its code and message, and forwarded to the login callback when one is
                    // set.
                    Log.e(TAG, "onFailure: " + message);
                    Toast.makeText(com.zensavex.login.OARegisterFillPasswordActivity.this, "oauth 失败 code = " + code
                            + " message = " + message, Toast.LENGTH_LONG).show();
                    LoginCallback callback = getLoginCallback();
                    if (callback != null) {
                        callback.onFailure(code, message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base handling runs first; every result is then handed to the OauthService so the flow
        // started in onClick can complete, skipped when no service is available.
        super.onActivityResult(requestCode, resultCode, data);
        OauthService oauthService = OpenAccountSDK.getService(OauthService.class);
        if (oauthService != null) {
            oauthService.authorizeCallback(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the translucent status and navigation bar flags, then tints the status bar with
     * color_ECEEF3; setStatusBarColor needs API level 21 or later.
     */
    protected final void TRANSPARENT() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //设置上方状态栏背景颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_ECEEF3));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources this activity resolves come through the context returned by OALanguageUtils,
        // not the raw one.
        super.attachBaseContext(OALanguageUtils.attachBaseContext(newBase));
    }

    @Override
    public void onAuthCodeClicked(int index) {
        try {
            // An index outside STATIC_AUTH_CODES throws ArrayIndexOutOfBoundsException, a subclass
            // of the caught type, so for an array of length n an index of n or -1 does nothing.
            LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[index], new ILoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // MainActivity is started and this screen finished;
                    // overridePendingTransition(0, 0) removes the switch animation.
                    MainActivity.start(com.zensavex.login.OARegisterFillPasswordActivity.this);
                    finish();
                    overridePendingTransition(0, 0);
                }

                // Login failures are ignored: no message is shown and the screen stays open.
                @Override
                public void onLoginFailed(int i, String s) {

                }
            });
        } catch (IndexOutOfBoundsException e) {

        }
    }

    @Override
    protected String getLayoutName() {
        return "ali_sdk_openaccount_register_fill_password";
    }
}
