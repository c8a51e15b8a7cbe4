/*
 * Shows the state of one security sensor. The screen is set up from intent extras, then a request
 * carrying a signature fetches the device's detail and fills in battery level and alarm state. The
 * device type string picks both the static labels in initView and how the alarm flag is drawn in
 * the response handler, so the two switches must stay in step. A menu lets the user either edit
 * the device's remark, which comes back through onActivityResult and triggers an update request,
 * or open the device detail screen. Both network methods first obtain a signature through a
 * listener, and they build and send the request only inside its callback.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.zensavex.util.TsUtils;
import com.zensavex.weight.IosChoosDialog;

import java.util.Date;
import java.util.List;

public class DeviceSensingInfoActivity extends BaseBackActivity {
    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.tv_status)
    TextView mTv_status;
    @BindView(R.id.tv_warning)
    TextView mTv_warning;
    @BindView(R.id.tv_electricity)
    TextView mTv_electricity;
    @BindView(R.id.img_status)
    ImageView mImg_status;
    @BindView(R.id.img_warning)
    ImageView mImg_warning;
    @BindView(R.id.tv_people)
    TextView mTv_people;
    @BindView(R.id.lin_warning)
    LinearLayout mLIn_warning;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    /**
     * Id from the launching intent, or 0 when the extra is missing. It is sent in both the detail
     * and the update requests.
     */
    private int deviceId;
    /**
     * Numeric type code held as a string. It selects the branch in both switches, and an unmatched
     * code leaves the layout's default texts and images untouched.
     */
    private String deviceType;
    /**
     * Raw detail string from the last successful response. It is itself JSON and is parsed a
     * second time into a list of sensors.
     */
    private String deviceStates;
    private String deviceName;
    Gson gson = new Gson();

    /**
     * Puts the three extras that initView reads under the same keys. Use this rather than building
     * the intent by hand, so the keys match.
     */
    public static void actionStart(Context context, int deviceId, String deviceType, String deviceName) {
        Intent intent = new Intent(context, DeviceSensingInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_sensing_info;
    }

    @Override
    protected void initView() {
        super.initView();

        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        deviceName = getIntent().getStringExtra("deviceName");

        // An empty name keeps whatever title is already shown.
        if(!"".equals(deviceName))
        {
            setTopTitle(deviceName);
        }


        switch (deviceType) {
//            门磁
            case "1204":
                mTv_warning.setText("门磁警戒");
                mImg_icon.setImageResource(R.drawable.icon_magneticdoor_connect);
                break;
//            烟雾
            case "1206":
                mTv_warning.setText("烟雾警戒");
                mImg_icon.setImageResource(R.drawable.icon_smoking_sensors_connect);
                break;
//            水浸
            case "1207":
                mTv_warning.setText("水浸警戒");
                mImg_icon.setImageResource(R.drawable.icon_waterdetection_connect);
                break;
//            人体
            case "1205":
                // Type 1205 shows a presence text instead of the warning row, which is hidden. Its
                // text is filled in later from the alarm flag.
                mTv_people.setVisibility(View.VISIBLE);
                mImg_icon.setImageResource(R.drawable.icon_infraredinduction_connect);
                mLIn_warning.setVisibility(View.GONE);
                break;
        }
        // Runs after the static setup, so the response handler can overwrite the icons and texts
        // chosen above.
        getDeviceDetail(deviceId);
    }

    @OnClick({R.id.lin_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_more:
                IosChoosDialog dialog = new IosChoosDialog(this);
                dialog.setOnResultChangeListener(new IosChoosDialog.OnResultChangeListener() {
                    @Override
                    public void resultChanged(String type) {
                        // The type strings come from the dialog. Any value other than these two is
                        // ignored.
                        if ("remarks".equals(type)) {
                            Intent intent = new Intent(DeviceSensingInfoActivity.this, UpdateRemarksActivity.class);
                            // The current title is passed as the starting remark. onActivityResult
                            // later compares the returned remark with this same title.
                            intent.putExtra("remark", mTv_title.getText().toString().trim());
                            intent.putExtra("type", 1);
                            // Request code 0 is the one that onActivityResult checks for.
                            startActivityForResult(intent, 0);
                        } else if ("device".equals(type)) {
                            DeviceDetailActivity.actionStart(DeviceSensingInfoActivity.this,
                                    deviceId, deviceType);
                        }
                    }
                });
                dialog.show();

                break;
        }
    }

    public void getDeviceDetail(final int deviceId) {
        // The millisecond timestamp and random value go both to the signature call and into the
        // request body. They are captured once as finals and reused in the callback.
        final long time = new Date().getTime();
        final String rand = HttpUtil.getRandom();
        HttpUtil.getSignature(App.getContext(), time + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", rand);
                getDeviceDetail.deviceId = deviceId;

                final String json = gson.toJson(getDeviceDetail);
                OkGo.<BaseBean<HttpResponseStruct.DeviceStateData>>post(InterfaceUrl.DEVICE_DETAIL).tag(this)
                        .upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStateData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStateData>> response) {
                        // Only result code 00000 is handled. Any other code is ignored without a
                        // message, unlike in updateDeviceDetail.
                        if ("00000".equals(response.body().getResultCode())) {
                            deviceStates = response.body().getData().detail;
                            // The detail field carries a JSON array as a string. It needs a second
                            // Gson pass with a TypeToken to keep the element type of the list.
                            List<HttpResponseStruct.SecurityDevice> list = gson.fromJson(deviceStates, new TypeToken<List<HttpResponseStruct.SecurityDevice>>() {
                            }.getType());

                            // A null or empty list returns early and leaves the screen as initView
                            // set it.
                            if (list == null || list.size() == 0) {
                                return;
                            }

                            // Only the first sensor is used. For example, batPercentage 85 is
                            // shown as 85%.
                            mTv_electricity.setText("" + list.get(0).batPercentage + "%");
                            switch (deviceType) {
//                            门磁
                                case "1204":
                                    // alarm 1 marks the warning image as checked and the normal
                                    // image as unchecked, and any other value does the reverse.
                                    // Types 1204, 1206 and 1207 share this same mapping.
                                    if (list.get(0).alarm == 1) {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_nocheck);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_checked);
                                    } else {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_checked);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_nocheck);
                                    }
                                    break;
//                            烟雾
                                case "1206":
                                    if (list.get(0).alarm == 1) {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_nocheck);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_checked);
                                    } else {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_checked);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_nocheck);
                                    }
                                    break;
