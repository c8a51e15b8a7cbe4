/*
 * Runs one Aliyun IoT API call inside an RxJava Single and hands the outcome to a
 * MyIotCallListener on the Android main thread. The request is built and sent on an IO thread, and
 * the SDK callback settles the Single with the request and response pair or with an error. The
 * observer then reports to the listener: showLoading at subscription, then exactly one of
 * onResponse or onFailure.
 */
package com.zensavex.http;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.blankj.utilcode.util.LogUtils;
import com.zensavex.base.util.IotRequestAndResponse;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.util.Ts;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RxIotUtil {

    /**
     * 请求网络数据
     */
    public void iotRequest(final String[] pathAndApiVersion, final Map<String, Object> params, final MyIotCallListener listener) {


        Single.create(new SingleOnSubscribe<IotRequestAndResponse>() {
            @Override
            public void subscribe(final SingleEmitter<IotRequestAndResponse> emitter) throws Exception {
                IoTRequest request = new IoTRequestBuilder()
                        .setPath(pathAndApiVersion[0])
                        .setApiVersion(pathAndApiVersion[1])
                        .setParams(params)
                        .setAuthType("iotAuth")
                        .build();

                // The SDK answers asynchronously on its own thread, which the log line below
                // records. The emitter is therefore settled from that callback rather than from
                // subscribe itself.
                new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioRequest, Exception e) {
                        // Only the message of the SDK exception is carried forward; the original
                        // exception object is not.
                        emitter.onError(new Throwable(e.getMessage()));
                    }

                    @Override
                    public void onResponse(IoTRequest ioRequest, IoTResponse ioResponse) {
                        LogUtils.d("currentThread" + Thread.currentThread().getName());
                        IotRequestAndResponse iotRequestAndResponse = new IotRequestAndResponse(ioRequest, ioResponse);
                        emitter.onSuccess(iotRequestAndResponse);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<IotRequestAndResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs at subscription, before the request is sent, so the loading
                        // indicator appears first.
                        listener.showLoading();
                    }

                    @Override
                    public void onSuccess(IotRequestAndResponse iotRequestAndResponse) {
                        listener.onResponse(iotRequestAndResponse.getIoTRequest(), iotRequestAndResponse.getIoTResponse());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure a toast is shown, then the listener gets a null request and
                        // an Exception that wraps the Throwable.
                        Ts.show("错误" + e.getMessage());
                        listener.onFailure(null, new Exception(e));
                    }
                });

    }
}
