// Stand-in for the Aliyun IoT API client SDK: hands out the one client.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {

    private static final IoTAPIClient CLIENT = new IoTAPIClient();

    public IoTAPIClient getClient() {
        return CLIENT;
    }
}
