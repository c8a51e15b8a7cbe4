/*
 * Shows one room's devices page by page, opens a device's control screen when its row is tapped,
 * and leads to the add-device and room-update screens. init reads the home id, room id and room
 * name from the intent and registers with EventBus. It then builds the adapter with an empty-state
 * button and a footer, both of which open the add-device screen, and starts the refresh. onRefresh
 * fetches each page with getHomeList. Event codes 1 and 5 reload the list, and code 2 renames the
 * room shown.
 */
package com.zensavex.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.log.ALog;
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
import com.zensavex.bean.EventModel;
import com.zensavex.bean.HomeDeviceList;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.LampsActivity;
import com.zensavex.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomDeviceActivity extends BaseMyActivity {

    private static final String TAG = "RoomDeviceActivity";
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.rv_room_device)
    RecyclerView mRv_room_device;
    /**
     * roomName is shown as the title and is also passed to the room-update screen; an event with
     * code 2 can replace it after init.
     */
    private String homeId, roomId, roomName;
    private List<HomeDeviceList.DataBean> datas = new ArrayList<>();
    private BaseAdapter<HomeDeviceList.DataBean> adapter;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This registration is paired with the unregister in onDestroy; without that, EventBus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        homeId = getIntent().getStringExtra("homeId");
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        mTv_title.setText(roomName);

        // Inflated with no parent and added below as a footer, so its add link sits after the last
        // device row.
        View headView = getLayoutInflater().inflate(R.layout.item_room_add_device_foot, null);
        adapter = new BaseAdapter.Builder<HomeDeviceList.DataBean>(mRv_room_device, mActivity, R.layout.item_room_device)
                .setTitleOrDrawableId("暂无设备", R.drawable.icon_no_device)
                .setButton("添加设备", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartActivityUtil.getInstance().startRoomAddDevice(mActivity, homeId, roomId);
                    }
                })
                .build(new OnBaseAdapterListener<HomeDeviceList.DataBean>() {
                    @Override
                    public void convert(BaseViewHolder helper, HomeDeviceList.DataBean item) {
                        ImageView img = helper.getView(R.id.img_item_room_device);
                        TextView tv_name = helper.getView(R.id.tv_item_room_device_name);
                        TextView tv_type = helper.getView(R.id.tv_item_room_device_type);

                        Glide.with(mActivity).load(item.getProductImage()).into(img);
                        // Same name fallback as in the add-device list: nickname, then product
                        // name, then device name.
                        if (!TextUtils.isEmpty(item.getNickName())) {
                            tv_name.setText(item.getNickName());
                        } else if (!TextUtils.isEmpty(item.getProductName())) {
                            tv_name.setText(item.getProductName());
                        } else {
                            tv_name.setText(item.getDeviceName());
                        }
                        // Only statuses 0, 1, 3 and 8 set a label.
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
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ALog.d(TAG, "deviceList onClick" + item.getProductKey());
                                // One product key opens LampsActivity with the device's iotId and,
                                // as the title, its product name. Every other key except the one
                                // excluded below is opened through the router, using a URL built
                                // from the product key, with the iotId in the bundle.
                                if (item.getProductKey().equals("a1AzoSi5TMc")) {
                                    Intent intent = new Intent(mActivity, LampsActivity.class);
                                    Log.d("HomeTabFragment",item.getIotId());
                                    intent.putExtra("iotId", item.getIotId());
                                    intent.putExtra("title", item.getProductName());
                                    startActivity(intent);
                                } else if (!item.getProductKey().equals("a1OX20YJSLk")) {
                                    // Devices of product a1OX20YJSLk open nothing
                                    Bundle args = new Bundle();
                                    args.putString("iotId", item.getIotId());
                                    String url = "link://router/" + item.getProductKey();
                                    Router.getInstance().toUrl(mActivity, url, args);
                                }
                            }
                        });
                    }
                });
        adapter.addFooterView(headView);
        // The footer link and the empty-state button both open the same add-device screen for this
        // home and room.
        headView.findViewById(R.id.tv_room_device_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.getInstance().startRoomAddDevice(mActivity, homeId, roomId);
            }
        });
        setRefresh(smartRefreshLayout);
        startRefresh();
    }


    @OnClick({R.id.layout_left, R.id.tv_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_right:
                StartActivityUtil.getInstance().startRoomUpdate(mActivity, homeId, roomId, roomName);
                break;
        }
    }

    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getHomeList(pageNo);
    }

    public void getHomeList(int pageNo) {

        Map<String, Object> map = new HashMap<>();
        // Unlike the add-device list, this query names the room directly, so it asks for the
        // devices in the room, 20 per page.
        map.put("homeId", homeId);
        map.put("roomId", roomId);
        map.put("pageNo", pageNo);
        map.put("pageSize", 20);

        new RxIotUtil().iotRequest(Api.roomDevice, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String tag) {
                LogUtils.json(tag);
                HomeDeviceList deviceList = new Gson().fromJson(tag, HomeDeviceList.class);
                // Each response replaces datas with only that page.
                datas = deviceList.getData();
                setRefreshData(adapter, datas);
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel eventModel) {
        super.onEventBusCome(eventModel);
        // Code 5 is what RoomAddDeviceActivity posts after a move, so adding devices reloads this
        // list; code 1 reloads it as well.
        if (eventModel.getCode() == 1 || eventModel.getCode() == 5) {
            startRefresh();
        }
        if (eventModel.getCode() == 2) {
            // Code 2 sets the title, and the name handed to the rename screen, from the event's message.
            roomName = eventModel.getMessage();
            mTv_title.setText(roomName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_room_device;
    }
}
