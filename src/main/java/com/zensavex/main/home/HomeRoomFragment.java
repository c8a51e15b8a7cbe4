/*
 * Shows the rooms of the home whose id is stored in SpUtils as a refreshable list. An empty-state
 * button and a footer button both open the add-room popup. init builds the adapter, adds the
 * footer and starts a refresh. onRefresh requests a page of rooms only when a home id is stored,
 * and the parsed items go to setRefreshData. Tapping a room opens its device screen with the home
 * id, room id and room name. EventBus codes 2 and 6 reload the list.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyFragment;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.EventModel;
import com.zensavex.bean.RoomManageList;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.view.AddRoomPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeRoomFragment extends BaseMyFragment {

    private static final String TAG = "HomeDeviceFragment";
    @BindView(R.id.rv_room)
    RecyclerView mRv_room;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private BaseAdapter<RoomManageList.ItemsBean> adapter;
    private List<RoomManageList.ItemsBean> datas = new ArrayList<>();

    /**
     * Takes no arguments; the home id is read from SpUtils each time a request or click needs it.
     */
    public static HomeRoomFragment getInstance() {
        HomeRoomFragment fragment = new HomeRoomFragment();
        return fragment;
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_home_room;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init( savedInstanceState);

        EventBus.getDefault().register(this);
        View footerview = getLayoutInflater().inflate(R.layout.item_room_list_foot, null);
        adapter = new BaseAdapter.Builder<RoomManageList.ItemsBean>(mRv_room,mActivity, R.layout.item_room_list)
                .setTitleOrDrawableId("暂无房间",R.drawable.icon_index_empty)
                .setButton("添加房间", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The home id is read at click time, so the popup targets whichever home
                        // is stored at that moment.
                        AddRoomPop addRoomPop = new AddRoomPop(mActivity, SpUtils.getHomeId());
                        new XPopup.Builder(mActivity)
                                .dismissOnTouchOutside(false)
                                .asCustom(addRoomPop)
                                .show();
                    }
                })
                .build(new OnBaseAdapterListener<RoomManageList.ItemsBean>() {
                    @Override
                    public void convert(BaseViewHolder holder, final RoomManageList.ItemsBean bean) {
                        TextView tv_item_room_name= holder.getView(R.id.tv_item_room_name);
                        TextView tv_item_room_device = holder.getView(R.id.tv_item_room_device);
                        ConstraintLayout cl_room_bg= holder.getView(R.id.cl_room_bg);
                        ImageView img_room_bg= holder.getView(R.id.img_room_bg);

                        tv_item_room_name.setText(bean.getName());
                        // Shows the online device count with a fixed suffix; for example a count
                        // of 3 shows as "3台设备正在运行".
                        tv_item_room_device.setText(bean.getDeviceOnlineCnt()+"台设备正在运行");

                        // Glide is skipped for a null or empty URL, and img_room_bg is cleared
                        // instead.
                        if(!StringUtils.isEmpty(bean.getBackgroudImage())) {
                            Glide.with(getContext())
                                    .load(bean.getBackgroudImage())
                                    .into(img_room_bg);
                        } else {
                            // Rows are recycled, so without this clear a room with no image would
                            // keep a picture loaded for an earlier room, or receive a pending
                            // Glide load meant for it.
                            Glide.with(getContext()).clear(img_room_bg);
                            img_room_bg.setImageDrawable(null);
                        }

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The home id comes from SpUtils at tap time, while the room id
                                // and name come from the bean bound to this row.
                                StartActivityUtil.getInstance().startRoomDevice(mActivity, SpUtils.getHomeId(),bean.getRoomId(),bean.getName());
                            }
                        });

                    }
                });
        // The footer is attached after build because the adapter must exist first; its add button
        // is found in the inflated footer, not in the fragment layout.
        adapter.addFooterView(footerview);
        View tv_room_add =footerview.findViewById(R.id.tv_room_add);
        tv_room_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRoomPop addRoomPop = new AddRoomPop(mActivity, SpUtils.getHomeId());
                new XPopup.Builder(mActivity)
                        .dismissOnTouchOutside(false)
                        .asCustom(addRoomPop)
                        .show();
            }
        });

        setRefresh(smartRefreshLayout);
        startRefresh();
    }

    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        // With no stored home id no request goes out, and the list keeps whatever rows it already
        // has.
        if(!StringUtils.isEmpty(SpUtils.getHomeId())) {
            getRoomList(pageNo);
        }
    }

    public void getRoomList(int pageNo) {

        Map<String, Object> paramsMap = new HashMap<>();
        // homeId selects whose rooms come back; the page size is fixed at 20.
        paramsMap.put("homeId", SpUtils.getHomeId());
        paramsMap.put("pageNo",pageNo);
        paramsMap.put("pageSize",20);
        new RxIotUtil().iotRequest(Api.homeRoomList, paramsMap, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String result) {
                //这里处理请求成功结果
                LogUtils.json(result);
                RoomManageList roomManageList = new Gson().fromJson(result,RoomManageList.class);
                // Rooms are read from getItems, while the home list responses use getData.
                datas = roomManageList.getItems();
                setRefreshData(adapter, datas);
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel eventModel) {
        super.onEventBusCome(eventModel);
        // Code 6 is also handled in HomeTabFragment, so one event reloads both the scene strip and
        // this room list.
        if (eventModel.getCode() == 2 || eventModel.getCode() == 6){
            Log.d("zensavex_log","HomeRoomFragment");
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
