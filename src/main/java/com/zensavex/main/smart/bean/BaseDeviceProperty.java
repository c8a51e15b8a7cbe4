/*
 * Read-only description of one thing-model property: identifier, display name, access mode and
 * required flag, exposed through getters with no setters.
 */
package com.zensavex.main.smart.bean;

/**
 * 物模型中的一个属性
 */
public class BaseDeviceProperty {
    private String identifier;
    private String name;
    //读写类型 "rw" / "r"
    private String accessMode;
    private boolean required;

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public boolean isRequired() {
        return required;
    }
}
