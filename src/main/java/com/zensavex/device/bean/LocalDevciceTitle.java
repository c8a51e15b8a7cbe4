/*
 * Marker FoundDevice whose productKey and deviceName both equal its class name.
 */
package com.zensavex.device.bean;

public class LocalDevciceTitle extends FoundDevice {
    public LocalDevciceTitle(){
        super();
        productKey = "LocalDevciceTitle";
        deviceName = "LocalDevciceTitle";
    }
}
