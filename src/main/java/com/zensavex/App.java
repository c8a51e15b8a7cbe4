/*
 * Sets up the application process once at start. It keeps the Application in a static field for
 * code that has no Context and initialises the utility library. It configures the IoT platform
 * login and points the account SDK's login, register and reset-password screens at the app's own
 * activities. It also sets the default empty-list image that BaseAdapter.Builder falls back on,
 * and installs the default pull-to-refresh header and footer. Everything runs in onCreate, so
 * these settings are in place for every screen opened after it.
 */
package com.zensavex;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIConfigs;
import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.base.util.CoolViewConfig;
import com.zensavex.login.OALoginActivity;
import com.zensavex.login.OARegisterFillPasswordActivity;
import com.zensavex.login.OAResetPasswordActivity;
import com.zensavex.login.OARestPasswordFillPasswordActivity;

/**
 * 应用入口: 初始化所用的库和SDK
 */
public class App extends Application {

    /**
     * Assigned in onCreate, so getContext and getInstance return null if they are called before
     * the Application has been created.
     */
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);

        //物联网平台: 区域(1 使用应用自己的登录页), 账号
        GlobalConfig.getInstance().setInitConfig(new GlobalConfig.InitConfig().setRegionType(1));
        LoginBusiness.init(this);
        // These are static fields that the account SDK reads when it opens its screens. The
        // reset-password class is set twice, once for the mobile reset flow and once for the
        // unified login flow.
        OpenAccountUIConfigs.AccountPasswordLoginFlow.loginActivityClass = OALoginActivity.class;
        OpenAccountUIConfigs.MobileRegisterFlow.registerFillPasswordActivityClass = OARegisterFillPasswordActivity.class;
        OpenAccountUIConfigs.MobileResetPasswordLoginFlow.resetPasswordActivityClass = OAResetPasswordActivity.class;
        OpenAccountUIConfigs.MobileResetPasswordLoginFlow.resetPasswordFillPasswordActivityClass = OARestPasswordFillPasswordActivity.class;
        OpenAccountUIConfigs.UnifyLoginFlow.resetPasswordActivityClass = OAResetPasswordActivity.class;

        //列表为空时的默认图片
        CoolViewConfig.getInstance().setAdapterImg404(R.drawable.icon_index_empty);

        //下拉刷新, 上拉加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
