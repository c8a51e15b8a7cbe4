/*
 * Lists, page by page, the home's devices that are not in a given room, and moves a tapped device
 * into that room. The home and room ids come from the launching intent in init, and onRefresh
 * requests one page through getHomeList. A tap on a row's add icon fills the shared deviceLists
 * with that one device and sends the move request. A successful move posts event code 5 and
 * restarts the refresh, so the list is loaded again.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.DeviceList;
import com.zensavex.bean.HomeDeviceList;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomAddDeviceActivity extends BaseMyActivity {

    @BindView(R.id.rv_room_add_device)
    RecyclerView mRv_room_add_device;
    /**
     * Both are read from intent extras in init and are null if the launcher left them out. roomId
     * is both the room excluded from the list and the destination of the move.
     */
    private String roomId, homeId;
    private List<HomeDeviceList.DataBean> datas = new ArrayList<>();
    private BaseAdapter<HomeDeviceList.DataBean> adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Reused for every move: each tap clears it and adds only the tapped device, so one request
     * moves exactly one device.
     */
    private List<DeviceList> deviceLists = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setTitle("添加设备");

        homeId = getIntent().getStringExtra("homeId");
        roomId = getIntent().getStringExtra("roomId");
        adapter = new BaseAdapter.Builder<HomeDeviceList.DataBean>(mRv_room_add_device, mActivity, R.layout.item_room_add_device)
                .setTitleOrDrawableId("暂无设备", R.drawable.icon_no_device)
                .build(new OnBaseAdapterListener<HomeDeviceList.DataBean>() {
                    @Override
                    public void convert(BaseViewHolder helper, HomeDeviceList.DataBean item) {
                        ImageView img = helper.getView(R.id.img_item_room_add_device);
                        TextView tv_name = helper.getView(R.id.tv_item_room_add_device_name);
                        TextView tv_type = helper.getView(R.id.tv_item_room_add_device_type);

                        Glide.with(mActivity).load(item.getProductImage()).into(img);
                        // The display name falls back in order: nickname, then product name, then
                        // device name. For example, an empty nickname with product name Lamp shows
                        // Lamp.
                        if (!TextUtils.isEmpty(item.getNickName())) {
                            tv_name.setText(item.getNickName());
                        } else if (!TextUtils.isEmpty(item.getProductName())) {
                            tv_name.setText(item.getProductName());
                        } else {
                            tv_name.setText(item.getDeviceName());
                        }
                        // Status values other than 0, 1, 3 and 8 leave tv_type unchanged.
                        switch (item.getStatus()) {
                            case 0:
                                tv_type.setText("未激活");
                                break;
                            case 1:
                                tv_type.setText("在线");
                                break;
                            case 3:
                                tv_type.setText("离线");
                                break;
                            case 8:
                                tv_type.setText("禁用");
                                break;
                        }
                        // The listener is set again on every bind, so a recycled holder's add icon
                        // acts on the item it was last bound to.
                        helper.getView(R.id.img_item_room_device_add).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the iotId is set on the DeviceList that is sent to the
                                // server.
                                DeviceList deviceList = new DeviceList();
                                deviceList.setIotId(item.getIotId());
                                deviceLists.clear();
                                deviceLists.add(deviceList);
                                getMoveDevice();

                            }
                        });
                    }
                });
        // The adapter is built before the refresh starts, because getHomeList's callback passes it
        // to setRefreshData.
        setRefresh(smartRefreshLayout);
        startRefresh();
    }


    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getHomeList(pageNo);
    }

    public void getHomeList(int pageNo) {

        Map<String, Object> map = new HashMap<>();
        // The room's id goes under excludedRoomId, so the query asks for devices outside this
        // room, with page size fixed at 20.
        map.put("excludedRoomId", roomId);
        map.put("pageNo", pageNo);
        map.put("pageSize", 20);

        new RxIotUtil().iotRequest(Api.homeDevice, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String tag) {
                LogUtils.json(tag);
                HomeDeviceList deviceList = new Gson().fromJson(tag, HomeDeviceList.class);
                // datas is replaced by the parsed page rather than added to, so setRefreshData
                // receives only this page.
                datas = deviceList.getData();
                setRefreshData(adapter, datas);
            }
        });
    }


    public void getMoveDevice() {
        // Turns the list into a fastjson JSONArray by serialising it to a JSON string and parsing
        // that string back. For example, one tapped device gives an array with one object holding
        // its iot id.
        JSONArray array = JSONArray.parseArray(JSON.toJSONString(deviceLists));
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("roomId", roomId);
        map.put("deviceList", array);
        new RxIotUtil().iotRequest(Api.moveDevice, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String tag) {
                Ts.show("添加成功！");
                // Event code 5 is one of the codes that RoomDeviceActivity answers by refreshing
                // its list, so the room screen picks up the moved device.
                EventBusUtil.sendModel(5);
                startRefresh();
            }
        });
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_room_add_device;
    }
}
