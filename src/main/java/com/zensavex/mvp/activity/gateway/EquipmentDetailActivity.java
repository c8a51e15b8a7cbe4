/*
 * Detail screen for one device under a parent; its only control is a switch that turns the
 * device's light on or off. actionStart passes the parent id and the device address, and initView
 * reads them and wires up the switch. Every change of the switch posts one signed switch-light
 * request, and the reply only produces a success or failure toast.
 */
package com.zensavex.mvp.activity.gateway;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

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
import com.zensavex.util.TsUtils;

import java.util.Date;

/**
 * Desc :  设备详情
 */
public class EquipmentDetailActivity extends BaseBackActivity {

    @BindView(R.id.sw_test)
    Switch mSw_test;
    private Gson gson = new Gson();

    /**
     * Both values are filled from the intent in initView and passed unchanged into every
     * switchLight call.
     */
    String parentDeviceId = "";
    String deviceAddress = "";

    public static void actionStart(Context context,String parentDeviceId,String deviceAddress){
        Intent intent = new Intent(context,EquipmentDetailActivity.class);
        intent.putExtra("parentDeviceId",parentDeviceId);
        intent.putExtra("deviceAddress",deviceAddress);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        parentDeviceId = getIntent().getStringExtra("parentDeviceId");
        deviceAddress = getIntent().getStringExtra("deviceAddress");

        setTopTitle("设备详情");
        // The listener fires on every checked change, including changes made in code through
        // setChecked. Each change sends its own request without waiting for the previous one.
        mSw_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "0":关灯，"1":开灯
                if (isChecked){
                    switchLight(parentDeviceId,deviceAddress,"1");
                }else{
                    switchLight(parentDeviceId,deviceAddress,"0");
                }
            }
        });
    }

    /**
     * Sends lightingState as given for one device address. The timestamp and random string are
     * signed first, then copied into msgReq unchanged.
     */
    public void switchLight(String parentDeviceId,String deviceAddress,String lightingState ){
        long date = new Date().getTime();
        String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), ""+date, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SwitchLight switchLight = new HttpRequestStruct.SwitchLight();
                switchLight.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),signature,""+date,random);
                switchLight.parentDeviceId = parentDeviceId;
                switchLight.deviceAddress = deviceAddress;
                // groupId and endPointId are sent as the same fixed values on every request from
                // this screen.
                switchLight.groupId = "0";
                switchLight.endPointId = "1";
                switchLight.lightingState = lightingState;

                final String json = gson.toJson(switchLight);
                OkGo.<BaseBean<HttpResponseStruct.DeviceResult>>post(InterfaceUrl.SWITCH_LIGHT)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceResult>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceResult>> response) {
                                // Only "00000" produces a toast, and data.result picks which one.
                                // Any other code shows nothing from this callback.
                                if ("00000".equals(response.body().getResultCode())){
                                    if (response.body().getData().result){
                                        TsUtils.show("操作成功");
                                    }else{
                                        TsUtils.show("操作失败");
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_equipmentdetail;
    }
}
