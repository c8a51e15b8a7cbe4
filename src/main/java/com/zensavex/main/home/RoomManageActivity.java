/*
 * Shows the rooms of one home in a list loaded page by page from the IoT backend, and switches
 * between a browse mode and an edit mode. In browse mode, tapping a row opens that room's devices.
 * In edit mode, each row shows a delete toggle and a drag handle that reorders the local list
 * through the ItemTouchHelper callback. Leaving edit mode sends the current order of room ids to
 * the server. A successful delete or reorder reloads the list, and so do EventBus events with code
 * 2 or 5. The isExpand flag is state shared by the row binder and the header click handler.
 */
package com.zensavex.main.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.EventModel;
import com.zensavex.bean.RoomManageList;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;
import com.zensavex.view.AddRoomPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：房间管理
 */

public class RoomManageActivity extends BaseMyActivity {

    @BindView(R.id.tv_room_manage)
    TextView mTv_room_manage;
    @BindView(R.id.rv_room_manage)
    RecyclerView mRv_room_manage;
    @BindView(R.id.tv_room_add)
    TextView mTv_room_add;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built in init. Its row binder reads isExpand on every bind, so notifyDataSetChanged is what
     * makes a mode switch show on screen.
     */
    private BaseAdapter<RoomManageList.ItemsBean> adapter;
    /**
     * Its order is what gets sent for reordering. Each page response replaces it whole, and drags
     * swap its entries in place.
     */
    private List<RoomManageList.ItemsBean> datas = new ArrayList<>();
    /**
     * Taken from the launching intent's "homeId" extra. It is sent with every request and passed
     * to the add-room popup and the room device screen.
     */
    private String homeId;
    /**
     * true is browse mode: add button shown, pull-to-refresh on, rows open the room. false is edit
     * mode: delete toggle and drag handle visible. The screen starts in browse mode.
     */
    private boolean isExpand = true;
    /**
     * Rebuilt from datas each time edit mode ends, then sent by getRoomReorder.
     */
    private List<String> roomIdList;

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_room_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        homeId = getIntent().getStringExtra("homeId");
        // Paired with the unregister in onDestroy. Events arrive in onEventBusCome.
        EventBus.getDefault().register(this);

        adapter = new BaseAdapter.Builder<RoomManageList.ItemsBean>(mRv_room_manage, mActivity,
                R.layout.item_room_manage).build(new OnBaseAdapterListener<RoomManageList.ItemsBean>() {
            @Override
            public void convert(BaseViewHolder helper, final RoomManageList.ItemsBean item) {
                TextView mTv_item_room_manage_name = helper.getView(R.id.tv_item_room_manage_name);
                TextView mTv_item_room_device_num = helper.getView(R.id.tv_item_room_device_num);
                ImageView mImg_item_room_left = helper.getView(R.id.img_item_room_left);
                ImageView mImg_item_room_right = helper.getView(R.id.img_item_room_right);
                ImageView mImg_item_room_Sort = helper.getView(R.id.img_item_room_Sort);
                final TextView mTv_item_room_del = helper.getView(R.id.tv_item_room_del);

                mTv_item_room_manage_name.setText(item.getName());
                mTv_item_room_device_num.setText(item.getDeviceCnt() + "个设备");

                // In browse mode only the right arrow shows. In edit mode the left toggle and the
                // sort handle show instead.
                mImg_item_room_left.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                mImg_item_room_right.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                mImg_item_room_Sort.setVisibility(isExpand ? View.GONE : View.VISIBLE);

                // Hidden on every bind, so a mode switch or a list reload closes any open delete
                // button.
                mTv_item_room_del.setVisibility(View.GONE);

                mImg_item_room_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this row's delete button between visible and hidden.
                        if (mTv_item_room_del.getVisibility() != View.VISIBLE) {
                            mTv_item_room_del.setVisibility(View.VISIBLE);
                        } else {
                            mTv_item_room_del.setVisibility(View.GONE);
                        }
                    }
                });

