/*
 * Base callback for IoT API calls that shows progress through a LoadingUtil dialog (Activity
 * constructor), a PublicConfig page state (PublicConfig constructor), or neither (no-argument
 * constructor). Callers call showLoading before sending. onFailure shows the error state and a
 * toast; onResponse routes by code: 200 passes the data as a string to onHttpSuccess, 401 logs the
 * user out, and other codes toast the message.
 */
package com.zensavex.base.util.listener;

import android.app.Activity;
import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.blankj.utilcode.util.LogUtils;
import com.zensavex.base.util.LoadingUtil;
import com.zensavex.base.util.PublicConfig;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;

public abstract class MyIotCallListener implements IoTCallback {


    private Activity activity;
    private PublicConfig publicConfig;

    public MyIotCallListener() {
    }

    public MyIotCallListener(PublicConfig publicConfig) {
        this.publicConfig = publicConfig;
    }

    public MyIotCallListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        if (activity != null) {
            LoadingUtil.getInstance().show(activity);
        }
        if (publicConfig != null) {
            publicConfig.showLoading();
        }
    }

    /**
     * 请求失败
     *
     * @param ioTRequest api请求内容
     * @param e          抛出异常
     */
    @Override
    public void onFailure(IoTRequest ioTRequest, Exception e) {
        // Only Activity mode opened a dialog, so only it has one to hide.
        if (activity != null) {
            LoadingUtil.getInstance().hide();
        }
        if (publicConfig != null) {
            publicConfig.showError();
        }
        LogUtils.d(e.toString());
        Ts.show(e.getMessage());
    }

    /**
     * 请求
     *
     * @param ioTRequest  api请求内容
     * @param ioTResponse api返回内容
     */
    @Override
    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        if (ioTResponse.getData() != null){
            LogUtils.d(ioTResponse.getData().toString());
        }
        Log.e("11111111111111", ioTResponse.getCode() + ioTResponse.getMessage() + ioTResponse.getData());
        switch (ioTResponse.getCode()) {
            case 200://接口返回成功
                if (publicConfig != null) {
                    publicConfig.setHttpSuccess(true);
                }
                // The data is passed in its toString form, or as null when absent.
                onHttpSuccess(ioTResponse.getData() != null ? ioTResponse.getData().toString() : null);
                break;
            case 401:
                StartActivityUtil.getInstance().exitLogin();
                Ts.show("登录认证错误，请重新登录！");
                break;
            default:
                Ts.show(ioTResponse.getMessage());
                break;
        }
        // Runs for every code, including 401 and errors, so the page always leaves the loading
        // state.
        showContent();

    }

    /**
     * 成功返回数据
     *
     * @param data 返回的数据
     */
    protected abstract void onHttpSuccess(String data);

    protected void showContent() {
        if (activity != null) {
            LoadingUtil.getInstance().hide();
        }
        if (publicConfig != null) {
            publicConfig.showContent();
            // Marking success after showing content means later showLoading and showError calls on
            // this page no longer hide it.
            publicConfig.setHttpSuccess(true);
        }
    }
}
