/*
 * Marker FoundDevice whose productKey and deviceName are both set to its class name.
 */
package com.zensavex.device.bean;

public class LocalScanDeviceTilte extends FoundDevice {
    public LocalScanDeviceTilte(){
        super();
        productKey = "LocalScanDeviceTilte";
        deviceName = "LocalScanDeviceTilte";
    }
}
