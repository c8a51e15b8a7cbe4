/*
 * Pairs one IoT API request with its response in a mutable holder, so both can be passed or stored
 * as a single value; either half can be replaced later through its setter.
 */
package com.zensavex.base.util;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class IotRequestAndResponse {
    private IoTRequest ioTRequest;
    private IoTResponse ioTResponse;

    /**
     * Both references are stored as given, with no null check.
     */
    public IotRequestAndResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        this.ioTRequest = ioTRequest;
        this.ioTResponse = ioTResponse;
    }

    public IoTRequest getIoTRequest() {
        return ioTRequest;
    }

    public void setIoTRequest(IoTRequest ioTRequest) {
        this.ioTRequest = ioTRequest;
    }

    public IoTResponse getIoTResponse() {
        return ioTResponse;
    }

    public void setIoTResponse(IoTResponse ioTResponse) {
        this.ioTResponse = ioTResponse;
    }
}
