/*
 * Stores a response payload as type T, replacing the inherited data accessors.
 */
package com.zensavex.bean;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponseImpl;

import java.io.Serializable;

/**
 * 网络请求返回的基本bean
 */
public class BaseIotData<T> extends IoTResponseImpl implements Serializable {

    T data;

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so a wrong payload type only fails where callers read it as T.
        this.data=(T)data;
    }
}
