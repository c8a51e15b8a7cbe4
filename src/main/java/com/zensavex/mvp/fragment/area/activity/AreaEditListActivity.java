/*
 * Lets the user reorder the home's regions by dragging rows, delete a region from its row, and
 * save the new order to the server. initView builds the drag and swipe listeners before
 * initAdapter because initAdapter registers them with the adapter's draggable module;
 * getHomeAreaList then fills listDatas from the server. A finished drag rebuilds regionIds from
 * the current order of listDatas, the Save button sends that array through regionSort, and a
 * confirmed delete calls delRegion, which clears regionIds and reloads the list. Every request
 * first obtains a signature for a timestamp and random value, then posts a token-bearing JSON
 * body.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaEditListActivity extends BaseBackActivity {

    private static final String TAG = "AreaEditListActivity";
    /**
     * Built in initView and handed to the draggable module in initAdapter, so it must be assigned
     * before initAdapter runs.
     */
    OnItemDragListener listener;
    OnItemSwipeListener onItemSwipeListener;

    /**
     * startPosition is the row index recorded at drag start and is used to look up the dragged
     * region in listDatas.
     */
    int startPosition, endPosition;

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    private AreaEditListAdapter areaEditListAdapter;
    private DragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    Gson gson = new Gson();
    /**
     * Backing list given to the adapter; getHomeAreaList refills it, and the drag listener reads
     * both the dragged region and the order to save from it.
     */
    private List<HttpResponseStruct.Region> listDatas = new ArrayList<>();
    /**
     * Stays null until the first drag ends, and is reset by a delete. While it is null, Save closes
     * the screen without sending a request.
     */
    private int regionIds[];
    /**
     * Region picked up by the current drag; until a drag starts it holds a fresh empty Region.
     */
    HttpResponseStruct.Region region = new HttpResponseStruct.Region();



    /**
     * Starts this screen without a request code, whereas AreaListInfoActivity starts it for a
     * result so that it can reload afterwards.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AreaEditListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_edit_list;
    }

    @Override
    protected void initView() {
        super.initView();

        setTopTitle("区域编辑");

        //拖动的相关属性监听
        listener = new OnItemDragListener() {
            // Remembers where the drag began and which region sits there, so that onItemDragEnd
            // can check whether that region is still in listDatas.
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag start" + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                //获取开始的位置
                startPosition = pos;
                //根据初始位置获取对应的数据
                region = listDatas.get(startPosition);

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());

            }

            // Rebuilds regionIds from listDatas in its current order, which is the order
            // regionSort later sends; e.g. if listDatas reads [B, C, A], the array becomes [idB,
            // idC, idA].
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "drag end" + pos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                //根据最后结束的位置添加对应的数据
                try {
                    // Puts the picked-up region back at the drop position only when listDatas no
                    // longer contains it, so a region that is still present is not added twice;
                    // contains uses Region equality.
                    if (!listDatas.contains(region)) {

                        listDatas.add(pos, region);
                    }
                    // A new array is made on each drag end, sized to the list, so no ids from an
                    // earlier drag remain.
                    regionIds = new int[listDatas.size()];
                    for (int i = 0; i < listDatas.size(); i++) {
                        regionIds[i] = listDatas.get(i).regionId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logs each id in save order; it runs outside the try, so it reads whatever
                // regionIds currently holds.
                for (int i = 0; i < regionIds.length; i++) {
                    Log.d(TAG, regionIds[i] + "");
                }


            }
        };

        // The swipe callbacks only log, except onItemSwipeMoving, which fills the swiped row's
        // canvas with main_blue while the row moves.
        onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int viewPos) {
                Log.d(TAG, "view swiped start: " + viewPos);
                BaseViewHolder holder = (BaseViewHolder) viewHolder;

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int viewPos) {
                Log.d(TAG, "View reset: " + viewPos);
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(TAG, "View Swiped: " + pos);
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                canvas.drawColor(ContextCompat.getColor(AreaEditListActivity.this, R.color.main_blue));
            }
        };


        // A vertical list with main_bg coloured dividers between rows.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(manager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));

        // initAdapter runs before the load so that areaEditListAdapter is set before the response
        // handler calls setNewData on it.
        initAdapter();
        getHomeAreaList();

    }

    @OnClick({R.id.lin_save})
    public void onClick(View view) {
        // When a drag has produced an order, Save leaves closing the screen to regionSort, which
        // finishes only after the server confirms the sort.
        if (view.getId() == R.id.lin_save) {
            if (regionIds != null) {
                regionSort(regionIds);
            } else {
                finish();
            }
        }
    }

    /**
     * Wires the adapter to listDatas, adds a footer row, attaches the module's ItemTouchHelper to
     * the RecyclerView, and registers the drag and swipe listeners built in initView.
     */
    public void initAdapter() {
        areaEditListAdapter = new AreaEditListAdapter(listDatas);
        View view = View.inflate(this, R.layout.item_area_default, null);
        // dp2px(50) keeps the footer 50dp tall on any screen density.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50)));
        areaEditListAdapter.addFooterView(view);

        mItemDragAndSwipeCallback = areaEditListAdapter.getDraggableModule().getItemTouchHelperCallback();
        mItemTouchHelper = areaEditListAdapter.getDraggableModule().getItemTouchHelper();

        // Without this attachment the touch helper receives no gestures, so neither drag nor swipe
        // can happen.
        mItemTouchHelper.attachToRecyclerView(mRv_list);
        // 设置滑动类型
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);


        areaEditListAdapter.getDraggableModule().setOnItemSwipeListener(onItemSwipeListener);

        // Dragging has to be enabled explicitly; registering the listener alone does not start
        // drags.
        areaEditListAdapter.getDraggableModule().setDragEnabled(true);
        areaEditListAdapter.getDraggableModule().setOnItemDragListener(listener);


        areaEditListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(areaEditListAdapter);

    }


    /**
     * Implementing DraggableModule is what gives the adapter the getDraggableModule used in
     * initAdapter.
     */
    class AreaEditListAdapter extends BaseQuickAdapter<HttpResponseStruct.Region, BaseViewHolder> implements DraggableModule {
        public AreaEditListAdapter(@Nullable List<HttpResponseStruct.Region> data) {
            super(R.layout.item_area_edit, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Region item) {
            helper.setText(R.id.tv_name, item.regionName);
            // The delete icon asks for confirmation first, and the dialog's listener calls
            // delRegion with this row's regionId.
            ImageView img_del = helper.getView(R.id.img_del);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.getConfirmDialog(mContext, "确定删除该区域吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delRegion(item.regionId);
                        }
                    }).show();
                }
            });

            // The row itself has an empty click listener, so tapping a row does nothing on this
            // screen.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Shows every region the server returns except the last; e.g. returned regions [A, B, C, D]
     * show as [A, B, C], and a single returned region leaves the list empty.
     */
    public void getHomeAreaList() {
        // millis and random are created once because the same values go into both the signature
        // request and msgReq.
        final long millis = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                //请求体
                HttpRequestStruct.RegionList post = new HttpRequestStruct.RegionList();
                post.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", random);
                String json = gson.toJson(post);
                PostRequest<BaseBean<HttpResponseStruct.RegionData>> request = OkGo.<BaseBean<HttpResponseStruct.RegionData>>post(InterfaceUrl.REGINO_LIST).tag(this).upJson(json);
                request.execute(new JsonCallBack<BaseBean<HttpResponseStruct.RegionData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.RegionData>> response) {
                        // Result code "00000" takes the success branch; any other code shows the
                        // server message and leaves the list unchanged.
                        if (("00000").equals(response.body().getResultCode())) {
                            List<HttpResponseStruct.Region> listRegion = response.body().getData().regions;
                            // Clearing first stops rows from piling up across reloads, such as the
                            // reload after a delete.
                            listDatas.clear();
                            for (int i = 0; i < listRegion.size(); i++) {
                                if (i != listRegion.size() - 1) {
                                    listDatas.add(listRegion.get(i));
                                }
                            }
                            if (listDatas != null) {
                                // When at least one region is kept, the adapter receives
                                // listDatas; when none remain, only notifyDataSetChanged runs.
                                if (listDatas.size() != 0) {
                                    areaEditListAdapter.setNewData(listDatas);
                                } else if (listDatas.size() == 1) {
                                    areaEditListAdapter.setNewData(null);
                                }
                            }
                            areaEditListAdapter.notifyDataSetChanged();
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });


    }

    /**
     * @method 进行区域位置的排序
     */

    public void regionSort(final int[] regionIds) {
        // Posts the ordered ids with a fresh signature; the screen closes only when the code is
        // "00000" and data.result is true, and a false result leaves it open with no message.
        final long millis = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                //请求体
                HttpRequestStruct.RegionSort post = new HttpRequestStruct.RegionSort();
                post.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", random);
                post.regionIds = regionIds;
                String json = gson.toJson(post);


                // The response is read as AddFamilyData only for its result flag.
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> request = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.REGION_SORT).tag(this).upJson(json);
                request.execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if (("00000").equals(response.body().getResultCode())) {
                            if (response.body().getData().result) {
                                finish();
                            }
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });


    }

    /**
     * @method 删除该区域
     */

    public void delRegion(final int regionId) {
        // After a successful delete, shows 删除成功 and reloads the list so the removed row
        // disappears; a false result or an error code shows the server message instead.
        final long millis = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                //请求体
                HttpRequestStruct.RegionDetail post = new HttpRequestStruct.RegionDetail();
                post.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", random);
                post.regionId = regionId;
                String json = gson.toJson(post);


                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> request = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.DEL_REGION).tag(this).upJson(json);
                request.execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if (("00000").equals(response.body().getResultCode())) {
                            if (response.body().getData().result) {
                                TsUtils.show("删除成功");
                                // The old array would still hold the deleted region's id, so it
                                // cannot be sent as the new order.
                                regionIds = null;
                                getHomeAreaList();
                            } else {
                                TsUtils.show(response.body().getResultMsg());
                            }
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });


    }
}
