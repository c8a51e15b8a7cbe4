/*
 * Lists devices discovered for binding and opens the bind screen for the one tapped. On start it
 * requests the first page of found devices and builds the rows: a LocalScanDeviceTilte marker
 * comes first, followed by the devices, or by a NoSupportDeviceTitle marker when there are none.
 * The adapter picks a view type from each row's class, so the marker objects share the FoundDevice
 * list with real devices. Tapping a device passes its product key, device name, product name and
 * token to BindAndUseActivity and closes this screen.
 */
package com.zensavex.device.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.adapter.BaseRecycleViewAdapter;
import com.zensavex.adapter.BaseViewHolder;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.device.adddevice.viewholder.LocalScanDeviceTitleViewHolder;
import com.zensavex.device.adddevice.viewholder.NoSupportDeviceViewHolder;
import com.zensavex.device.bean.FoundDevice;
import com.zensavex.device.bean.LocalScanDeviceTilte;
import com.zensavex.device.bean.NoSupportDeviceTitle;
import com.zensavex.device.bind.BindAndUseActivity;
import com.zensavex.http.RxIotUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备: 列出发现的待绑定设备, 点击进入绑定
 */
public class AddDeviceActivity extends BaseMyActivity {

    /**
     * View types are derived in getItemViewType from each row's runtime class, and
     * onCreateViewHolder maps them back to their layouts.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_NONE = 1;
    private static final int TYPE_DEVICE = 2;

    private DeviceListAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle("添加设备");
        RecyclerView recyclerView = findViewById(R.id.rv_add_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new DeviceListAdapter();
        recyclerView.setAdapter(adapter);
        getFoundDevices();
    }

    /**
     * Requests only page 1 with 50 entries per page, so devices beyond the fiftieth are never
     * listed.
     */
    private void getFoundDevices() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 50);
        new RxIotUtil().iotRequest(Api.foundDeviceList, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                // The response is first read as a generic map, and its "data" entry is serialised
                // back to JSON and parsed again as a typed list. This round trip turns Gson's
                // untyped map entries into real FoundDevice objects.
                Map<String, Object> page = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                List<FoundDevice> devices = new Gson().fromJson(new Gson().toJson(page.get("data")),
                        new TypeToken<List<FoundDevice>>() {
                        }.getType());
                List<FoundDevice> rows = new ArrayList<>();
                rows.add(new LocalScanDeviceTilte());
                // Trace: when "data" is an empty array or is missing, the JSON round trip yields
                // an empty list or null, and rows become [title, no-support marker]. Two devices
                // give [title, d1, d2], so the title is always at position 0.
                if (devices == null || devices.isEmpty()) {
                    rows.add(new NoSupportDeviceTitle());
                } else {
                    rows.addAll(devices);
                }
                adapter.setDatas(rows);
            }
        });
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_device;
    }

    private class DeviceListAdapter extends BaseRecycleViewAdapter<FoundDevice> {

        DeviceListAdapter() {
            super(AddDeviceActivity.this);
        }

        @Override
        public int getItemViewType(int position) {
            // The markers are FoundDevice subclasses, so only the runtime class tells them apart
            // from real devices. Any other FoundDevice falls through to TYPE_DEVICE.
            FoundDevice device = mDatas.get(position);
            if (device instanceof LocalScanDeviceTilte) {
                return TYPE_TITLE;
            }
            return device instanceof NoSupportDeviceTitle ? TYPE_NONE : TYPE_DEVICE;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return new LocalScanDeviceTitleViewHolder(inflater.inflate(R.layout.item_add_device_title, parent, false));
            }
            if (viewType == TYPE_NONE) {
                return new NoSupportDeviceViewHolder(inflater.inflate(R.layout.item_add_device_none, parent, false));
            }
            return new FoundDeviceViewHolder(inflater.inflate(R.layout.item_add_device, parent, false));
        }

        /**
         * The raw holder is bound with the row object. Each holder only ever gets rows of the
         * class that chose its view type above, which keeps this unchecked call consistent.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.onBind(mDatas.get(position), position);
        }
    }

    private class FoundDeviceViewHolder extends BaseViewHolder<FoundDevice> {

        FoundDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(FoundDevice data, int position) {
            ((TextView) itemView.findViewById(R.id.tv_found_device_name)).setText(data.productName);
            ((TextView) itemView.findViewById(R.id.tv_found_device_dn)).setText(data.deviceName);
            // Calling finish after startActivity removes the add screen, so backing out of the
            // bind screen does not return here.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, BindAndUseActivity.class);
                intent.putExtra("productKey", data.productKey);
                intent.putExtra("deviceName", data.deviceName);
                intent.putExtra("productName", data.productName);
                intent.putExtra("token", data.token);
                startActivity(intent);
                finish();
            });
        }
    }
}
