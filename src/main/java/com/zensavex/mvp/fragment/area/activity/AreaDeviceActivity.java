/*
 * Shows one region: its name, background image, device count and device list, all loaded from the
 * server by the region id passed in the intent. initView reads that id, sets up the list and
 * adapter, and then calls getAreaDetail. getAreaDetail first fetches a signature and only then
 * posts the signed detail request. Its reply fills region, areaName and regions, which the click
 * handlers later hand to the edit and manage screens; returning from either screen can trigger a
 * reload through onActivityResult. Tapping a device row opens a control or info screen chosen by
 * the device's type string.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.index.acitiviy.CurtainControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DeviceSensingInfoActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DimmingLightControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.Pm25ControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.TwoSocketControlPanelActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zensavex.view.NoScrollLayoutManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AreaDeviceActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.tv_areaname)
    TextView mTv_areaname;
    @BindView(R.id.img_region_bg)
    ImageView mImg_region_bg;
    @BindView(R.id.tv_device_num)
    TextView mTv_device_num;
    @BindView(R.id.lin_regionname)
    LinearLayout mLin_regionname;
    private DeviceAdapter deviceAdapter;
    Gson gson = new Gson();
    /**
     * Region from the last successful reply. It is null until then and is passed as-is to
     * AddAreaActivity for editing.
     */
    private HttpResponseStruct.Region region;
    /**
     * Empty list given to the adapter at creation. Each reply swaps the adapter's data through
     * setNewData, so later device lists live in regions, not here.
     */
    private List<HttpResponseStruct.Device> devices = new ArrayList<>();

    /**
     * Device list from the last reply, which may be null when the reply has none. It is sent to
     * the manage screen as a Serializable extra.
     */
    List<HttpResponseStruct.Device> regions = new ArrayList<>();

    /**
     * Stores the id under the "regionId" key that initView reads; if the extra is missing,
     * initView falls back to 0.
     */
    public static void actionStart(Context context, int regionId) {
        Intent intent = new Intent(context, AreaDeviceActivity.class);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_device;
    }

    /**
     * Kept so that both reload paths in onActivityResult ask for the same region as the first
     * load.
     */
    int regionId;

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("区域设备");
        regionId = getIntent().getIntExtra("regionId", 0);
        NoScrollLayoutManager myLinearLayoutManager = new NoScrollLayoutManager(this, true);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myLinearLayoutManager.setScroll(false);
        mRv_list.setLayoutManager(myLinearLayoutManager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // The adapter must exist before getAreaDetail runs, because the reply callback writes into
        // deviceAdapter.
        initAdapter();
        getAreaDetail(regionId);


    }

    /**
     * Null until the first reply arrives; it is compared with the default-area name to block
     * editing.
     */
    String areaName;

    @OnClick({R.id.lin_edit, R.id.lin_add, R.id.lin_regionname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_regionname:
                // Before the first reply, areaName is null, so this check fails and the editor
                // opens with a null region.
                if ("默认区域".equals(areaName)) {
                    TsUtils.show("默认区域不可修改");
                } else {
                    Intent intent = new Intent(AreaDeviceActivity.this, AddAreaActivity.class);
                    intent.putExtra("region", region);
                    // Request code 0: onActivityResult reloads only when the editor finishes with
                    // result code 0.
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.lin_add:
                // Opens the add screen with no region and no request code, so closing it never
                // triggers a reload here.
                AddAreaActivity.actionStart(this, null);
                break;
            case R.id.lin_edit:
                Intent intent = new Intent(AreaDeviceActivity.this, AreaDeviceManageActivity.class);
                intent.putExtra("areaName", areaName);
                // AreaDeviceManageActivity reads this list back from the same "devices" key,
                // alongside "areaName".
                intent.putExtra("devices", (Serializable) regions);
                // Request code 1 reloads on any result, so devices deleted on the manage screen
                // disappear here once it closes.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Binds the adapter to the empty devices list so the list view has an adapter before any data
     * arrives.
     */
    public void initAdapter() {
        deviceAdapter = new DeviceAdapter(devices);
        deviceAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(deviceAdapter);
    }

    /**
     * 获取区域详情
     *
     * @param regionId
     */
    public void getAreaDetail(int regionId) {
        // The timestamp and random string are fixed once and used both to request the signature
        // and in the request body, so the two carry the same values.
        long timestamp = new Date().getTime();
        String random = HttpUtil.getRandom();
        // The detail request is sent only from success, after a signature comes back; if success
        // is never called, nothing is posted.
        HttpUtil.getSignature(this, "" + timestamp, random, new HttpUtil.NetListener() {

            @Override
            public void success(String signature) {
                HttpRequestStruct.RegionDetail msgRequestStruct = new HttpRequestStruct.RegionDetail();
                msgRequestStruct.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, "" + timestamp, random);
                msgRequestStruct.regionId = regionId;
                String gsonJson = gson.toJson(msgRequestStruct);

                OkGo.<BaseBean<HttpResponseStruct.RegionDetailData>>post(InterfaceUrl.REGINO_DETAIL)
                        .tag(this)
                        .upJson(gsonJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.RegionDetailData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.RegionDetailData>> response) {
                                // Only a result code equal to "00000" updates the screen; any
                                // other code shows the server's message in a toast.
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A reply without regionInfo leaves every view and field as it
                                    // was.
                                    if(response.body().getData().regionInfo!=null) {
                                        HttpResponseStruct.RegionInfo regionInfo = response.body().getData().regionInfo;
                                        region = regionInfo.region;
                                        // An empty regionBkUrl skips the lookup. Any other value
                                        // is parsed as a number and mapped to a drawable by
                                        // SceneIconUtils.getRegionBg; for example, "3" becomes
                                        // getRegionBg(3).
                                        if (!"".equals(regionInfo.region.regionBkUrl)) {
                                            try {
                                                mImg_region_bg.setImageResource(SceneIconUtils.getRegionBg(Integer.valueOf(regionInfo.region.regionBkUrl)));
                                            } catch (NumberFormatException e) {
                                                // A missing or non-numeric value keeps the default background.
                                            }
                                        }
                                        areaName = regionInfo.region.regionName;
                                        mTv_areaname.setText(areaName);
                                        // regions is replaced by the reply's list, which may be
                                        // null.
                                        regions = response.body().getData().regionInfo.deviceList;
                                        if (regions != null) {
                                            if (regions.size() != 0) {
                                                // With 3 devices, this text reads "3个设备已开启".
                                                mTv_device_num.setText(regions.size() + "个设备已开启");
                                                deviceAdapter.setNewData(regions);
                                            } else {
                                                mTv_device_num.setText("暂无设备");
                                                // setNewData(null) leaves the adapter with an empty
                                                // list, so no stale rows remain.
                                                deviceAdapter.setNewData(null);
                                            }
                                        } else {
                                            // With a null device list, the count text and the
                                            // adapter's data keep their earlier values; only a
                                            // redraw is requested.
                                            deviceAdapter.notifyDataSetChanged();
                                        }
                                    }

                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 0) {
                getAreaDetail(regionId);
            }
        } else if (requestCode == 1) {
            getAreaDetail(regionId);

        }
    }

    /**
     * Each row shows a device's name and an icon picked by its deviceType string. Tapping a row
     * opens a screen picked by the same string.
     */
    public class DeviceAdapter extends BaseQuickAdapter<HttpResponseStruct.Device, BaseViewHolder> {

        public DeviceAdapter(@Nullable List<HttpResponseStruct.Device> data) {
            super(R.layout.item_area_device_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.Device device) {
            helper.setText(R.id.tv_name, device.deviceName);
            ImageView imageView = helper.getView(R.id.img_icon);
            // Types with no case here show no icon.
            switch (device.deviceType) {
                case "1304"://窗帘
                    imageView.setImageResource(R.drawable.icon_scene_curtain);
                    break;
                // "1102" and "1103" share one icon.
                case "1102":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1103":
                    imageView.setImageResource(R.drawable.icon_scene_threeswitch);
                    break;
                case "1002":
                    imageView.setImageResource(R.drawable.icon_scene_socket);
                    break;
                case "1105":
                    imageView.setImageResource(R.drawable.icon_scene_dimminglight);
                    break;
                case "1314":
                    imageView.setImageResource(R.drawable.icon_area_pm25);
                    break;
                default:
                    // Needed because rows are recycled: without clearing, a reused row would keep
                    // the icon of the device it showed before.
                    imageView.setImageDrawable(null);
                    break;
            }
            // Types that open a screen here but have no icon case above ("0001", "1201" and "1204"
            // to "1207") show a blank icon. A type that matches no branch does nothing when
            // tapped.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.deviceType.equals("0001")) {
                        GatewayDetailActivity.actionStart(mContext, device.id,device.deviceName);
                    } else  if ("1002".equals(device.deviceType)){
                        TwoSocketControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    } else if ("1201".equals(device.deviceType)) {
                        SwitchControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    } else if ("1102".equals(device.deviceType)) {
                        SwitchControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    } else if ("1103".equals(device.deviceType)) {
                        SwitchControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    } else if ("1304".equals(device.deviceType)) {
                        CurtainControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    } else if ("1207".equals(device.deviceType)) {
                        // "1204" to "1207" all open DeviceSensingInfoActivity, each passing its
                        // own type string.
                        DeviceSensingInfoActivity.actionStart(mContext, device.id, device.deviceType,device.deviceName);
                    } else if ("1206".equals(device.deviceType)) {
                        DeviceSensingInfoActivity.actionStart(mContext, device.id, device.deviceType,device.deviceName);
                    } else if ("1205".equals(device.deviceType)) {
                        DeviceSensingInfoActivity.actionStart(mContext, device.id, device.deviceType,device.deviceName);
                    } else if ("1204".equals(device.deviceType)) {
                        DeviceSensingInfoActivity.actionStart(mContext, device.id, device.deviceType,device.deviceName);
                    } else if ("1314".equals(device.deviceType)) {
                        Pm25ControlPanelActivity.actionStart(mContext, device.id, device.deviceType,device.deviceName);

                    } else if ("1105".equals(device.deviceType)) {
                        DimmingLightControlPanelActivity.actionStart(mContext, device.id, device.deviceType, false, 0,device.deviceName);
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
    }
}
