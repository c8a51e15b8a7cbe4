/*
 * Decides the first screen at launch: on a first run it shows a three-page ViewPager. Otherwise it
 * hides the pager and either goes straight to MainActivity when already logged in, or, for region
 * type 1, opens the login flow and closes itself shortly after. Other region types leave this
 * screen open with the pager hidden. killProcess shows a restart toast and kills the app process
 * after a delay on the main-thread handler.
 */
package com.zensavex.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.login.start.FragAdapter;
import com.zensavex.login.start.OneFragment;
import com.zensavex.login.start.ThreeFragment;
import com.zensavex.login.start.TwoFragment;
import com.zensavex.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseMyActivity {

    private static final String TAG = "StartActivity";

    private List<Fragment> fragmentList;

    ViewPager viewPager;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        viewPager = findViewById(R.id.viewpager);
        // SpUtils.isFirstJoin() selects the branch: false hides the pager and routes by login
        // state and region, true shows the pager.
        if (!SpUtils.isFirstJoin()) {
            viewPager.setVisibility(View.GONE);
            if (LoginBusiness.isLogin()) {
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
                // Finish right after starting MainActivity so back does not return here.
                overridePendingTransition(0, 0);//去除默认切换动画
            } else if (GlobalConfig.getInstance().getInitConfig().getRegionType() == 1) {
                startLogin();
            }
        } else {
            viewPager.setVisibility(View.VISIBLE);
        }

        // The pages are attached in every branch, including after finish() was requested; they are
        // only seen when the pager was made visible.
        fragmentList = new ArrayList<>();
        fragmentList.add(new OneFragment());
        fragmentList.add(new TwoFragment());
        fragmentList.add(new ThreeFragment());
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    private void killProcess() {
        // The toast is posted first and the kill is delayed by 2000 on the main-thread handler so
        // the message can appear before the process ends.
        LinkToast.makeText(this, R.string.region_restart_confirm).show();
        ThreadPool.MainThreadHandler.getInstance().post(() -> {
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startLogin() {
        // On successful login MainActivity opens without a transition animation; a failed login is
        // ignored.
        LoginBusiness.login(new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                com.zensavex.MainActivity.start(mActivity);
                overridePendingTransition(0, 0);//去除默认切换动画
            }

            @Override
            public void onLoginFailed(int code, String s) {

            }
        });

        // Runs right after login() is called, not after its result, so this activity closes 500
        // later whatever the outcome.
        finishLater();
    }

    private void finishLater() {
        ThreadPool.MainThreadHandler.getInstance().post(() -> {
            finish();
        }, 500);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.start_activity;
    }
}
