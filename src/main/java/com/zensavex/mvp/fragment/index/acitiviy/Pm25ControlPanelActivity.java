/*
 * Shows the latest readings of one PM2.5 device and lets the user rename it. actionStart passes
 * the device id, type and name as extras; initView reads them back, shows the name and calls
 * getDeviceDetail. getDeviceDetail first obtains a signature for a timestamp and a random number,
 * then posts a signed request. It fills the battery, air-quality band, PM2.5, temperature and
 * humidity views from the first element of the reply. The "more" menu opens either a remark editor
 * (request code 0) or a device detail screen, and a changed remark returned to onActivityResult is
 * sent through updateDeviceDetail, which retitles the screen once the server confirms.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.zensavex.util.TsUtils;
import com.zensavex.weight.IosChoosDialog;

import java.util.Date;
import java.util.List;

/**
 * pm25设备
 */
public class Pm25ControlPanelActivity extends BaseBackActivity {


    /**
     * Comes from the intent in initView and is 0 if the extra is missing; it is reused for the
     * detail request, the rename request and the device detail screen.
     */
    private int deviceId;
    private String deviceType,deviceName;
    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_electricity)
    TextView mTv_electricity;
    @BindView(R.id.tv_airquality) //空气质量
            TextView mTv_airquality;
    @BindView(R.id.tv_pm25)
    TextView mTv_pm25;
    @BindView(R.id.tv_temperature)
    TextView mTv_temperature;
    @BindView(R.id.tv_humidity) //湿度
            TextView mTv_humidity;
    /**
     * Shared by both network methods to serialise request bodies and to parse the nested detail
     * JSON.
     */
    Gson gson = new Gson();

    /**
     * The extra keys written here must match the ones initView reads: "deviceId", "deviceType" and
     * "deviceName".
     */
    public static void actionStart(Context context, int deviceId, String deviceType,String deviceName) {
        Intent intent = new Intent(context, Pm25ControlPanelActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm25_control_panel;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("pm2.5");
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        deviceName = getIntent().getStringExtra("deviceName");

        // An empty name leaves the title text that the layout already holds.
        if(!"".equals(deviceName)) {
            mTv_title.setText(deviceName);
        }
        // The detail is fetched once per initView; nothing else in this class refreshes it.
        getDeviceDetail(deviceId);
    }

    @OnClick({R.id.lin_more, R.id.lin_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_more:
                IosChoosDialog dialog = new IosChoosDialog(this);
                dialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String result) {
                        // Only the results "remarks" and "device" lead to an action; any other
                        // result string does nothing.
                        if ("remarks".equals(result)) {
                            //更改备注
                            Intent intent = new Intent(Pm25ControlPanelActivity.this, UpdateRemarksActivity.class);
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            // Request code 0 is the one onActivityResult checks for a returned
                            // remark.
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(result)) {
                            //设置设备信息
                            DeviceDetailActivity.actionStart(Pm25ControlPanelActivity.this, deviceId, deviceType);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /**
     * 获得设备详情
     */
    public void getDeviceDetail(final int deviceId) {
        // The same timestamp and random number are given to the signature call and placed in the
        // request body, so both carry matching values.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        // The detail request is built only inside the success callback, so it is never sent unless
        // a signature arrives.
        HttpUtil.getSignature(App.getContext(), date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String result) {
                HttpRequestStruct.GetDeviceDetail deviceDetail = new HttpRequestStruct.GetDeviceDetail();
                deviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), result, date + "", number);
                deviceDetail.deviceId = deviceId;
                String json = gson.toJson(deviceDetail);
                // Inside this anonymous listener, this is the NetListener instance, so the request
                // is tagged with the listener and not with the activity.
                PostRequest<BaseBean<HttpResponseStruct.DeviceStateData>> deviceDetailRequest = OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL).tag(this);
                deviceDetailRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                        //获取数据成功
                        if ("00000".equals(response.body().getResultCode())) {
                            String detail = response.body().getData().detail;
                            // detail is itself a JSON string holding an array. Only its first
                            // element is shown; a null or empty array leaves the screen as it is.
                            List<HttpResponseStruct.Pm25> pm25List = gson.fromJson(detail, new TypeToken<List<HttpResponseStruct.Pm25>>() {
                            }.getType());
                            if (pm25List == null || pm25List.size() == 0) {
                                return;
                            }
                            mTv_electricity.setText(pm25List.get(0).batPercentage + "%");
                            int pm25 = pm25List.get(0).PM25;
                            // Bands run 0–35, 36–75, 76–115, 116–150, 151–250 and above; for
                            // example 80 matches the 76–115 branch and is drawn in the light
                            // yellow colour. A negative reading matches no branch, so the quality
                            // label and PM2.5 text keep their old values.
                            if (pm25 <= 35&&pm25>=0) {
                                mTv_airquality.setText("优");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.main_light_green));
                            } else if (pm25 <= 75 && pm25 >= 36) {
                                mTv_airquality.setText("良");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.blue));
                            } else if (pm25 <= 115 && pm25 >= 76) {
                                mTv_airquality.setText("轻度污染");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.main_light_yellow));
                            } else if (pm25 >= 116&&pm25<=150) {
                                mTv_airquality.setText("中度污染");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.main_red));
                            } else if (pm25 >= 151&&pm25<=250) {
                                mTv_airquality.setText("重度污染");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.main_red));
                            } else if (pm25 >= 250) {
                                mTv_airquality.setText("严重污染");
                                mTv_pm25.setText(pm25List.get(0).PM25 + "");
                                mTv_pm25.setTextColor(getResources().getColor(R.color.main_red));
                            }
                            // Temperature and humidity are set whether or not a band matched.
                            mTv_temperature.setText(pm25List.get(0).temperature + "℃");
                            mTv_humidity.setText(pm25List.get(0).humidity + "%");
                        }
                    }
                });
            }
        });
    }

    /**
     * Only deviceName changes the screen; onActivityResult calls this with empty regionId and
     * indexDisplay.
     */
    public void updateDeviceDetail(final int deviceId, final String regionId, final String deviceName, final String indexDisplay) {
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        // Unlike getDeviceDetail, the signature request here gets the activity itself as its
        // context.
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String result) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), result, date + "", number);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;
                String json = gson.toJson(updateDevice);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> updateDeviceRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE).tag(this);
                updateDeviceRequest.upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        //获取数据成功
                        if ("00000".equals(response.body().getResultCode())) {
                            boolean result = response.body().getData().result;
                            if (result) {
                                // The title is set from the name that was sent, not from a value
                                // in the reply.
                                if(!"".equals(deviceName)) {
                                    mTv_title.setText(deviceName);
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
        // Request code 0 together with result code 1 marks a remark returned from the remark
        // editor.
        if (requestCode == 0) {
            if (resultCode == 1) {
                if (data != null) {
                    String remark = data.getStringExtra("remark");
                    // An update is sent only when the remark is non-empty and differs from the
                    // current title, so an unchanged name causes no request.
                    if (!"".equals(remark))
                        if (!remark.equals(mTv_title.getText().toString().trim()))
                            updateDeviceDetail(deviceId, "", remark, "");
                }
            }
        }
    }
}