//                            水浸
                                case "1207":
                                    if (list.get(0).alarm == 1) {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_nocheck);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_checked);
                                    } else {
                                        mImg_status.setImageResource(R.drawable.icon_sensor_normal_checked);
                                        mImg_warning.setImageResource(R.drawable.icon_sensor_warning_nocheck);
                                    }
                                    break;
//                            人体
                                case "1205":
                                    // Here only alarm 1 and alarm 0 set the text. Any other value
                                    // keeps the previous text.
                                    if (list.get(0).alarm == 1) {
                                        mTv_people.setText("有人");
                                    } else if (list.get(0).alarm == 0) {
                                        mTv_people.setText("没人");
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends a device update that carries a signature. Callers pass empty strings for the fields
     * they do not change, as onActivityResult does for regionId and indexDisplay.
     */
    public void updateDeviceDetail(final int deviceId, final String regionId, final String deviceName, final String indexDisplay) {
        final long time = new Date().getTime();
        final String rand = HttpUtil.getRandom();
        HttpUtil.getSignature(this, time + "", rand, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", rand);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;
                String json = gson.toJson(updateDevice);
                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE).tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // The title changes only when the data's result flag is true
                                    // and the new name is non-empty, so a refused update keeps the
                                    // old name on screen.
                                    if (response.body().getData().result && !"".equals(deviceName)) {
                                        mTv_title.setText(deviceName);
                                    }
                                } else {
                                    // A non-success code is shown to the user with the server's
                                    // message.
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
        // Request code 0 matches the remarks edit started from the menu. Result code 1 with
        // non-null data is the only outcome acted on.
        if (requestCode == 0) {
            if (resultCode == 1 && data != null) {
                String remark = data.getStringExtra("remark");
                // Skips the request when the remark is empty or the same as the current title, so
                // closing the editor without an edit sends nothing.
                if (!"".equals(remark) && !remark.equals(mTv_title.getText().toString().trim())) {
                    updateDeviceDetail(deviceId, "", remark, "");
                }
            }
        }
    }
}
