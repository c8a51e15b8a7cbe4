/*
 * Lists the devices under one parent device, grouped into region headers with the devices of each
 * region below them. `initView` reads "parentDeviceId", sets up the list and its adapter, then
 * calls `getDevicelist`. That method empties the shared `sectionDeviceDetails`, fetches a
 * signature, posts the signed request and flattens the returned regions into header and device
 * rows. Tapping a row opens a gateway or device detail screen with request code 0, and a return
 * with result code 0 fetches the list again. When the list is empty, the empty view's add action
 * opens `SweepActivity`.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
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
import com.zensavex.util.AccountHelper;
import com.zensavex.weight.EmptyView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDeviceActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    /**
     * Taken from the "parentDeviceId" extra and sent unchanged; it is null when the extra is
     * missing.
     */
    String parentDeviceId;
    Gson gson = new Gson();
    private DeviceAdapter deviceAdapter;
    /**
     * Flat list shared with the adapter, with headers and devices interleaved. It is only cleared
     * and appended to, never reassigned, so the adapter always sees the same list.
     */
    private List<HttpResponseStruct.SectionDeviceDetail> sectionDeviceDetails = new ArrayList<>();

    /**
     * Callers should start the screen this way so the "parentDeviceId" extra that `initView` reads
     * is present.
     */
    public static void actionStart(Context context, String parentDeviceId) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        intent.putExtra("parentDeviceId", parentDeviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        parentDeviceId = getIntent().getStringExtra("parentDeviceId");
        setTopTitle("我的设备");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRv_list.setLayoutManager(manager);
        int color = getResources().getColor(R.color.main_bg);
        mRv_list.addItemDecoration(new DefaultItemDecoration(color));
        initAdapter();
        getDevicelist(parentDeviceId);
    }


    /**
     * Must run before `getDevicelist`, which calls `notifyDataSetChanged` on `deviceAdapter`
     * straight away.
     */
    void initAdapter() {
        deviceAdapter = new DeviceAdapter(sectionDeviceDetails);
        deviceAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Shown while the list has no rows; its add button opens the `SweepActivity` screen.
        deviceAdapter.setEmptyView(new EmptyView(this, new EmptyView.ClickListener() {
            @Override
            public void onClickAdd() {
                SweepActivity.actionStart(MyDeviceActivity.this);
            }
        }, R.drawable.icon_empty, "添加设备", "暂无设备"));
        mRv_list.setAdapter(deviceAdapter);
    }


    /**
     * Section adapter: header rows use `item_add_scene_head`, and device rows use `item_device`. A
     * row counts as a header when it was built with `true` as its first argument.
     */
    class DeviceAdapter extends BaseSectionQuickAdapter<HttpResponseStruct.SectionDeviceDetail, BaseViewHolder> {
        public DeviceAdapter(List<HttpResponseStruct.SectionDeviceDetail> datas) {
            super(R.layout.item_add_scene_head, R.layout.item_device, datas);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, HttpResponseStruct.SectionDeviceDetail item) {
            // A header row shows the region name it was built with.
            helper.setText(R.id.tv_area, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.SectionDeviceDetail item) {
            // Device rows carry their `DeviceDetail` in `t`.
            HttpResponseStruct.DeviceDetail detail = item.t;
            helper.setText(R.id.tv_devicename, detail.deviceName);
            ImageView imageView = helper.getView(R.id.img_device_icon);
            // Maps device type codes to list icons, with several codes sharing one icon. An
            // unlisted code leaves the image view as it is, and a null `deviceType` throws here.
            switch (item.t.deviceType) {
                case "0001":      //网关
                    imageView.setImageResource(R.drawable.icon_list_switch);
                    break;
                case "1102":
                    imageView.setImageResource(R.drawable.icon_list_switch);
                    break;
                case "1103":
                    imageView.setImageResource(R.drawable.icon_list_switch);
                    break;

                case "1002":
                    imageView.setImageResource(R.drawable.icon_list_socket);
                    break;
                case "1003":
                    imageView.setImageResource(R.drawable.icon_list_socket);
                    break;
                case "1304":
                    imageView.setImageResource(R.drawable.icon_list_curtain);
                    break;
                case "1204":
                    imageView.setImageResource(R.drawable.icon_list_smoking_sensors);
                    break;
                case "1205":
                    imageView.setImageResource(R.drawable.icon_list_smoking_sensors);
                    break;
                case "1206":
                    imageView.setImageResource(R.drawable.icon_list_smoking_sensors);
                    break;
                case "1207":
                    imageView.setImageResource(R.drawable.icon_list_smoking_sensors);
                    break;
                case "1201":
                    imageView.setImageResource(R.drawable.icon_list_smoking_sensors);
                    break;
                case "1105":
                    imageView.setImageResource(R.drawable.icon_list_one_dimminglight);
                    break;
                case "1314":
                    imageView.setImageResource(R.drawable.icon_list_pm25);
                    break;


            }

            TextView textView = helper.getView(R.id.tv_isdisplay);

            // 1 shows the home-display label and 0 clears it; any other value leaves the text view
            // untouched.
            if (detail.indexDisplay == 1) {
                textView.setText("首页展示");
            } else if (detail.indexDisplay == 0) {
                textView.setText("");
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gateway opens its own detail screen keyed by its id; every other
                    // type gets the device id and type.
                    if ("0001".equals(item.t.deviceType)) {
                        Intent intent = new Intent(mContext, GatewayDetailActivity.class);
                        intent.putExtra("gatewayId", item.t.id);
                        intent.putExtra("deviceName", item.t.deviceName);
                        // Both detail screens use request code 0, which is the code
                        // `onActivityResult` checks before fetching again.
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(mContext, DeviceDetailActivity.class);
                        intent.putExtra("deviceId", item.t.id);
                        intent.putExtra("deviceType", item.t.deviceType);
                        startActivityForResult(intent, 0);
                    }
                }
            });
        }
    }


    public void getDevicelist(final String parentDeviceId) {
        // Clearing first makes the old rows disappear while the request runs. It also keeps repeat
        // calls from doubling rows, since results are appended below.
        sectionDeviceDetails.clear();
        deviceAdapter.notifyDataSetChanged();
        // One timestamp and random string serve both the signature request and the body, so they
        // are generated once here.
        final long date = new Date().getTime();
        final String random = HttpUtil.getRandom();
        // The list request is built only after the signature arrives in `success`; nothing here
        // handles a failed signature.
        HttpUtil.getSignature(App.getContext(), date + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String signture) {
                final HttpRequestStruct.DeviceList gatewayList = new HttpRequestStruct.DeviceList();
                // Built from the current user's token and the fresh signature;
                // `AccountHelper.getUser()` must return a user here.
                gatewayList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signture, date + "", random);
                gatewayList.parentDeviceId = parentDeviceId;
                String json = gson.toJson(gatewayList);
                OkGo.<BaseBean<HttpResponseStruct.AllDeviceListData>>post(InterfaceUrl.DEVICE_LIST)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AllDeviceListData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AllDeviceListData>> response) {
                                // Any code other than "00000" is ignored, and the list stays
                                // empty.
                                if ("00000".equals(response.body().getResultCode())) {
                                    List<HttpResponseStruct.RegionAndDevice> regionAndDeviceList = response.body().getData().list;
                                    if (regionAndDeviceList != null && regionAndDeviceList.size() != 0) {
                                        // Flattening example: region A with two devices and region
                                        // B with one gives five rows: header A, device, device,
                                        // header B, device.
                                        for (HttpResponseStruct.RegionAndDevice regionAndDevice : regionAndDeviceList) {
                                            sectionDeviceDetails.add(new HttpResponseStruct.SectionDeviceDetail(true, regionAndDevice.region.regionName, regionAndDevice.region));
                                            for (HttpResponseStruct.DeviceDetail deviceDetail : regionAndDevice.deviceList) {
                                                sectionDeviceDetails.add(new HttpResponseStruct.SectionDeviceDetail(deviceDetail));
                                            }
                                        }
                                        // Attaching the adapter again makes the list redraw from
                                        // the filled `sectionDeviceDetails`.
                                        mRv_list.setAdapter(deviceAdapter);
                                    } else {
                                        // With no regions the list stays empty, so this redraw
                                        // shows the empty view.
                                        deviceAdapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is `Activity.RESULT_CANCELED`, the result a detail screen gives when it finishes
        // without setting one, such as on a plain back press. That return triggers the refetch.
        if (requestCode == 0 && resultCode == 0) {
            getDevicelist(parentDeviceId);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports result 1 to the screen that started this one before the back handling closes it.
        setResult(1);
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getContentView() {
        // The layout must contain `rv_list`, which is bound to `mRv_list`.
        return R.layout.activity_mydevice;
    }
}
