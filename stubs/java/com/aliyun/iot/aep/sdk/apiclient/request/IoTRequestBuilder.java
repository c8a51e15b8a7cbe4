// Stand-in for the Aliyun IoT API client SDK: chainable builder of an IoTRequest.
package com.aliyun.iot.aep.sdk.apiclient.request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {

    private String path;
    private String apiVersion;
    private String authType;
    private Map<String, Object> params;

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public IoTRequest build() {
        final String path = this.path;
        final String apiVersion = this.apiVersion;
        final String authType = this.authType;
        final Map<String, Object> params = this.params == null
                ? Collections.<String, Object>emptyMap() : new HashMap<>(this.params);
        return new IoTRequest() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public String getApiVersion() {
                return apiVersion;
            }

            @Override
            public String getAuthType() {
                return authType;
            }

            @Override
            public Map<String, Object> getParams() {
                return params;
            }

            @Override
            public String toString() {
                return path + " " + apiVersion + " " + params;
            }
        };
    }
}
