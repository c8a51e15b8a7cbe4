/*
 * Shows the user's regions as a vertical pull-to-refresh list and reloads it whenever they may
 * have changed. initView registers for EventBus, wires the refresh layout and adapter, then starts
 * the first load. getHomeAreaList gets a signature asynchronously, posts a signed region-list
 * request, replaces the adapter's rows on success and stops the refresh spinner when the request
 * ends. The same load runs on a pull, on a return from the edit or device screens with request and
 * result code 0, and on a MessageEvent whose text is "刷新区域".
 */
package com.zensavex.mvp.fragment.area;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseFragment;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.bean.MessageEvent;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.area.activity.AreaDeviceActivity;
import com.zensavex.mvp.fragment.area.activity.AreaListInfoActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    private AreaAdapter areaAdapter;
    /**
     * Starts empty, so no rows are shown until the first load succeeds.
     */
    private List<HttpResponseStruct.Region> listDatas = new ArrayList<>();
    Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without this registration Event never receives refresh messages; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Only pull-down refresh is used, because the whole list comes back in one response and
        // there is no paging.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is stopped when the list request finishes.
                getHomeAreaList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_list.setLayoutManager(manager);
        // Draws dividers of size 20 in the main background colour between the vertical rows.
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg), LinearLayoutManager.VERTICAL, 20));
        initAdapter();
        // The first load starts as soon as the views are ready, without waiting for a pull.
        getHomeAreaList();
    }

    @OnClick({R.id.lin_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_edit:
                Intent intent = new Intent(mContext, AreaListInfoActivity.class);
                // Request code 0 links the return to onActivityResult, which reloads when the
                // result code is also 0.
                startActivityForResult(intent, 0);
                break;
        }
    }

    //添加适配器
    public void initAdapter() {
        areaAdapter = new AreaAdapter(listDatas);
        areaAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(areaAdapter);
    }

    /**
     * Binds each Region to item_area_index: a background chosen by its index, a caption of name
     * and device count, and a tap that opens that region's devices.
     */
    class AreaAdapter extends BaseQuickAdapter<HttpResponseStruct.Region, BaseViewHolder> {

        public AreaAdapter(@Nullable List<HttpResponseStruct.Region> data) {
            super(R.layout.item_area_index, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Region item) {
            LinearLayout lin_area = helper.getView(R.id.lin_area);
            // regionBkUrl holds a background index as a decimal string, such as "3". A null or
            // non-numeric value shows the first background.
            try {
                lin_area.setBackgroundResource(SceneIconUtils.getRegionBg(Integer.valueOf(item.regionBkUrl)));
            } catch (NumberFormatException e) {
                lin_area.setBackgroundResource(SceneIconUtils.getRegionBg(1));
            }
            // For example, regionName "Kitchen" with deviceCount 3 shows "Kitchen    3个设备".
            helper.setText(R.id.tv_name, item.regionName + "    " + item.deviceCount + "个设备");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AreaDeviceActivity.class);
                    // The device screen gets the region through the "regionId" extra and is opened
                    // with request code 0, so its return can trigger a reload.
                    intent.putExtra("regionId", item.regionId);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * Loads in two asynchronous stages. HttpUtil.getSignature signs the current millisecond time
     * and a random string, and the request is built and posted only in its success callback. The
     * same time and random values go into MsgReqWithToken so they match what was signed. If the
     * signature callback does not fire, no request is sent and this method does not stop the
     * spinner.
     */
    public void getHomeAreaList() {
        long time = new Date().getTime();
        final String random = HttpUtil.getRandom();
        HttpUtil.getSignature(mContext, "" + time, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.RegionList regionList = new HttpRequestStruct.RegionList();
                regionList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),
                        signature, "" + time, random);
                String json = gson.toJson(regionList);
                OkGo.<BaseBean<HttpResponseStruct.RegionData>>post(InterfaceUrl.REGINO_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.RegionData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.RegionData>> response) {
                                // Only result code "00000" updates the list; any other code shows
                                // the server's message and keeps the current rows.
                                if ("00000".equals(response.body().getResultCode())) {
                                    List<HttpResponseStruct.Region> regions = response.body().getData().regions;
                                    // A null list is treated as empty, so the rows already
                                    // shown are cleared.
                                    if (regions == null)
                                        regions = new ArrayList<>();
                                    areaAdapter.setNewData(regions);
                                    areaAdapter.notifyDataSetChanged();
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // The refresh layout reference can already be null when a late
                                // response finishes after the binding was cleared, so it is
                                // checked before use.
                                if (mSmartRefresh != null) {
                                    mSmartRefresh.finishRefresh();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 0; any other combination leaves the list as it is.
        if (requestCode == 0 && resultCode == 0) {
            getHomeAreaList();
        }
    }

    /**
     * Delivered on the main thread, so the load starts from the UI thread. Messages with any other
     * text are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if ("刷新区域".equals(message.getMessage())) {
            getHomeAreaList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops Event being called on a destroyed fragment, and skips unregistering when no
        // registration exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
