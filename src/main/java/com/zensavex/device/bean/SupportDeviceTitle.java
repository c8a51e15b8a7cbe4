/*
 * Marker FoundDevice whose productKey and deviceName are both set to its class name.
 */
package com.zensavex.device.bean;

public class SupportDeviceTitle extends FoundDevice {
    public SupportDeviceTitle(){
        super();
        productKey = "SupportDeviceTitle";
        deviceName = "SupportDeviceTitle";
    }
}
