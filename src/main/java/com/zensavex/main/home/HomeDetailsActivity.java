/*
 * Shows the details of one home. init reads the "homeId" extra and passes it to getHomeDetails,
 * which requests the home-details endpoint and fills the title, name, device count and room count
 * from the Gson-parsed reply. The same homeId field is used by onClick for its three actions: an
 * update popup, the room-management screen, and a delete popup. The delete entry is hidden when
 * the reply marks this home as the current one.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.bean.HomeDetailsBean;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.view.DelHomePop;
import com.zensavex.view.UpdateHomePop;

import java.util.HashMap;
import java.util.Map;

public class HomeDetailsActivity extends BaseMyActivity {

    @BindView(R.id.tv_home_details_name)
    TextView mTv_home_details_name;
    @BindView(R.id.tv_home_details_device)
    TextView mTv_home_details_device;
    @BindView(R.id.tv_home_details_room)
    TextView mTv_home_details_room;

    @BindView(R.id.tv_home_del)
    TextView mTv_home_del;
    /**
     * Set once in init from the launching intent and read by every branch of onClick; it is null
     * if the intent carried no "homeId" extra.
     */
    private String homeId;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_home_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This must run before getHomeDetails and before any click is handled, because both read
        // homeId.
        homeId = getIntent().getStringExtra("homeId");
        getHomeDetails(homeId);
    }

    @OnClick({R.id.tv_home_details_name, R.id.tv_home_details_room, R.id.tv_home_del})
    public void onClick(View v) {
        BasePopupView bottomPopupView;
        switch (v.getId()) {
            case R.id.tv_home_details_name:
                // The popup gets the name TextView as well as homeId. dismissOnTouchOutside(false)
                // stops a tap outside the popup from closing it.
                bottomPopupView = new UpdateHomePop(this, homeId, mTv_home_details_name);
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asCustom(bottomPopupView)
                        .show();
                break;
            case R.id.tv_home_details_room:
                StartActivityUtil.getInstance().startRoomManage(mActivity, homeId);
                break;
            case R.id.tv_home_del:
                bottomPopupView = new DelHomePop(this, homeId);
                new XPopup.Builder(this)
                        .dismissOnTouchOutside(false)
                        .asCustom(bottomPopupView)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * The request runs asynchronously, so nothing on screen changes until onHttpSuccess runs with
     * the reply string.
     */
    public void getHomeDetails(String homeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        RxIotUtil rxIotUtil = new RxIotUtil();
        rxIotUtil.iotRequest(Api.homeDetails, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                LogUtils.json(data);
                HomeDetailsBean basedata = new Gson().fromJson(data, HomeDetailsBean.class);
                setTitle(basedata.getName());
                mTv_home_details_name.setText(basedata.getName());
                // Counts get a fixed unit suffix appended, so deviceCnt 3 gives "3个设备" and roomCnt
                // 2 gives "2个房间".
                mTv_home_details_device.setText(basedata.getDeviceCnt() + "个设备");
                mTv_home_details_room.setText(basedata.getRoomCnt() + "个房间");
                // The current home cannot be offered for deletion. getCurrentHome true gives GONE,
                // and false gives VISIBLE.
                mTv_home_del.setVisibility(basedata.getCurrentHome() ? View.GONE : View.VISIBLE);
            }
        });
    }

}
