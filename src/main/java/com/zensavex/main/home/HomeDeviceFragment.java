/*
 * Shows the devices of the selected home in a two-column grid with pull-to-refresh. init registers
 * on EventBus and builds the grid and adapter. Its closing startRefresh leads to onRefresh, which
 * requests one page of 20 devices and passes the result to setRefreshData. Each cell shows a
 * display name, the net type (or "虚拟" for virtual devices), the online state and the product
 * image. A tap opens LampsActivity for one product key, does nothing for another, and otherwise
 * routes by product key. An event with code 6 reloads the list, and onDestroy unregisters.
 */
package com.zensavex.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zensavex.base.BaseMyFragment;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.EventModel;
import com.zensavex.bean.HomeDeviceList;
import com.zensavex.device.adddevice.AddDeviceActivity;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.LampsActivity;
import com.zensavex.util.GridSpacingItemDecoration;
import com.zensavex.util.SpUtils;
import com.zensavex.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeDeviceFragment extends BaseMyFragment {

    @BindView(R.id.my_device_panel_add)
    LinearLayout mMyDevicePanelAdd;
    @BindView(R.id.rv_device)
    RecyclerView mRv_device;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private LinearLayoutManager mDevice_LayoutManager;
    private BaseAdapter<HomeDeviceList.DataBean> mDevice_adapter;
    /**
     * Replaced, not appended, on each successful load by the parsed list. It can be null when the
     * reply has no data.
     */
    private List<HomeDeviceList.DataBean> mDevice_datas = new ArrayList<>();
    private static final String TAG = "HomeDeviceFragment";


    public static HomeDeviceFragment getInstance() {
        return new HomeDeviceFragment();
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_home_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Paired with the unregister in onDestroy. While registered, event code 6 reaches
        // onEventBusCome.
        EventBus.getDefault().register(this);
        mDevice_LayoutManager = new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false);
        int spanCount = 2;
        // 17dp is converted to pixels for the gap between the two columns. For example, at density
        // 3.0 the result is 17 × 3 + 0.5 = 51.5, which truncates to 51px.
        int spacing = dip2px(getContext(), 17f);
        boolean includeEdge = false;
        mRv_device.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        mRv_device.setLayoutManager(mDevice_LayoutManager);
        mDevice_adapter = new BaseAdapter.Builder<HomeDeviceList.DataBean>(mRv_device, mActivity, R.layout.device_panel_layout)
                .setLayoutManager(mDevice_LayoutManager)
                .setNoEnpty()
                .build(new OnBaseAdapterListener<HomeDeviceList.DataBean>() {
                    @Override
                    public void convert(BaseViewHolder helper, HomeDeviceList.DataBean item) {
                        TextView tv_device_panel_name = helper.getView(R.id.device_panel_name);
                        TextView tv_device_panel_type = helper.getView(R.id.device_panel_type);
                        TextView tv_device_panel_status = helper.getView(R.id.device_panel_status);
                        ImageView iv_image = helper.getView(R.id.iv_image);
                        // The display name falls back in order: nickname, then product name, then
                        // device name. For example, an empty nickname and a product name "Lamp"
                        // show "Lamp".
                        if (!TextUtils.isEmpty(item.getNickName())) {
                            tv_device_panel_name.setText(item.getNickName());
                        } else if (!TextUtils.isEmpty(item.getProductName())) {
                            tv_device_panel_name.setText(item.getProductName());
                        } else {
                            tv_device_panel_name.setText(item.getDeviceName());
                        }
                        // Holders are recycled, so each branch sets visibility explicitly. Without
                        // the VISIBLE reset, a holder last used for a virtual device would stay
                        // hidden when reused for a real one.
                        if ("VIRTUAL".equalsIgnoreCase(item.getThingType()) || "VIRTUAL_SHADOW".equalsIgnoreCase(item.getThingType())) {
                            tv_device_panel_type.setText("虚拟");
                            helper.itemView.setVisibility(View.GONE);
                        } else {
                            tv_device_panel_type.setText(item.getNetType());
                            helper.itemView.setVisibility(View.VISIBLE);
                        }
                        // 在线状态显示
                        if (1 == item.getStatus()) {
                            tv_device_panel_name.setAlpha(1f);
                            tv_device_panel_type.setAlpha(1f);
                            tv_device_panel_status.setAlpha(1f);
                            tv_device_panel_status.setText("在线");
                        } else {
                            tv_device_panel_name.setAlpha(0.8f);
                            tv_device_panel_type.setAlpha(0.8f);
                            tv_device_panel_status.setAlpha(0.8f);
                            tv_device_panel_status.setText("离线");
                        }
                        Glide.with(HomeDeviceFragment.this.getContext()).load(item.getProductImage()).into(iv_image);
                        // 点击 devicePanel
                        helper.itemView.setOnClickListener(v -> {
                            ALog.d(TAG, "devicePanelView onClick" + item.getProductKey());
                            // Product keys are matched exactly against two fixed values before the
                            // generic router path is used.
                            if (item.getProductKey().equals("a1AzoSi5TMc")) {
                                Intent intent = new Intent(getActivity(), LampsActivity.class);
                                Log.d("HomeTabFragment", item.getIotId());
                                intent.putExtra("iotId", item.getIotId());
                                intent.putExtra("title", item.getProductName());
                                startActivity(intent);
                            } else if (item.getProductKey().equals("a1OX20YJSLk")) {

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("iotId",item.getIotId());
                                String url = "link://router/"+item.getProductKey();
                                Router.getInstance().toUrl(getActivity(),url,bundle);
                            }
                        });
                    }
                });
        //通用刷新框架
        setRefresh(smartRefreshLayout);
        //首次加载设备列表
        startRefresh();


    }

    /**
     * 添加设备点击事件
     *
     * @param view
     */
    @OnClick(R.id.ilop_main_add_big_btn)
    public void onClick(View view) {
        // Only the large add button is bound to this handler, so the default branch is never
        // reached by bound views.
        switch (view.getId()) {
            case R.id.ilop_main_add_big_btn:

                StartActivityUtil.getInstance().startActivity(mActivity, AddDeviceActivity.class);//跳转绑定设备

                break;
            default:
                break;
        }
    }

    /**
     * @param pageNo
     */
    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getHomeDeviceList(pageNo);
    }

    /**
     * 请求设备列表
     *
     * @param pageNo
     */
    private void getHomeDeviceList(int pageNo) {
        Map<String, Object> params = new HashMap<>();
        if (!SpUtils.getHomeId().isEmpty()) {
            params.put("homeId", SpUtils.getHomeId());
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        RxIotUtil rxIotUtil = new RxIotUtil();
        rxIotUtil.iotRequest(Api.homeDevice, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                LogUtils.json(data);
                HomeDeviceList basedata = new Gson().fromJson(data, HomeDeviceList.class);
                mDevice_datas = basedata.getData();
                // The add-device panel appears when the list is null or empty, and is hidden
                // otherwise.
                if (null == mDevice_datas || 0 == mDevice_datas.size()) {
                    mMyDevicePanelAdd.setVisibility(View.VISIBLE);
                } else {
                    mMyDevicePanelAdd.setVisibility(View.GONE);
                }
                setRefreshData(mDevice_adapter, mDevice_datas);
            }
        });

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
     * example, 17dp at density 2.75 gives 46.75 + 0.5 = 47.25, which becomes 47.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Code 6 is the event HomeListActivity posts when it binds the current home. Reloading
        // here picks up that home's devices.
        if (event.getCode() == 6) {
            Log.d("zensavex_log", "HomeDeviceFragment");
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }
}
