/*
 * Binds one discovered device to a home and can rename it. The device's identity arrives as intent
 * extras, and the target home starts as the saved current home; it can be changed from a bottom
 * list built from the home-list request. Binding sends the product key, device name, token and
 * home id. The iotId it returns is used for a second, nickname request only when the shown name
 * was edited. On success the form panel is swapped for the success panel and an EventBus code is
 * posted.
 */
package com.zensavex.device.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.bean.BaseHomeList;
import com.zensavex.bind.OnBindDeviceCompletedListener;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.Ts;
import com.zensavex.view.AlterDeviceNamePop;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 绑定设备: 选择家庭, 修改设备名称, 绑定后显示添加成功
 * extras: productKey, deviceName, productName, token
 */
public class BindAndUseActivity extends BaseMyActivity {

    @BindView(R.id.tv_myhome_name)
    TextView mTv_myhome_name;
    @BindView(R.id.rl_myhome)
    RelativeLayout mRl_myhome;
    @BindView(R.id.tv_device_name)
    TextView mTv_device_name;
    @BindView(R.id.device_add_succes)
    LinearLayout mLin_device_add_succes;
    @BindView(R.id.bind_info_panel)
    LinearLayout mLin_bind_info_panel;

    private String productKey;
    private String deviceName;
    private String productName;
    private String token;
    /**
     * Starts as the saved home from SpUtils and is replaced when a home is picked in selectHome.
     * bindDevice sends whatever value it holds when the bind button is tapped.
     */
    private String homeId;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        productKey = getIntent().getStringExtra("productKey");
        deviceName = getIntent().getStringExtra("deviceName");
        productName = getIntent().getStringExtra("productName");
        token = getIntent().getStringExtra("token");
        homeId = SpUtils.getHomeId();
        mTv_myhome_name.setText(SpUtils.getHomeName());
        // Shows the product name when there is one, and the device name otherwise. bindDevice
        // later compares the final text against both to decide whether the name was changed.
        mTv_device_name.setText(TextUtils.isEmpty(productName) ? deviceName : productName);
        // Both panels are set explicitly, so the form shows and the success view is hidden
        // whatever the layout's initial visibility is.
        mLin_bind_info_panel.setVisibility(View.VISIBLE);
        mLin_device_add_succes.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_bind_and_use;
    }

    @OnClick({R.id.rl_myhome, R.id.ilop_bind_back_btn, R.id.bind_and_use_btn, R.id.img_up_device_name, R.id.device_add_succes_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_myhome:
                selectHome();
                break;
            case R.id.img_up_device_name:
                // The pop receives the name TextView itself, and bindDevice later reads the name
                // from that view rather than from a field.
                new XPopup.Builder(mActivity).asCustom(new AlterDeviceNamePop(mActivity, mTv_device_name)).show();
                break;
            case R.id.bind_and_use_btn:
                bindDevice(new OnBindDeviceCompletedListener() {
                    @Override
                    public void onSuccess(String productKey) {
                        mLin_bind_info_panel.setVisibility(View.GONE);
                        mLin_device_add_succes.setVisibility(View.VISIBLE);
                        // Event code 6 is posted only on success, after the panels have been
                        // switched.
                        EventBusUtil.sendModel(6);
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        Ts.show(exception.getMessage());
                    }

                    @Override
                    public void onFailed(int code, String msg, String url) {
                        Ts.show(msg);
                    }
                });
                break;
            // The back button and the success panel's button both just close the screen.
            case R.id.ilop_bind_back_btn:
            case R.id.device_add_succes_btn:
                finish();
                break;
        }
    }

    /**
     * 选择设备绑定到的家庭
     */
    private void selectHome() {
        // Only the first 20 homes are fetched, so the list offers at most 20 choices.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        new RxIotUtil().iotRequest(Api.homeList, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String data) {
                BaseHomeList homeList = new Gson().fromJson(data, BaseHomeList.class);
                // names is filled in list order, so the tapped position indexes the same home in
                // homeList.getData().
                String[] names = new String[homeList.getData().size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = homeList.getData().get(i).getName();
                }
                new XPopup.Builder(mActivity).asBottomList("选择家庭", names, (position, text) -> {
                    homeId = homeList.getData().get(position).getHomeId();
                    mTv_myhome_name.setText(text);
                }).show();
            }
        });
    }

    /**
     * 绑定到所选家庭, 名称改过时再设置设备昵称
     */
    private void bindDevice(OnBindDeviceCompletedListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        params.put("token", token);
        params.put("homeId", homeId);
        new RxIotUtil().iotRequest(Api.bindDevice, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String iotId) {
                String nickName = mTv_device_name.getText().toString();
                // Example: with productName "Lamp" and the text left as "Lamp", success is
                // reported at once. If the text reads "Bedroom lamp", a nickname request is sent
                // with the iotId, and success is reported only when that request succeeds.
                if (nickName.equals(productName) || nickName.equals(deviceName)) {
                    listener.onSuccess(productKey);
                    return;
                }
                Map<String, Object> nick = new HashMap<>();
                nick.put("iotId", iotId);
                nick.put("nickName", nickName);
                new RxIotUtil().iotRequest(Api.setDeviceNickName, nick, new MyIotCallListener(mActivity) {
                    @Override
                    protected void onHttpSuccess(String data) {
                        listener.onSuccess(productKey);
                    }
                });
            }

        });
    }
}
