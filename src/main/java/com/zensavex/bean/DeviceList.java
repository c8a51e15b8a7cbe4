/*
 * Carries one device identifier, iotId, through a plain getter and setter.
 */
package com.zensavex.bean;

/**
 * 设备列表基本类
 */
public class DeviceList {
    private String iotId;  //设备id

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }
}
