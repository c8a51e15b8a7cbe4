/*
 * Screen for registering a gateway, or a device under a parent, by address and name. Callers start
 * it through actionStart with a bind type and a parent id, and initView reads these back and
 * relabels the form to match. Pressing finish first posts a check request for the typed address.
 * Only when the server allows binding does it chain into the bind request, which closes the screen
 * when the server answers with its success code. Both requests get a signature from HttpUtil first
 * and are then posted as Gson-built JSON.
 */
package com.zensavex.mvp.activity.gateway;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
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

public class AddGatewayActivity extends BaseBackActivity {
    /**
     * The name field supplies deviceName and the address field supplies the address sent in both
     * requests.
     */
    @BindView(R.id.et_gatewayname)
    EditText mEt_gatewayname;
    @BindView(R.id.et_gatewayaddress)
    EditText mEt_gatewayaddress;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_address)
    TextView mTv_address;
    private Gson gson = new Gson();

    String bindType = "1";  // "1"网关 "2" 设备
    /**
     * The parent id from the launching intent goes only into bindGateway. The check request always
     * sends an empty one.
     */
    String parentDeviceId = "";

    /**
     * The extras are keyed "bindType" and "parentDeviceId", the same keys initView reads.
     * EquipmentListActivity starts this screen with "2" and its own parent id.
     */
    public static void actionStart(Context context,String bindType,String parentDeviceId){
        Intent intent = new Intent(context,AddGatewayActivity.class);
        intent.putExtra("bindType",bindType);
        intent.putExtra("parentDeviceId",parentDeviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both fields are overwritten from the intent. If an extra is missing, getStringExtra
        // returns null, so neither branch matches and the layout's own labels and hints stay.
        bindType = getIntent().getStringExtra("bindType");
        parentDeviceId = getIntent().getStringExtra("parentDeviceId");
        if("1".equals(bindType)){
            setTopTitle("添加网关");
            mTv_name.setText("网关名称");
            mEt_gatewayname.setHint("请输入网关名称");
            mTv_address.setText("网关地址");
            mEt_gatewayaddress.setHint("请输入网关地址");
        }else if("2".equals(bindType)){
            setTopTitle("添加设备");
            mTv_name.setText("设备名称");
            mEt_gatewayname.setHint("请输入设备名称");
            mTv_address.setText("设备地址");
            mEt_gatewayaddress.setHint("请输入设备地址");
        }
    }

    @OnClick(R.id.btn_finish)
    public void onClick(View view) {
        // The address is trimmed before the check. For example, " abc " is checked as "abc".
        if (view.getId() == R.id.btn_finish){
            isExist(mEt_gatewayaddress.getText().toString().trim());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_gateway;
    }

    /**
     * 判断设备是否已添加
     * @param address
     */
    public void isExist(String address){

        // One epoch-millisecond timestamp and one random string are made here. They are passed to
        // getSignature and then copied as strings into msgReq, so the request carries the same
        // values the signature was computed from.
        long date = new Date().getTime();
        String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), ""+date, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {

                HttpRequestStruct.BindDevice bindDevice = new HttpRequestStruct.BindDevice();
                bindDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(),signature,""+date,random);

                bindDevice.address = address;
                // The check always sends bindType "2" with an empty parent id and name, whatever
                // this screen's bindType is. Only the address varies.
                bindDevice.bindType = "2";
                bindDevice.parentDeviceId = "";
                bindDevice.deviceName = "";
                final String json = gson.toJson(bindDevice);
                // Inside the anonymous NetListener, "this" refers to the listener, so the request
                // is tagged with that object and not with the activity.
                OkGo.<BaseBean<HttpResponseStruct.DeviceStatusData>>post(InterfaceUrl.CHECK_DEVICE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DeviceStatusData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DeviceStatusData>> response) {
                                // Only result code "00016" is acted on. Any other code gives no
                                // toast from this callback.
                                if ("00016".equals(response.body().getResultCode())){
                                    Logger.d(response.body().getData().bindEnable);
                                    // bindEnable "1" and unknown values show the server message.
                                    // Only "2" goes on to bindGateway, with this screen's
                                    // parentDeviceId.
                                    if (response.body().getData().bindEnable.equals("1")){
                                        // 弹窗提示
                                        TsUtils.show(response.body().getResultMsg());
                                    }else if(response.body().getData().bindEnable.equals("2")){
                                        // 直接绑定
                                        bindGateway(bindType,mEt_gatewayaddress.getText().toString(),parentDeviceId,mEt_gatewayname.getText().toString());
                                    }else{
                                        TsUtils.show(response.body().getResultMsg());
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Posts the bind request with the given values. When called from isExist, the name and address
     * are read from the fields when the check reply arrives, without trimming, so the bound
     * address can differ from the checked one by surrounding spaces.
     */
    public void bindGateway(String bindType,String address,String parentDeviceId,String deviceName){

        long date = new Date().getTime();
        String random = HttpUtil.getRandom();

        HttpUtil.getSignature(App.getContext(), ""+date, random, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.BindDevice bindDevice = new HttpRequestStruct.BindDevice();
                bindDevice.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature,""+date, random);
                bindDevice.address = address;
                bindDevice.bindType = bindType;
                bindDevice.parentDeviceId = parentDeviceId;
                bindDevice.deviceName = deviceName;

                final String json = gson.toJson(bindDevice);
                OkGo.<BaseBean<HttpResponseStruct.BindDeviceData>>post(InterfaceUrl.BIND_DEVICE)
                        .tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.BindDeviceData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.BindDeviceData>> response) {
                                // On "00000" the screen closes whether data.result is true or
                                // false, and only the toast differs. Any other code shows the
                                // server message and keeps the form open.
                                if ("00000".equals(response.body().getResultCode())){
                                    if (response.body().getData().result){
                                        TsUtils.show("绑定成功");
                                        finish();
                                    }else{
                                        TsUtils.show("绑定失败");
                                        finish();
                                    }
                                }else{
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }
}
