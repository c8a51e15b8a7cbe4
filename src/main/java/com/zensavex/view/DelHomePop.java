/*
 * Shows a confirmation dialog for deleting the home whose id was given at construction. Confirming
 * sends that id to Api.delHome with no further check. On success it posts event code 1, dismisses,
 * shows a toast and finishes the activity that hosts the popup. Cancel only dismisses.
 */
package com.zensavex.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.Ts;

import java.util.HashMap;
import java.util.Map;

public class DelHomePop extends CenterPopupView  {
    private TextView mtv_add_home_no,mtv_add_home_yes;
    private  Activity mActivity;
    private String homeId;
    public DelHomePop(Context context, String homeId) {
        super(context);
        // The Activity cast serves both MyIotCallListener and the finish() call after deletion. A
        // non-Activity context throws ClassCastException here.
        this.mActivity = (Activity) context;
        this.homeId = homeId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mtv_add_home_no = findViewById(R.id.tv_add_home_no);
        mtv_add_home_yes = findViewById(R.id.tv_add_home_yes);
        mtv_add_home_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only parameter is the stored homeId, since this dialog has no input field to
                // read.
                Map<String, Object> map = new HashMap<>();
                map.put("homeId", homeId);
                new RxIotUtil().iotRequest(Api.delHome, map, new MyIotCallListener(mActivity) {
                    @Override
                    protected void onHttpSuccess(String response) {
                        EventBusUtil.sendModel(1);
                        DelHomePop.this.dismiss();
                        Ts.show("删除成功！");
                        // Finishing comes last, after the event and toast, so the host screen
                        // closes only once the delete has succeeded.
                        DelHomePop.this.mActivity.finish();
                    }
                });

            }
        });

        mtv_add_home_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_del_home;
    }
}
