// Stand-in for the Aliyun IoT API client SDK: a cloud response (code, message, data whose toString() is JSON).
package com.aliyun.iot.aep.sdk.apiclient.callback;

public interface IoTResponse {

    int getCode();

    String getMessage();

    Object getData();
}
