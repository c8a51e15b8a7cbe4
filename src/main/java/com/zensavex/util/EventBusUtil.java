/*
 * Wraps the default EventBus: register skips subscribers that are already registered, and each
 * sendModel posts a new EventModel with a code.
 */
package com.zensavex.util;

import com.zensavex.bean.EventModel;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus: 发送 EventModel
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendModel(int code) {
        EventBus.getDefault().post(new EventModel(code));
    }

    /**
     * A String argument picks this overload over the Object one, so a String always arrives as the
     * message.
     */
    public static void sendModel(int code, String message) {
        EventBus.getDefault().post(new EventModel(code, message));
    }

    public static void sendModel(int code, Object data) {
        EventBus.getDefault().post(new EventModel(code, data));
    }
}
