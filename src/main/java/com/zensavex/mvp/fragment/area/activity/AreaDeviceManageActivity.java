/*
 * Lists the devices handed over by AreaDeviceActivity and lets a user whose stored userRole is not
 * 0 delete them one at a time. initView reads the device list and area name from the intent
 * extras, hides the title when the list is null or empty, and fills the list; no request loads
 * data on this screen. A confirmed delete sends a signed request through delDevice and removes the
 * row at once. The save button just closes the screen, after which AreaDeviceActivity reloads the
 * region, because it started this screen with request code 1.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.zensavex.mvp.fragment.index.acitiviy.DeviceDetailActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.EmptyView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * des:区域设备管理
 */
public class AreaDeviceManageActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    private DeviceListAdapter deviceListAdapter;
    Gson gson = new Gson();

    /**
     * Uses the same extra keys that initView reads. It starts without a request code, so a caller
     * that uses it gets no result callback.
     */
    public static void actionStart(Context context, String areaName, List<HttpResponseStruct.Device> list) {
        Intent intent = new Intent(context, AreaDeviceManageActivity.class);
        intent.putExtra("areaName", areaName);
        intent.putExtra("devices", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_device_manage;
    }


    /**
     * Replaced in initView by the list from the intent, which may be null.
     */
    List<HttpResponseStruct.Device> devices = new ArrayList<>();
    String areaName;

    @Override
    protected void initView() {
        super.initView();
        // Unchecked cast: the extra must hold a List of Device objects, as AreaDeviceActivity puts
        // it.
        devices = (List<HttpResponseStruct.Device>) getIntent().getSerializableExtra("devices");
        areaName = getIntent().getStringExtra("areaName");
        if (devices == null || devices.size() == 0) {
            mTv_name.setVisibility(View.GONE);
        } else {
            // For an area named Kitchen, the title reads "Kitchen设备".
            mTv_name.setText(areaName + "设备");
        }
        setTopTitle("区域设备管理");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(linearLayoutManager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));

        initAdapter();
    }

    public void initAdapter() {
        deviceListAdapter = new DeviceListAdapter(devices);
        deviceListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // The empty view shows whenever the list is null or empty, including after the last row is
        // deleted.
        deviceListAdapter.setEmptyView(new EmptyView(this, R.drawable.icon_empty_family, "暂无设备"));
        mRv_list.setAdapter(deviceListAdapter);
    }

    /**
     * Saving only closes the screen; each deletion was already sent to the server when it was
     * confirmed.
     */
    @OnClick(R.id.lin_save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_save:
                finish();
                break;
        }
    }

    class DeviceListAdapter extends BaseQuickAdapter<HttpResponseStruct.Device, BaseViewHolder> {

        public DeviceListAdapter(@Nullable List<HttpResponseStruct.Device> data) {
            super(R.layout.item_edit_scene, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResponseStruct.Device device) {
            helper.setText(R.id.tv_name, device.deviceName);
            ImageView img_del = helper.getView(R.id.img_del);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A userRole of 0, which is also the default when none is stored, blocks
                    // deletion with a toast.
                    if (Config.getInstance().getInt("userRole", 0) == 0) {
                        TsUtils.show("普通成员暂无权限删除设备");
                    } else {
                        DialogHelper.getConfirmDialog(mContext, "确定删除区域该设备吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // delDevice only sends the request; the row is removed right away,
                              // before any reply arrives.
                              delDevice(device.id);
                              // The position is read when the dialog is confirmed, not when the
                              // row was bound, so rows removed earlier are taken into account.
                              remove(helper.getAdapterPosition());
                            }
                        }).show();
                    }
                }
            });
            // Tapping anywhere else on the row opens the device detail for that device's id and
            // type.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceDetailActivity.actionStart(mContext, device.id, device.deviceType);

                }
            });
        }
    }

    /**
     * Fetches a signature first, then posts the device id in a GetDeviceDetail body to DEL_DEVICE.
     * The timestamp and random string are fixed once so the signature and the body match.
     */
    public void delDevice(int deviceId) {
        long timestamp = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, "" + timestamp, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, "" + timestamp, random);
                getDeviceDetail.deviceId = deviceId;
                String gsonJson = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.DEL_DEVICE)
                        .tag(this)
                        .upJson(gsonJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                // Success needs both result code "00000" and data.result set to
                                // true; otherwise the server's message is shown.
                                if ("00000".equals(response.body().getResultCode())) {
                                    if (response.body().getData().result) {
                                        TsUtils.show("删除成功");
                                        isDel = true;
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


    /**
     * Set to true after a deletion that the server confirms; it is never reset.
     */
    public boolean isDel;

}
