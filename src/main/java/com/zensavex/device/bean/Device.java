/*
 * Plain holder of five public string fields, with no behavior.
 */
package com.zensavex.device.bean;

public class Device {
    public String netType;
    public String dn;
    public String pk;
    public String iotId;
    public String token;
}
