/*
 * Adds to a base property a 0/1 power state, a delay in seconds and an enable flag. All three are
 * mutable primitives that stay at 0 or false until set.
 */
package com.zensavex.main.smart.bean;

/**
 * 开关 / 插座属性; powerSwitch, 延时, 选中状态只在界面使用
 */
public class SwitchProperty extends BaseDeviceProperty {
    //0 关, 1 开
    private int powerSwitch;
    /**
     * Seconds; 0 until setDelayedExecutionSeconds is called.
     */
    private int delayedExecutionSeconds;
    private boolean enable;

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getDelayedExecutionSeconds() {
        return delayedExecutionSeconds;
    }

    public void setDelayedExecutionSeconds(int delayedExecutionSeconds) {
        this.delayedExecutionSeconds = delayedExecutionSeconds;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
