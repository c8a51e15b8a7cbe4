/*
 * Message posted through EventBus, which receivers tell apart by code. Each constructor fills at
 * most one of message or data and leaves the other null.
 */
package com.zensavex.bean;

/**
 * EventBus 消息: code 区分事件, message / data 为携带内容
 */
public class EventModel {
    private int code;
    private String message;
    private Object data;

    public EventModel(int code) {
        this.code = code;
    }

    public EventModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public EventModel(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
