/*
 * Shows a form for adding one device: it reads the address, type code and parent id passed by
 * actionStart, then picks an icon and label for the type. The user chooses an area and a remark in
 * two child screens, which report back through onActivityResult. The chosen regionId is kept in a
 * field until the add request. On the add button the form is checked, then addGateway or addDevice
 * fetches a signature from HttpUtil and, inside its callback, posts a signed JSON body to the
 * add-device endpoint. A success result closes this screen and starts MainActivity; any other
 * result shows the server's message.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.TsUtils;
import com.zensavex.weight.MyScrollView;

import java.util.Date;

public class DeviceConnectActivity extends BaseBackActivity {

    @BindView(R.id.scroll_view)
    MyScrollView mScroll_view;
    @BindView(R.id.layout_titlebar)
    RelativeLayout mLayout_titlebar;
    @BindView(R.id.tv_area)
    TextView mTv_area;
    @BindView(R.id.tv_remark)
    TextView mTv_remark;
    @BindView(R.id.img_device_icon)
    ImageView mImg_device_icon;
    @BindView(R.id.lin_home)
    LinearLayout mLin_home;
    @BindView(R.id.tv_deviceType)
    TextView mTv_deviceType;
    @BindView(R.id.tv_family)
    TextView mTv_family;

    /**
     * Read from the launching intent in initView and passed unchanged into the add request.
     */
    String address;
    String deviceType;
    String areaText;
    String remark;
    /**
     * Defaults to 0 when the intent carries no parentDeviceId; only addDevice sends it, because
     * the gateway body has no such field.
     */
    int parentDeviceId;

    @BindView(R.id.lin_area)
    LinearLayout mLin_area;

    /**
     * Starts empty, so a request sent while the area row is hidden carries an empty regionId; it
     * is replaced when the area screen returns a result.
     */
    String regionId = "";
    Gson gson = new Gson();

    /**
     * Packs the three values under the extra keys that initView reads back, so the keys in both
     * places must match.
     */
    public static void actionStart(Context mainActivity, String address, String deviceType, int parentDeviceId) {
        Intent intent = new Intent(mainActivity, DeviceConnectActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("parentDeviceId", parentDeviceId);
        mainActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        setTopTitle("设备连接");

        // The family label is overwritten only when the stored family name is non-empty; otherwise
        // the layout's own text stays.
        if(!"".equals(Config.getInstance().get("familyname"))){
            mTv_family.setText(Config.getInstance().get("familyname"));
        }

        // For the personal-device family the area row is hidden, which also lets the add check in
        // onClick skip the area requirement.
        if("个人设备".equals(Config.getInstance().get("familyname"))){
            mLin_area.setVisibility(View.GONE);
        }

        address = getIntent().getStringExtra("address");
        deviceType = getIntent().getStringExtra("deviceType");
        parentDeviceId = getIntent().getIntExtra("parentDeviceId", 0);

        remark = mTv_remark.getText().toString().trim();

        // Each listed type code selects an icon and a display label. Only the gateway code 0001
        // shows the home row, and every other listed code hides it. An unlisted code leaves the
        // layout defaults in place.
        switch (deviceType) {
            case "0001":
                mImg_device_icon.setImageResource(R.drawable.icon_gateway_connect);
                mTv_deviceType.setText("RG4100+智能网关");
                mLin_home.setVisibility(View.VISIBLE);
                break;
            case "1102":
                mImg_device_icon.setImageResource(R.drawable.icon_two_switch_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("二路开关");
                break;
            case "1103":
                mImg_device_icon.setImageResource(R.drawable.icon_three_switch_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("三路开关");
                break;
            case "1002":
                mImg_device_icon.setImageResource(R.drawable.icon_two_socket_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("二路插座");
                break;
            case "1304":
                mImg_device_icon.setImageResource(R.drawable.icon_electric_curtains);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("智能窗帘");
                break;
            case "1205":
                mImg_device_icon.setImageResource(R.drawable.icon_infraredinduction_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("人体热释放");
                break;
            case "1207":
                mImg_device_icon.setImageResource(R.drawable.icon_waterdetection_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("水溢出探测仪");
                break;
            case "1206":
                mImg_device_icon.setImageResource(R.drawable.icon_smoking_sensors_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("烟雾气体探测器");
                break;
            case "1204":
                mImg_device_icon.setImageResource(R.drawable.icon_magneticdoor_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("门磁感应");
                break;
            case "1314":
                mImg_device_icon.setImageResource(R.drawable.icon_pm25_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("pm2.5");
                break;
            case "1105":
                mImg_device_icon.setImageResource(R.drawable.icon_dimming_light_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("调光灯");
                break;
            case "1203":
                mImg_device_icon.setImageResource(R.drawable.icon_lock_connect);
                mLin_home.setVisibility(View.GONE);
                mTv_deviceType.setText("XR X1+智能云锁");
                break;
        }

        // The title bar turns main blue once the content scrolls off the top and goes back to
        // transparent at the top. For example, y = 1 gives blue and y = 0 gives transparent.
        mScroll_view.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y > 0) {
                    mLayout_titlebar.setBackgroundColor(getResources().getColor(R.color.main_blue));
                } else {
                    mLayout_titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_device_connect;
    }

    /**
     * Both child screens are started with request code 0, so onActivityResult tells them apart
     * only by the result code they return.
     */
    @OnClick({R.id.lin_area, R.id.lin_remarks, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_area:
                Intent intentarea = new Intent(this, AreaListActivity.class);
                startActivityForResult(intentarea, 0);
                break;
            case R.id.lin_remarks:
                Intent intentremark = new Intent(this, UpdateRemarksActivity.class);
                intentremark.putExtra("remark", mTv_remark.getText().toString().trim());
                intentremark.putExtra("type", 1);
                startActivityForResult(intentremark, 0);
                break;
            case R.id.tv_add:
                // Checks run in order: an empty area is rejected only while the area row is
                // visible, then an empty remark is rejected. For example, a personal-family device
                // with remark "Lamp" and no area passes and is sent with an empty regionId.
                areaText = mTv_area.getText().toString().trim();
                if ("".equals(areaText) && mLin_area.getVisibility() != View.GONE) {
                    TsUtils.show("请选择设备所属区域");
                } else if ("".equals(mTv_remark.getText().toString().trim())) {
                    TsUtils.show("备注名称不能为空");
                } else {
                    // The gateway code goes to addGateway, which sends no parent id; every other
                    // type goes to addDevice with the parentDeviceId from the intent.
                    if ("0001".equals(deviceType)) {//网关
                        addGateway(address, regionId, "0001", mTv_remark.getText().toString().trim());
                    } else {
                        addDevice(address, regionId, deviceType, parentDeviceId, mTv_remark.getText().toString().trim());
                    }
                }
                break;
        }
    }

    /**
     * The same timestamp and random value passed to getSignature are sent with the returned sign
     * in the request header, so all three must come from this one call.
     */
    public void addGateway(String address, String regionId, String deviceType, String deviceName) {

        Date date = new Date();
        String times = "" + date.getTime();
        String random = HttpUtil.getRandom();
        // The request is built only inside the success callback, so nothing is posted unless a
        // signature arrives.
        HttpUtil.getSignature(this, times, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.AddGateway addGateway = new HttpRequestStruct.AddGateway();
                addGateway.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, times, random);
                addGateway.address = address;
                addGateway.regionId = regionId;
                addGateway.deviceType = deviceType;
                addGateway.deviceName = deviceName;
                String addGateway_ = gson.toJson(addGateway);

                // Gateways and other devices share the ADD_DEVICE endpoint and the same response
                // type; the two bodies differ only in the parentDeviceId field.
                PostRequest postRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.ADD_DEVICE).tag(this);
                postRequest.upJson(addGateway_)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {

                                String str = response.body().getResultCode();

                                // Success needs both the result code 00000 and a true result flag
                                // in the data. If either fails, the server's result message is
                                // shown and this screen stays open.
                                if ("00000".equals(str)) {
                                    if (response.body().getData().result) {
                                        // This screen is finished before MainActivity starts, so
                                        // pressing back from the main screen does not return to
                                        // this form.
                                        finish();
                                        MainActivity.start(DeviceConnectActivity.this);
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
     * Follows the same signature, post and result-handling flow as addGateway, with parentDeviceId
     * added to the body.
     */
    public void addDevice(String address, String regionId, String deviceType, int parentDeviceId, String deviceName) {

        Date date = new Date();
        String times = "" + date.getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(this, times, random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.AddDevice addDevice = new HttpRequestStruct.AddDevice();
                addDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, times, random);
                addDevice.address = address;
                addDevice.regionId = regionId;
                addDevice.deviceType = deviceType;
                addDevice.parentDeviceId = parentDeviceId;
                addDevice.deviceName = deviceName;
                String addDevice_ = gson.toJson(addDevice);

                PostRequest postRequest = OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.ADD_DEVICE).tag(this);
                postRequest.upJson(addDevice_)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {

                                String str = response.body().getResultCode();

                                if ("00000".equals(str)) {
                                    if (response.body().getData().result) {
                                        finish();
                                        MainActivity.start(DeviceConnectActivity.this);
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

        // Request code 0 is shared by both child screens. Result code 0 carries regionName and
        // regionId from the area screen, and result code 1 carries the edited remark.
        if (requestCode == 0) {

            if (resultCode == 0) {
                // Android also returns result code 0 when a child screen is cancelled, with no
                // intent, so this null check keeps the current area and regionId in that case.
                if (data != null) {
                    String areaNameText = data.getStringExtra("regionName");
                    regionId = data.getStringExtra("regionId");
                    mTv_area.setText(areaNameText);
                }

            } else if (resultCode == 1) {//启动的备注
                // Only the label is updated; onClick reads the remark from the label again when
                // the add button is pressed.
                if (data != null) {
                    String remarkText = data.getStringExtra("remark");
                    mTv_remark.setText(remarkText);
                }
            }

        }

    }


}
