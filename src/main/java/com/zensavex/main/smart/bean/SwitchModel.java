/*
 * Thing-model response whose properties are typed as BaseDeviceProperty, so only the base fields
 * are mapped.
 */
package com.zensavex.main.smart.bean;

import java.util.List;

/**
 * 物模型 (/thing/tsl/get)
 */
public class SwitchModel {
    private List<BaseDeviceProperty> properties;

    public List<BaseDeviceProperty> getProperties() {
        return properties;
    }
}
