package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;

/**
 * Last step of pairing a switch after SwitchUnBindAndNetActivity: tells the user how to see it joined.
 */
public class SwitchConnectActivity extends BaseBackActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SwitchConnectActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_switch_connect;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("连接设备");
        findViewById(R.id.tv_next).setOnClickListener(v -> finish());
    }
}
