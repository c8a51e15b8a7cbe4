/*
 * Renames one room. The intent supplies the home id, room id and current name, and the name fills
 * both the title and the edit box. At start, a detail request fetches the room's background image.
 * On submit, the new name is checked and then sent along with the image, when one was fetched. On
 * success, an EventBus model with code 2 and the new name is posted and the screen closes.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.bean.RoomDetailsBean;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.Ts;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe：修改房间名称
 */

public class RoomUpdateNameActivity extends BaseMyActivity {

    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.et_room_name)
    EditText mEt_room_name;

    private String homeId;
    private String roomId;
    private String roomName;
    /**
     * Set only by getRoomGet when the server returns a non-empty value. Until then it stays null,
     * and getRoomUpdate leaves it out.
     */
    private String backgroudImage;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_room_update_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        homeId = getIntent().getStringExtra("homeId");
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        mTv_title.setText(roomName);
        mEt_room_name.setText(roomName);
        // If a submit happens before this response arrives, the update is sent without an image.
        getRoomGet();
    }

    @OnClick({R.id.layout_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_right:
                // Checks run in order: empty, unchanged, then longer than 20 characters. The first
                // failing check shows a toast and stops. Example: a changed 21-character name
                // passes the first two and is stopped by the third.
                if (StringUtils.isEmpty(mEt_room_name.getText().toString())) {
                    Ts.show("房间名不能为空！");
                    return;
                }
                if (mEt_room_name.getText().toString().equals(roomName)) {
                    Ts.show("请修改后再提交！");
                    return;
                }
                if (mEt_room_name.getText().toString().length() > 20) {
                    Ts.show("房间名过长！");
                    return;
                }
                getRoomUpdate();
                break;
        }
    }

    //更新此房间属性
    public void getRoomUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("roomId", roomId);
        // The name is read from the edit box when the request is sent.
        map.put("name", mEt_room_name.getText().toString());
        if (!StringUtils.isEmpty(backgroudImage)) {
            map.put("backgroudImage", backgroudImage);
        }
        new RxIotUtil().iotRequest(Api.roomUpdate, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String t) {
                Ts.show("修改成功！");
                // Code 2 is one of the codes RoomManageActivity reloads on.
                EventBusUtil.sendModel(2, mEt_room_name.getText().toString());
                finish();
            }
        });
    }

    //获取房间详细
    public void getRoomGet() {
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("roomId", roomId);
        new RxIotUtil().iotRequest(Api.roomGet, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String t) {
                LogUtils.json(t);
                RoomDetailsBean bean = new Gson().fromJson(t, RoomDetailsBean.class);
                // An empty image is ignored, so backgroudImage keeps its earlier value.
                if (!StringUtils.isEmpty(bean.getBackgroudImage())) {
                    backgroudImage = bean.getBackgroudImage();
                }
            }
        });
    }

}
