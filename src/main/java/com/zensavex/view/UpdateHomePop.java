/*
 * Centered popup that renames a home: its confirm button sends the home id and the typed name to
 * the update-home endpoint, and on success it posts an event, writes the new name into the
 * caller's TextView, closes itself and shows a toast. The popup library builds the content from
 * getImplLayoutId, and onCreate then wires both buttons. The given context must be an Activity.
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

public class UpdateHomePop extends CenterPopupView {

    private Activity mActivity;
    private String homeId;
    private TextView mTv_home_name;
    private EditText mEd_update_home_name;
    private TextView mtv_update_home_no;
    private TextView mtv_update_home_yes;

    public UpdateHomePop(Context context, String homeId, TextView mTv_home_name) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context; the Activity is handed to
        // the request callback.
        this.mActivity = (Activity) context;
        this.homeId = homeId;
        // This view belongs to the caller and gets the new name only after the server call
        // succeeds.
        this.mTv_home_name = mTv_home_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mEd_update_home_name = findViewById(R.id.et_update_home_name);
        mtv_update_home_no = findViewById(R.id.tv_update_home_no);
        mtv_update_home_yes = findViewById(R.id.tv_update_home_yes);

        mtv_update_home_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only an empty field is rejected, so a name made only of spaces is still sent.
                if (!TextUtils.isEmpty(mEd_update_home_name.getText().toString())) {
                    //请求接口

                    Map<String, Object> mapParams = new HashMap<>();
                    mapParams.put("homeId", homeId);
                    mapParams.put("name", mEd_update_home_name.getText().toString());

                    RxIotUtil rxIotUtil = new RxIotUtil();
                    rxIotUtil.iotRequest(Api.updateHome, mapParams, new MyIotCallListener(mActivity) {
                        @Override
                        protected void onHttpSuccess(String response) {
                            EventBusUtil.sendModel(1);
                            // The field is read again here, so any edit made while the request was
                            // pending is what gets shown.
                            mTv_home_name.setText(mEd_update_home_name.getText().toString());
                            // Qualified with the outer class so the popup itself is closed from
                            // inside the callback object.
                            UpdateHomePop.this.dismiss();
                            Ts.show("修改成功！");
                        }
                    });
                } else {
                    // On empty input the popup stays open and no request is sent.
                    Ts.show("家庭名称不能为空！");
                }
            }
        });

        mtv_update_home_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the popup without calling the server.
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
        // The layout must contain the three ids looked up in onCreate.
        return R.layout.popup_update_home;
    }
}
