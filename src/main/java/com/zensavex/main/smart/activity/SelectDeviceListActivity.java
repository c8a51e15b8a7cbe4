/*
 * Shows the home's devices in a paged, pull-to-refresh list and opens a panel screen for the
 * tapped device. init reads the flow type and the iotIds to hide from the intent, builds the
 * adapter, then starts a refresh. Each refresh page calls getHomeDeviceList, which fetches
 * devices, drops those whose iotId is in iotIds, and hands the rest to the adapter. The flow type
 * decides whether a tap opens an action panel or a trigger-condition panel, and the product key
 * picks which of three panel kinds opens.
 */
package com.zensavex.main.smart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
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
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.smart.activity.condition.ConditionCurtainPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSocketPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSwitchPanelActivity;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.util.KtConstantsKt;
import com.zensavex.util.SpUtils;
import com.zensavex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择设备
 */
public class SelectDeviceListActivity extends BaseMyActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh; //刷新

    /**
     * Read from the "flowType" intent extra, 0 when absent. It is compared with FLOWTYPE_ACTION
     * and FLOWTYPE_CONDITION on every tap, so with any other value a tap does nothing.
     */
    private  int flowType;

    /**
     * Replaced wholesale by each response page, then filtered in place before it reaches the
     * adapter.
     */
    private List<SceneDeviceList.ActionDevice> mDevice_datas = new ArrayList<>();
    private BaseAdapter<SceneDeviceList.ActionDevice> mDevice_adapter;
    /**
     * iotIds of devices to leave out of the list; null or empty means nothing is hidden.
     */
    private List<String>  iotIds;
    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("选择设备");
        flowType = getIntent().getIntExtra("flowType", 0);
        // Unchecked cast: the extra must be a serialized List of String, or absent.
        iotIds = (List<String>) getIntent().getSerializableExtra("iotIds");
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(10), 1));
        mDevice_adapter = new BaseAdapter.Builder<SceneDeviceList.ActionDevice>(rvList, mActivity, R.layout.adapter_device_list)
          .build(new OnBaseAdapterListener<SceneDeviceList.ActionDevice>() {
              @Override
              public void convert(BaseViewHolder holder, SceneDeviceList.ActionDevice item) {
                  ImageView imgDevice = holder.getView(R.id.img_device);
                  Glide.with(mActivity).load(item.getImage()).into(imgDevice);
                  holder.setText(R.id.tv_device_name, item.getNickName());
                  // The listener is set on every bind and captures this row's item, so a recycled
                  // row opens the device it currently shows.
                  holder.itemView.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // Product keys not named in either branch fall through, so tapping such
                          // a device does nothing. Both branches pass null as the prior action
                          // list, so the panel opens with nothing prefilled.
                          if(flowType == KtConstantsKt.FLOWTYPE_ACTION) {
                              if (item.getProductKey().equals("a1NhcQj1EO1") || item.getProductKey().equals("a1Sfokxtwtu")) {
                                  SwitchPanelActivity.actionStart(mActivity, item, null);
                              } else if (item.getProductKey().equals("a1gQHVmDYRO")) { //窗帘
                                  CurtainPanelActivity.actionStart(mActivity, item, null);
                              } else if (item.getProductKey().equals("a1nFk4VxvUr")) {
                                  SocketPanelActivity.actionStart(mActivity, item, null);
                              }
                          }else if(flowType == KtConstantsKt.FLOWTYPE_CONDITION) { //触发条件
                              if (item.getProductKey().equals("a1NhcQj1EO1") || item.getProductKey().equals("a1Sfokxtwtu")) {
                                  ConditionSwitchPanelActivity.Companion.actionStart(mActivity, item, null);
                              } else if (item.getProductKey().equals("a1gQHVmDYRO")) { //窗帘
                                  ConditionCurtainPanelActivity.Companion.actionStart(mActivity, item, null);
                              } else if (item.getProductKey().equals("a1nFk4VxvUr")) {
                                  ConditionSocketPanelActivity.Companion.actionStart(mActivity, item, null);
                              }
                          }
                      }
                  });
              }
          });
        // onRefresh receives the page index from the refresh set up here and loads that page.
        setRefresh(smartRefresh);
        startRefresh();
    }

    @Override
    public void onRefresh(int pageIndex) {
        super.onRefresh(pageIndex);
        getHomeDeviceList(pageIndex);
    }

    /*获取家居设备*/
    private void getHomeDeviceList(int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        // The request's flowType is fixed at 2 and does not follow the flowType field; pages hold
        // 20 devices.
        params.put("flowType", 2);
        params.put("pageNum", pageIndex);
        params.put("homeId", SpUtils.getHomeId());
        params.put("pageSize", 20);
        new RxIotUtil().iotRequest(Api.thingList, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String response) {
                LogUtils.json(response);
                SceneDeviceList deviceList = new Gson().fromJson(response, SceneDeviceList.class);
                mDevice_datas = deviceList.getData();
                // Removal goes through the iterator so the list can shrink while it is walked. The
                // break stops after the first match, because a second remove on the same element
                // would throw. Example: iotIds ["a"] and page [a, b] leave [b].
                if(iotIds != null && iotIds.size() != 0) {
                    Iterator<SceneDeviceList.ActionDevice> iterator = mDevice_datas.iterator();
                    while (iterator.hasNext()) {
                        SceneDeviceList.ActionDevice actionDevice = iterator.next();
                        for(String iotId: iotIds){
                            if(actionDevice.getIotId().equals(iotId)){
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }

                // setRefreshData receives only the filtered page, so a page can show fewer than 20
                // rows even when more devices exist.
                setRefreshData(mDevice_adapter, mDevice_datas);

            }
        });
    }

}
