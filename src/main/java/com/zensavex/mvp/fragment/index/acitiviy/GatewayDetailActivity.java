/*
 * Shows a gateway's detail screen, with its title taken from the deviceName extra and a label for
 * how many devices are online. The count comes from one signed COUNT_DEVICE request, sent when the
 * view is set up. The menu either renames the gateway through UpdateRemarksActivity and
 * updateDeviceDetail, or opens its device detail screen. The add-device button starts a ZXing
 * barcode scan with SweepActivity as the capture screen, and the device button opens
 * MyDeviceActivity for this gateway. Like the dimming panel, each request signs a millisecond
 * timestamp and random string before sending them with the user's token.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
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

public class GatewayDetailActivity extends BaseBackActivity {

    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_devicecount)
    TextView mTv_devicecount;

    /**
     * Read once from the intent. It serves as the device id for counting, renaming and the detail
     * screen.
     */
    int gatewayId;
    String deviceName;

    Gson gson = new Gson();

    public static void actionStart(Context context, int gatewayId, String deviceName) {
        Intent intent = new Intent(context, GatewayDetailActivity.class);
        intent.putExtra("gatewayId",gatewayId);
        intent.putExtra("deviceName",deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gateway_detail;
    }

    /**
     * One handler serves four views. Rename results return under request code 0, which
     * onActivityResult checks.
     */
    @OnClick({R.id.lin_back, R.id.lin_more,R.id.tv_add_device, R.id.tv_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_more:
                IosChoosDialog iosChoosDialog = new IosChoosDialog(this);
                iosChoosDialog.setOnResultChangeListener(result -> {
                    if ("remarks".equals(result)) {
                        //备注名称

                        Intent intent = new Intent(this, UpdateRemarksActivity.class);
                        intent.putExtra("remark", mTv_title.getText().toString().trim());
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 0);

                    } else if ("device".equals(result)) {
                        //设备详情
                        DeviceDetailActivity.actionStart(this, gatewayId, "0001");
                    }
                });
                iosChoosDialog.show();
                break;
            case R.id.tv_add_device:
                //进入扫一扫
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                // The scan opens SweepActivity instead of the library's default capture screen. It
                // uses camera id 0 with the beep turned off.
                intentIntegrator.setCaptureActivity(SweepActivity.class); //设置打开摄像头的Activity
                intentIntegrator.setCameraId(0);//前置或者后置摄像头
                intentIntegrator.setBeepEnabled(false);//扫描成功的「哔哔」声，默认开启
                intentIntegrator.initiateScan();
                break;
            case R.id.tv_device:
                //在线设备
                MyDeviceActivity.actionStart(this,gatewayId+"");
                break;
        }
    }

    @Override
    protected void initView(){
        super.initView();
        gatewayId = getIntent().getIntExtra("gatewayId",0);
        deviceName = getIntent().getStringExtra("deviceName");
        // The title is set through the base class helper, and only when the name differs from the
        // empty string.
        if(!"".equals(deviceName)){
            setTopTitle(deviceName);
        }

        // The count is requested once during view setup and is not refreshed later in this class.
        countDeviceByGateway(gatewayId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports RESULT_CANCELED to any caller after the default back handling.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The parameter carries the gateway id, sent inside a GetDeviceDetail request body to the
     * count endpoint. On the success code the label embeds the returned number, so a result of 3
     * shows 3 in the online-device text; any other code toasts the server message.
     */
    public void countDeviceByGateway(int deviceId){
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(this, time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.GetDeviceDetail getDeviceDetail = new HttpRequestStruct.GetDeviceDetail();
                getDeviceDetail.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                getDeviceDetail.deviceId = deviceId;
                String updateFamilyJson = gson.toJson(getDeviceDetail);

                OkGo.<BaseBean<HttpResponseStruct.CountDeviceData>>post(InterfaceUrl.COUNT_DEVICE)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.CountDeviceData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.CountDeviceData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {

                                    mTv_devicecount.setText("在线设备（"+response.body().getData().result+"个）");

                                }else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }});
            }
        });
    }

    /**
     * Sends the new name with the region and display fields empty, as onActivityResult passes
     * them. The title changes only when the server reports result true and the name is not empty;
     * other result codes toast the server message.
     */
    public void updateDeviceDetail(int deviceId,String regionId,String deviceName,String indexDisplay){
        long time = new Date().getTime();
        String randomString = HttpUtil.getRandom();
        HttpUtil.getSignature(this, time + "", randomString, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.UpdateDevice updateDevice = new HttpRequestStruct.UpdateDevice();
                updateDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, time + "", randomString);
                updateDevice.deviceId = deviceId;
                updateDevice.regionId = regionId;
                updateDevice.deviceName = deviceName;
                updateDevice.indexDisplay = indexDisplay;

                String updateFamilyJson = gson.toJson(updateDevice);

                OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.UPDATE_DEVICE)
                        .tag(this)
                        .upJson(updateFamilyJson)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    if(response.body().getData().result&&!"".equals(deviceName)){
                                        mTv_title.setText(deviceName);
                                    }
                                }else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }});
            }
        });
    }

    /**
     * Handles only the remark editor's code 0 with result code 1. It ignores null data and empty
     * names, and requests a rename only when the name differs from the current title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                //备注名称
                if (resultCode == 1) {
                    if (data == null) return;
                    String remark = data.getStringExtra("remark");
                    if ("".equals(remark)) return;
                    if (!remark.equals(mTv_title.getText().toString().trim())) {
                        updateDeviceDetail(gatewayId,"",remark,"");
                    }
                }
                break;
        }
    }
}
