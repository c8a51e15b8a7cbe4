/*
 * Holds a delay option in seconds, fixed at construction, and a check flag that a selection list
 * can toggle.
 */
package com.zensavex.main.smart.bean;

/**
 * 延时时间 (秒)
 */
public class Time {
    private int time;
    private boolean check;

    public Time(int time, boolean check) {
        this.time = time;
        this.check = check;
    }

    public int getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
