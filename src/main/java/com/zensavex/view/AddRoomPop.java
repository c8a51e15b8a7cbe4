/*
 * Shows a centered dialog for adding a room to the home whose id was given at construction.
 * Confirming with a non-empty name picks one of nine background image addresses at random. It then
 * sends homeId, name and that address to Api.addRoom. On success it posts event code 2, dismisses
 * and shows a toast. An empty name only shows a warning toast. Cancel dismisses without sending a
 * request.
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

public class AddRoomPop extends CenterPopupView  {
    private TextView mtv_add_room_no,mtv_add_room_yes;
    private EditText mEd_add_room_name;
    private Activity mActivity;
    /**
     * Passed through unchanged as the homeId field of every add request; this class never checks
     * or changes it.
     */
    private String homeId;
    /**
     * These are the candidate room backgrounds. The random pick scales by images.length, so
     * entries can be added or removed without changing the confirm handler.
     */
    private String [] images = {"http://images.example/app/homeroom/01.png",
            "http://images.example/app/homeroom/02.png",
            "http://images.example/app/homeroom/03.png",
            "http://images.example/app/homeroom/04.png",
            "http://images.example/app/homeroom/05.png",
            "http://images.example/app/homeroom/06.png",
            "http://images.example/app/homeroom/07.png",
            "http://images.example/app/homeroom/08.png",
            "http://images.example/app/homeroom/09.png"
    };

    public AddRoomPop(Context context, String homeId) {
        super(context);
        this.mActivity = (Activity) context;
        this.homeId = homeId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEd_add_room_name = findViewById(R.id.et_add_room_name);
        mtv_add_room_no = findViewById(R.id.tv_add_room_no);
        mtv_add_room_yes = findViewById(R.id.tv_add_room_yes);
        mtv_add_room_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEd_add_room_name.getText().toString())){
                    // random background image for the new room
                    int  index = (int) (Math.random() * images.length);
                    Map<String, Object> map = new HashMap<>();
                    map.put("homeId", homeId);
                    map.put("name", mEd_add_room_name.getText().toString());
                    // The index comes from Math.random(), which is in [0,1), multiplied by
                    // images.length and truncated. With nine entries, 0.95 gives 8.55 and then 8,
                    // and 0.0 gives 0, so the lookup stays within 0..8.
                    map.put("backgroudImage", images[index]);
                    new RxIotUtil().iotRequest(Api.addRoom, map, new MyIotCallListener(mActivity) {
                        @Override
                        protected void onHttpSuccess(String response) {
                            // Code 2 differs from the code 1 posted by AddHomePop and DelHomePop,
                            // so a receiver can tell a room addition apart by this number.
                            EventBusUtil.sendModel(2);
                            AddRoomPop.this.dismiss();
                            Ts.show("创建成功！");
                        }
                    });
                }else {
                    Ts.show("房间名称不能为空！");
                }
            }
        });

        mtv_add_room_no.setOnClickListener(new OnClickListener() {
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
        return R.layout.popup_add_room;
    }
}
