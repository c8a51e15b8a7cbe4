/*
 * Marker FoundDevice whose productKey and deviceName are both set to its class name.
 */
package com.zensavex.device.bean;

public class NoSupportDeviceTitle extends FoundDevice {
    public NoSupportDeviceTitle(){
        super();
        productKey = "NoSupportDeviceTitle";
        deviceName = "NoSupportDeviceTitle";
    }
}
