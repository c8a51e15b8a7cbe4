/*
 * Success passes a product key; failure passes an exception, or a code, message and url.
 */
package com.zensavex.bind;

public interface OnBindDeviceCompletedListener {
    void onSuccess(String productKey);

    void onFailed(Exception exception);

    void onFailed(int code, String msg, String url);
}
