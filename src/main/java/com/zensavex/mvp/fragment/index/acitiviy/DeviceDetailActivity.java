/*
 * Shows one smart-home device's details and lets the user rename it, move it to another area,
 * toggle its index display, unbind it, or open its control screen. initView reads the device id
 * and type code from the intent, picks an icon, wires the listeners and calls getDeviceInfo. Every
 * server call follows one chain: a timestamp and random string, an asynchronous signature from
 * HttpUtil, a request struct with the user token, Gson serialization and an OkGo post. Results
 * from the area and remark screens return through onActivityResult, which turns them into
 * updateDeviceDetail calls. The fields deviceId, deviceType, regionId and deviceName carry state
 * between these steps.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zensavex.App;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.mvp.fragment.me.activity.FeedBackActivity;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.MyScrollView;

import java.util.Date;

public class DeviceDetailActivity extends BaseBackActivity {

    @BindView(R.id.img_icon)
    ImageView mImg_icon;
    @BindView(R.id.rl_title)
    RelativeLayout mRl_title;
    @BindView(R.id.scroll_view)
    MyScrollView mScroll_view;
    @BindView(R.id.tv_region)
    TextView mTv_region;
    @BindView(R.id.tv_remark)
    TextView mTv_remark;
    @BindView(R.id.tv_model)
    TextView mTv_model;
    @BindView(R.id.tv_device_brand)
    TextView mTv_device_bradn;
    @BindView(R.id.tv_join_time)
    TextView mTv_join_time;
    @BindView(R.id.tv_code)
    TextView mTv_code;
    @BindView(R.id.tv_admin)
    TextView mTv_admin;
    @BindView(R.id.lin_admin)
    LinearLayout mLin_admin;
    @BindView(R.id.tv_unbind)
    TextView mTv_unbind;
    @BindView(R.id.cb_showindex)
    CheckBox mCb_showindex;

    /**
     * Scroll offset in pixels that the title-bar listener compares against; the listener's two
     * branches above zero set the same colour, so this value does not change the result.
     */
    int height = 44;
    /**
     * Set once in initView from the intent extra; it decides the icon, the unbind endpoint and
     * which control screen opens.
     */
    String deviceType;
    int deviceId;
    /**
     * Filled by getDeviceInfo or by a region picked in onActivityResult, and sent with remark
     * updates so those requests carry the current region.
     */
    String regionId;
    /**
     * Stays null until getDeviceInfo succeeds, and is passed as-is to whichever control screen
     * tv_join_control opens.
     */
    String deviceName;

    /**
     * The extra keys "deviceId" and "deviceType" must match the keys initView reads; a missing
     * deviceId reads back as 0.
     */
    public static void actionStart(Context context, int deviceId, String type) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceType", type);
        context.startActivity(intent);
    }

    /**
     * One Gson instance serializes the request bodies of all four server calls in this activity.
     */
    Gson gson = new Gson();

    @Override
    protected int getContentView() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("设备详情");
        Config config = Config.getInstance();
        // The role is read from the shared Config store with default 0, so a user with no stored
        // role cannot see the unbind button.
        int role = config.getInt("userRole", 0);
        // only non-zero roles may unbind
        if (role == 0) {
            mTv_unbind.setVisibility(View.GONE);
        } else {
            mTv_unbind.setVisibility(View.VISIBLE);
        }

        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceType = getIntent().getStringExtra("deviceType");
        // The listener is registered before getDeviceInfo runs, so when that call does
        // setChecked(true) on a device with indexDisplay 1, the state change fires this listener
        // and sends an update with flag "1" and empty region and remark.
        mCb_showindex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateDeviceDetail(deviceId, "", "", "1");
                } else {
                    updateDeviceDetail(deviceId, "", "", "0");
                }
            }
        });

        // Maps the type code to a local index used only to choose the icon; a code with no case
        // leaves -1, matches no case below, and keeps whatever icon the layout defines. Example:
        // "1205" gives 5, which selects the infrared induction icon.
        int type = -1;
        switch (deviceType) {
            case "0001":
                type = 0;//网关
                break;
            case "1102":
                type = 1;//普通开关-二路
                break;
            case "1103":
                type = 2;//普通开关-三路
                break;
            case "1002":
                type = 3;//普通插座
                break;
            case "1304":
                type = 4;//电动窗帘
                break;
            case "1205":
                type = 5;//人体
                break;
            case "1206":
                type = 6;//烟感
                break;
            case "1207":
                type = 7;//水浸
                break;
            case "1201":
                type = 8;//双联插座
                break;
            case "1204":
                type = 9;//门磁
                break;
            case "1314":
                type = 10;//pm2.5
                break;
            case "1105":
                type = 11;//调光灯
                break;
            case "1203":
                type = 12;//门锁
                break;
        }
        // Indexes 3 and 8, from codes "1002" and "1201", show the same two-socket icon.
        switch (type) {
            case 0:
                mImg_icon.setImageResource(R.drawable.icon_gateway_connect);
                break;
            case 1:
                mImg_icon.setImageResource(R.drawable.icon_two_switch_connect);
                break;
            case 2:
                mImg_icon.setImageResource(R.drawable.icon_three_switch_connect);
                break;
            case 3:
                mImg_icon.setImageResource(R.drawable.icon_two_socket_connect);
                break;
            case 4:
                mImg_icon.setImageResource(R.drawable.icon_electric_curtains);
                break;
            case 5:
                mImg_icon.setImageResource(R.drawable.icon_infraredinduction_connect);
                break;
            case 6:
                mImg_icon.setImageResource(R.drawable.icon_smoking_sensors_connect);
                break;
            case 7:
                mImg_icon.setImageResource(R.drawable.icon_waterdetection_connect);
                break;
            case 8:
                mImg_icon.setImageResource(R.drawable.icon_two_socket_connect);
                break;
            case 9:
                mImg_icon.setImageResource(R.drawable.icon_magneticdoor_connect);
                break;
            case 10:
                mImg_icon.setImageResource(R.drawable.icon_pm25_connect);
                break;
            case 11:
                mImg_icon.setImageResource(R.drawable.icon_dimming_light_connect);
                break;
            case 12:
                mImg_icon.setImageResource(R.drawable.icon_lock_connect);
                break;
        }
        // Makes the title bar solid main_blue once the content is scrolled down by any amount and
        // transparent again when it returns to the top (y of 0 or less).
        mScroll_view.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y > 0) {
                    if (y >= height) {
                        mRl_title.setBackgroundColor(getResources().getColor(R.color.main_blue));
                    } else {
                        mRl_title.setBackgroundColor(getResources().getColor(R.color.main_blue));
                    }
                } else {
                    mRl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        // Runs last, after the views and listeners are set up, because its response writes into
        // those views and may toggle the checkbox.
        getDeviceInfo(deviceType, deviceId);
    }


    /**
     * One handler for five views; the region and remark rows both use request code 0, and the
     * screens they open tell their results apart by result code.
     */
    @OnClick({R.id.lin_region, R.id.lin_remarks, R.id.tv_unbind, R.id.tv_join_control, R.id.lin_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_feedback://意见反馈
                FeedBackActivity.actionStart(this);
                break;
            case R.id.lin_region://区域
                // The area list is expected to return result code 0 with "regionName" and
                // "regionId" extras, which onActivityResult applies.
                Intent intent = new Intent(this, AreaListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.lin_remarks://备注
                // The remark editor receives the current remark text and type 1, and is expected
                // to return result code 1 with a "remark" extra.
                Intent intent1 = new Intent(this, UpdateRemarksActivity.class);
                intent1.putExtra("remark", mTv_remark.getText().toString().trim());
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 0);
                break;

            case R.id.tv_unbind://解绑
                // The gateway code "0001" gets a different confirmation text and, on confirm, its
                // own unbind endpoint taking only the id; every other type goes through
                // unBindDeviceDetail with its type code.
                DialogHelper.getConfirmDialog(this, "0001".equals(deviceType) ? "网关解绑后网关下的子设备将不存在，确定解绑吗？" : "确定解绑该设备吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("0001".equals(deviceType)) {
                            unBindGatewayDetail(deviceId);
                        } else {
                            unBindDeviceDetail(deviceId, deviceType);
                        }
                    }
                }).show();
                break;
            case R.id.tv_join_control://设备控制
                // This screen finishes before the control screen starts, so back from the control
                // screen does not return here. A type code with no branch below only closes this
                // screen.
                finish();
                if ("0001".equals(deviceType)) {
                    GatewayDetailActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceName);
                } else if ("1002".equals(deviceType)) {//两孔插座
                    // Code "1002" opens the two-socket panel, while "1201", "1102" and "1103" all
                    // share the switch panel; the false and 0 arguments are the same for every
                    // panel that takes them.
                    TwoSocketControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1201".equals(deviceType)) {//双路插座
                    SwitchControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1102".equals(deviceType)) {//普通开关
                    SwitchControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1103".equals(deviceType)) {//普通开关三路
                    SwitchControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1304".equals(deviceType)) {//窗帘
                    CurtainControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1207".equals(deviceType)) {//水浸
                    DeviceSensingInfoActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, deviceName);
                } else if ("1206".equals(deviceType)) {//烟感
                    DeviceSensingInfoActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, deviceName);
                } else if ("1205".equals(deviceType)) {//人体
                    DeviceSensingInfoActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, deviceName);
                } else if ("1204".equals(deviceType)) {//门磁
                    DeviceSensingInfoActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, deviceName);
                } else if ("1314".equals(deviceType)) {//pm2.5
                    Pm25ControlPanelActivity.actionStart(this, deviceId, deviceType, deviceName);
                } else if ("1105".equals(deviceType)) {//调光灯
                    DimmingLightControlPanelActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, false, 0, deviceName);
                } else if ("1203".equals(deviceType)) {//门锁
                    LockInfoActivity.actionStart(DeviceDetailActivity.this, deviceId, deviceType, deviceName);
                }
                break;
        }

    }


    /**
     * Fetches the device record and fills the region, remark, admin, model, join time and checkbox
     * views. The request is only built inside the signature callback, so if getSignature never
     * calls success, no request is sent.
     */
    public void getDeviceInfo(String deviceType, int deviceId) {
        // The timestamp and random string are captured once as finals so the same values go both
        // into the signature call and into the request body.
        final Date date1 = new Date();
        final long millis = date1.getTime();
        final String RANDOM = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", RANDOM, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.GetDeviceInfo request = new HttpRequestStruct.GetDeviceInfo();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", RANDOM);
                request.deviceId = deviceId;
                request.deviceType = deviceType;
                final String requestJson = gson.toJson(request);
                // Inside the anonymous NetListener, this refers to the listener object, so the
                // OkGo request is tagged with the listener rather than the activity.
                PostRequest<BaseBean<HttpResponseStruct.DeviceInfoData>> postRequest = OkGo.<BaseBean<HttpResponseStruct.DeviceInfoData>>post(InterfaceUrl.GET_DEVICE_INFO)
                        .tag(this);
                postRequest.upJson(requestJson).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceInfoData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceInfoData>> response) {
                        // Only result code "00000" counts as success; any other code shows the
                        // server's message as a toast and leaves the views unchanged.
                        if ("00000".equals(response.body().getResultCode())) {
                            HttpResponseStruct.DeviceInfo device = response.body().getData().device;
                            // Keeping the region id lets a later remark change send the device's
                            // current region along with the new name.
                            regionId = device.regionId;
                            mTv_region.setText(device.regionName);
                            // The remark row shows the server's device name, and the same value is
                            // kept in deviceName for the control-screen launch.
                            mTv_remark.setText(device.deviceName);
                            mTv_admin.setText(device.adminName);
                            deviceName = device.deviceName;
                            // indexDisplay values other than 0 or 1 leave the checkbox as it is; a
                            // value that changes it also triggers the update request from
                            // initView's listener.
                            if (device.indexDisplay == 0) {
                                mCb_showindex.setChecked(false);
                            } else if (device.indexDisplay == 1) {
                                mCb_showindex.setChecked(true);
                            }
                            // A second mapping, with its own index order, that picks the model
                            // label from the response's type code rather than the intent's.
                            // Example: "1204" gives 5 here and shows "门磁窗", while the icon mapping
                            // gives it 9. Codes with no case, such as "1203", leave the model text
                            // as the layout sets it.
                            int type = -1;
                            switch (device.deviceType) {
                                case "0001":
                                    type = 0;//网关
                                    break;
                                case "1102":
                                    type = 1;//普通开关-二路
                                    break;
                                case "1103":
                                    type = 2;//普通开关-三路
                                    break;
                                case "1002":
                                    type = 3;//普通插座
                                    break;
                                case "1304":
                                    type = 4;//电动窗帘
                                    break;
                                case "1204":
                                    type = 5;//门磁
                                    break;
                                case "1205":
                                    type = 6;//人体
                                    break;
                                case "1206":
                                    type = 7;//烟感
                                    break;
                                case "1207":
                                    type = 8;//水浸
                                    break;
                                case "1201":
                                    type = 9;
                                    break;
                                case "1105":
                                    type = 10;//调光灯
                                    break;
                                case "1314":
                                    type = 11;//pm2.5
                                    break;
                            }
                            switch (type) {
                                case 0:
                                    mTv_model.setText("RG4100+智能网关");
                                    break;
                                case 1:
                                    mTv_model.setText("智能二路开关");
                                    break;
                                case 2:
                                    mTv_model.setText("智能三路开关");
                                    break;
                                case 3:
                                    mTv_model.setText("智能二路插座");
                                    break;
                                case 4:
                                    mTv_model.setText("电动窗帘");
                                    break;
                                case 5:
                                    mTv_model.setText("门磁窗");
                                    break;
                                case 6:
                                    mTv_model.setText("人体热释");
                                    break;
                                case 7:
                                    mTv_model.setText("烟雾气体探测仪");
                                    break;
                                case 8:
                                    mTv_model.setText("水溢出探测器");
                                    break;
                                case 9:
                                    mTv_model.setText("双联插座");
                                    break;
                                case 10:
                                    mTv_model.setText("一路调光灯");
                                    break;
                                case 11:
                                    mTv_model.setText("PM2.5");
                                    break;
                            }
                            // The join time is shown exactly as the server's createTime string,
                            // with no parsing or formatting.
                            mTv_join_time.setText(device.createTime);
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    //修改基本信息
    public void updateDeviceDetail(final int deviceId, final String regionId, final String remark, final String showFlag) {
        // Sends one update request with the device id, region id, name and index flag. Callers
        // pass an empty string for the values they are not changing: the checkbox sends only the
        // flag, a remark change sends region and name, and a region change sends only the region.
        final Date date1 = new Date();
        final long millis = date1.getTime();
        final String RANDOM = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", RANDOM, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.UpdateDevice request = new HttpRequestStruct.UpdateDevice();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", RANDOM);
                request.deviceId = deviceId;
                request.regionId = regionId;
                // The remark text is sent as the device's name, which is also what getDeviceInfo
                // shows in the remark row.
                request.deviceName = remark;//设备名称
                request.indexDisplay = showFlag;
                final String requestJson = gson.toJson(request);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> postRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE)
                        .tag(this);
                postRequest.upJson(requestJson).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            // The remark view changes only when the code is "00000", result is
                            // true and a non-empty remark was sent. A region change has already
                            // set its text before the request, so a failed region update still
                            // shows the new area.
                            if (response.body().getData().result) {
                                if (!"".equals(remark)) {
                                    mTv_remark.setText(remark);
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


    /**
     * 解绑普通设备
     */
    public void unBindDeviceDetail(final int deviceId, final String deviceType) {
        // Unbinds a non-gateway device, sending both its id and its type code, after the user
        // confirms in the tv_unbind dialog.
        final Date date1 = new Date();
        final long millis = date1.getTime();
        final String RANDOM = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", RANDOM, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.UnbindDevice request = new HttpRequestStruct.UnbindDevice();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", RANDOM);
                request.deviceId = deviceId;
                request.deviceType = deviceType;
                final String requestJson = gson.toJson(request);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> postRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UNBIND_DEVICE)
                        .tag(this);
                postRequest.upJson(requestJson).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            if (response.body().getData().result) {
                                // On success this screen finishes, MainActivity starts, and the
                                // server message is shown as a toast. A false result or a
                                // non-"00000" code only shows the toast and the user stays here.
                                finish();
                                MainActivity.start(DeviceDetailActivity.this);
                                TsUtils.show(response.body().getResultMsg());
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
     * Gateway version of unbinding: the request carries only the device id and posts to the
     * gateway endpoint. Its success handling matches unBindDeviceDetail: finish, start
     * MainActivity, then show a toast.
     */
    public void unBindGatewayDetail(final int deviceId) {
        final Date date1 = new Date();
        final long millis = date1.getTime();
        final String RANDOM = HttpUtil.getRandom();
        HttpUtil.getSignature(this, millis + "", RANDOM, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.UnbindGateway request = new HttpRequestStruct.UnbindGateway();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, millis + "", RANDOM);
                request.deviceId = deviceId;
                final String requestJson = gson.toJson(request);
                PostRequest<BaseBean<HttpResponseStruct.AddFamilyData>> postRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UNBIND_GATEWAY)
                        .tag(this);
                postRequest.upJson(requestJson).execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            if (response.body().getData().result) {
                                finish();
                                MainActivity.start(DeviceDetailActivity.this);
                                TsUtils.show(response.body().getResultMsg());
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the area list and the remark editor are started with request code 0, so the result
        // code decides how to read the data. Result code 0 is also Android's RESULT_CANCELED, so a
        // cancelled screen lands in the region branch, where a null intent is skipped.
        if (requestCode == 0) {
            if (resultCode == 1) {
                if (data != null) {
                    String remark = data.getStringExtra("remark");
                    // A remark is sent only if it is non-empty and differs from the shown text.
                    // Example: shown "Lamp" and returned "Lamp" sends nothing, while returned
                    // "Desk lamp" sends an update with the stored regionId.
                    if (!"".equals(remark) && !remark.equals(mTv_remark.getText().toString().trim())) {//备注修改
                        updateDeviceDetail(deviceId, regionId, remark, "");
                    }
                }
            } else if (resultCode == 0) {
                if (data != null) {
                    String name = data.getStringExtra("regionName");
                    // regionId is overwritten and the region text set before the server replies,
                    // so later remark updates already carry the new region.
                    regionId = data.getStringExtra("regionId");
                    mTv_region.setText(name);
                    updateDeviceDetail(deviceId, regionId, "", "");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

}
