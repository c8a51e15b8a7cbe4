/*
 * Shows a centered dialog that renames a device on screen only. Confirming with non-empty text
 * copies it into the TextView supplied by the caller and dismisses. An empty field shows a warning
 * toast, and cancel dismisses. No request is sent and nothing is stored here, so saving the name
 * is left to whatever reads that TextView afterwards.
 */
package com.zensavex.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zensavex.R;
import com.zensavex.util.Ts;

public class AlterDeviceNamePop extends CenterPopupView  {
    private TextView mtv_alter_device_name_no,mtv_alter_device_name_yes;
    private EditText mEd_alter_device_name;
    private Activity mActivity;
    /**
     * This is a caller-owned label that receives the new text. It is never null-checked, so
     * passing null fails on confirm.
     */
    private TextView mDevice_name;

    public AlterDeviceNamePop(Context context, TextView device_name) {
        super(context);
        this.mActivity = (Activity) context;
        this.mDevice_name = device_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mEd_alter_device_name = findViewById(R.id.ed_alter_device_name);
        mtv_alter_device_name_no = findViewById(R.id.tv_alter_device_name_no);
        mtv_alter_device_name_yes = findViewById(R.id.tv_alter_device_name_yes);
        mtv_alter_device_name_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input passes this check, since isEmpty tests length only.
                if (!TextUtils.isEmpty(mEd_alter_device_name.getText().toString())){
                    mDevice_name.setText(mEd_alter_device_name.getText().toString());
                    dismiss();
                }else {
                    Ts.show("设备昵称不能为空！");
                }
            }
        });

        mtv_alter_device_name_no.setOnClickListener(new OnClickListener() {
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
        return R.layout.popup_alter_device_name;
    }
}
