/*
 * Pairs a curtain mode's display name with its property value string. Name and value are fixed at
 * construction, and a mutable check flag holds the selection state.
 */
package com.zensavex.main.smart.bean;

/**
 * 窗帘模式 (名称, 属性值)
 */
public class CurtainMode {
    private String name;
    private String value;
    private boolean check;

    public CurtainMode(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
