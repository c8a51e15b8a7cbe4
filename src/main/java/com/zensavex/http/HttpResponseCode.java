/*
 * Central handling for HTTP status codes: 401 logs the user out and shows a re-login toast, and
 * every other code is ignored.
 */
package com.zensavex.http;

import android.app.Activity;

import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;

public class HttpResponseCode {

    public static void getHttpResponseCode(Activity activity, int responseCode) {
        if (responseCode == 401) {
            StartActivityUtil.getInstance().exitLogin();
            Ts.show("登录认证错误，请重新登录！");
        }

    }
}
