// Stand-in for the Aliyun IoT API client SDK: one request to the IoT cloud (path, API version, params).
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Map;

public interface IoTRequest {

    String getPath();

    String getApiVersion();

    String getAuthType();

    Map<String, Object> getParams();
}
