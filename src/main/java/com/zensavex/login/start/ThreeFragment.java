/*
 * Last start page: tapping its start text records that the first run is done. It then opens the
 * main screen directly if a session exists. Otherwise it starts the SDK login and closes the host
 * activity shortly afterwards.
 */
package com.zensavex.login.start;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.base.BaseMyFragment;
import com.zensavex.util.SpUtils;

public class ThreeFragment extends BaseMyFragment {

    @BindView(R.id.tv_start)
    TextView tvStart;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_three;
    }

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        SpUtils.setNoFirstJoin();
        if (LoginBusiness.isLogin()) {
            Intent intent = new Intent(_mActivity, MainActivity.class);
            startActivity(intent);
            _mActivity.finish();
            // Zero animation resources suppress the transition, so the switch looks instant.
            _mActivity.overridePendingTransition(0, 0);
        } else {
            // Login starts only when the configured region type is 1; otherwise the click just
            // records the first-run flag.
            if (GlobalConfig.getInstance().getInitConfig().getRegionType() == 1) {
                startLogin();
            }
        }
    }

    private void startLogin() {
        LoginBusiness.login(new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                MainActivity.start(_mActivity);
                _mActivity.overridePendingTransition(0, 0);
            }

            @Override
            public void onLoginFailed(int retCode, String retMsg) {

            }
        });
        // Finishing is scheduled here rather than in the callback, so the activity closes about
        // 500 ms later whatever the login outcome.
        finishLater();
    }

    private void finishLater() {
        ThreadPool.MainThreadHandler.getInstance().post(() -> _mActivity.finish(), 500);
    }
}
