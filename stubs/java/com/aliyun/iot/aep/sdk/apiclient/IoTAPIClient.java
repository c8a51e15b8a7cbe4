// Stand-in for the Aliyun IoT API client SDK: sends each request to the in-memory IoTCloud stand-in and
// answers on a background thread, as the real client answers from its network thread.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoTAPIClient {

    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "IoTAPIClient");
        thread.setDaemon(true);
        return thread;
    });

    public void send(final IoTRequest request, final IoTCallback callback) {
        NETWORK.execute(() -> {
            IoTResponse response;
            try {
                response = IoTCloud.getInstance().handle(request.getPath(), request.getApiVersion(), request.getParams());
            } catch (Exception e) {
                callback.onFailure(request, e);
                return;
            }
            callback.onResponse(request, response);
        });
    }
}