                mTv_item_room_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by room id. The list is not edited locally; the success handler
                        // reloads it from the server.
                        getRoomDel(item.getRoomId());
                    }
                });

                mImg_item_room_Sort.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A drag starts only from a press on the handle, because long-press drag
                        // is turned off in the callback. Returning false leaves the event to other
                        // handlers.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(helper);
                        }
                        return false;
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a row click does nothing.
                        if (isExpand) {
                            StartActivityUtil.getInstance().startRoomDevice(mActivity, homeId, item.getRoomId(),
                                    item.getName());
                        }
                    }
                });
            }
        });

        // The sort handles' touch listeners read itemTouchHelper only when touched, which happens
        // after this assignment.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRv_room_manage);

        setRefresh(smartRefreshLayout);
        startRefresh();
    }

    @OnClick({R.id.layout_left, R.id.tv_room_add, R.id.tv_room_manage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_room_add:
                AddRoomPop pop = new AddRoomPop(mActivity, homeId);
                new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(pop).show();
                break;
            case R.id.tv_room_manage:
                // Entering edit mode turns pull-to-refresh off, so no page load can replace datas
                // while rows are being dragged.
                if (isExpand) {
                    isExpand = false;
                    mTv_room_add.setVisibility(View.GONE);
                    mTv_room_manage.setText("完成");
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    // Leaving edit mode restores the browse controls and sends the whole current
                    // order, even if nothing moved. Example: after dragging rows A,B,C into B,A,C,
                    // roomIdList holds the ids of B, A, C.
                    isExpand = true;
                    mTv_room_add.setVisibility(View.VISIBLE);
                    mTv_room_manage.setText("编辑");
                    smartRefreshLayout.setEnableRefresh(true);
                    //房间重新排序
                    roomIdList = new ArrayList<>();
                    // If datas is null, no reorder request is made.
                    if (datas != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            roomIdList.add(datas.get(i).getRoomId());
                        }
                        getRoomReorder();
                    }
                }
                // Rebinds every row so the icons follow the new mode and any open delete button
                // closes.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Assigned in init and used by the sort handles to start drags.
     */
    private ItemTouchHelper itemTouchHelper;

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        // The swipe flags are 0, so rows cannot be swiped and onSwiped stays empty.
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // 拖拽的样式，这里设置的拖拽方向为上下
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // 拖拽时的操作
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Swaps the same two entries in datas so that the order sent on leaving edit mode
            // matches the screen. Example: dragging position 0 over position 1 turns [A,B,C] into
            // [B,A,C].
            Collections.swap(datas, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // 左右滑动的操作
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // 关闭长按拖拽功能（为了自定义位置）
            return false;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            // 任意item都可以作为放置目标
            return true;
        }
    };

    @Override
    public void onRefresh(int page) {
        super.onRefresh(page);
        getRoomList(page);
    }

    /**
     * Requests 20 rooms per page. On success, datas is replaced by this page's items and handed to
     * setRefreshData together with the adapter.
     */
    public void getRoomList(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("pageNo", page);
        map.put("pageSize", 20);
        new RxIotUtil().iotRequest(Api.homeRoomList, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String t) {
                LogUtils.json(t);
                RoomManageList bean = new Gson().fromJson(t, RoomManageList.class);
                datas = bean.getItems();
                setRefreshData(adapter, datas);
            }
        });
    }

    //删除房间
    public void getRoomDel(String roomId) {
        // Only success is handled here: it shows a toast and reloads. Other outcomes are left to
        // MyIotCallListener.
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("roomId", roomId);
        new RxIotUtil().iotRequest(Api.delRoom, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String t) {
                Ts.show("删除成功！");
                startRefresh();
            }
        });
    }

    //房间重新排序
    public void getRoomReorder() {
        // roomIdList must already be built, which onClick does before calling this. On success the
        // list is reloaded so it shows the server's order.
        Map<String, Object> map = new HashMap<>();
        map.put("homeId", homeId);
        map.put("roomIdList", roomIdList);
        new RxIotUtil().iotRequest(Api.roomReorder, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String t) {
                startRefresh();
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel model) {
        super.onEventBusCome(model);
        // Code 2 is what RoomUpdateNameActivity posts after a rename. All other codes are ignored
        // here.
        switch (model.getCode()) {
            case 2:
            case 5:
                startRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
