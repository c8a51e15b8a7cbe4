/*
 * Shows the unbind-and-network-setup screen and opens SwitchConnectActivity when the next button
 * is tapped; the title is set in initView and the layout comes from getContentView.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;

public class SwitchUnBindAndNetActivity extends BaseBackActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SwitchUnBindAndNetActivity.class));
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_unbind_and_net;
    }

    @Override
    protected void initView() {
        setTopTitle("解绑配网");

    }

    @OnClick(R.id.tv_next)
    public void onClick(View view){
        // Only tv_next is bound to this method, so the switch has a single case and any other id
        // does nothing.
        switch (view.getId()){
            case R.id.tv_next:
                SwitchConnectActivity.actionStart(this);
                break;
        }
    }
}
