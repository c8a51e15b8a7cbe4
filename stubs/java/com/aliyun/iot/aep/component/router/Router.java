// Stand-in for the Aliyun IoT router: device panels behind "link://router/..." URLs can't be had here, so toUrl
// logs the URL and tells the user the panel is not available.
package com.aliyun.iot.aep.component.router;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class Router {
    private static final Router INSTANCE = new Router();
    private String lastUrl;

    public static Router getInstance() {
        return INSTANCE;
    }

    public void toUrl(Context context, String url, Bundle bundle) {
        lastUrl = url;
        Log.d("Router", "toUrl " + url + " " + bundle);
        Toast.makeText(context, "设备面板暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** The last URL asked for (for tests). */
    public String getLastUrl() {
        return lastUrl;
    }
}
