/*
 * Public fields filled by Gson from a found-device entry and read directly by the device list.
 */
package com.zensavex.device.bean;

/**
 * 添加设备列表中的一行: 发现的设备 (或分组标题)
 */
public class FoundDevice {
    public String productKey;
    public String deviceName;
    public String productName;
    public String token;
}
