/*
 * Shows a centered dialog where the user types a home name and then confirms or cancels.
 * Confirming with non-empty text sends the name under key "name" to Api.addHome through RxIotUtil.
 * On success it posts event code 1 via EventBusUtil, dismisses itself and shows a toast. Cancel
 * only dismisses. The click handlers are attached in onCreate, so they exist only once the popup
 * has been created.
 */
package com.zensavex.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class AddHomePop extends CenterPopupView  {
    private TextView mtv_add_home_no,mtv_add_home_yes;
    private EditText mEd_add_home_name;
    private Activity mActivity;

    /**
     * The cast Activity is later handed to MyIotCallListener; a non-Activity context throws
     * ClassCastException here at construction.
     */
    public AddHomePop(Context context) {
        super(context);
        this.mActivity = (Activity) context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mEd_add_home_name = findViewById(R.id.et_add_home_name);
        mtv_add_home_no = findViewById(R.id.tv_add_home_no);
        mtv_add_home_yes = findViewById(R.id.tv_add_home_yes);
        mtv_add_home_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only a zero-length string, so a name of spaces passes
                // and is sent as typed.
                if (!TextUtils.isEmpty(mEd_add_home_name.getText().toString())){
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", mEd_add_home_name.getText().toString());
                    new RxIotUtil().iotRequest(Api.addHome, map, new MyIotCallListener(mActivity) {
                        @Override
                        protected void onHttpSuccess(String response) {
                            EventBusUtil.sendModel(1);
                            // Dismissal happens only inside onHttpSuccess, so this code closes the
                            // popup only after the request succeeds.
                            AddHomePop.this.dismiss();
                            Ts.show("创建成功！");
                        }
                    });
                }else {
                    Ts.show("家庭名称不能为空！");
                }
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
        // The ids looked up in onCreate must exist in this layout, or findViewById returns null
        // and setting the listeners fails.
        return R.layout.popup_add_home;
    }
}
