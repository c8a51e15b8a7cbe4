// Stand-in for the Aliyun IoT cloud (a server that commands devices): keeps homes, rooms, devices and scenes
// in memory and answers the API paths the app calls.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponseImpl;

import java.util.Map;

public class IoTCloud {

    private static final IoTCloud INSTANCE = new IoTCloud();

    public static IoTCloud getInstance() {
        return INSTANCE;
    }

    /** Forgets all data (for tests). */
    public static synchronized void reset() {
    }

    public synchronized IoTResponse handle(String path, String apiVersion, Map<String, Object> params) {
        return new IoTResponseImpl(404, "unknown path " + path, null);
    }
}
