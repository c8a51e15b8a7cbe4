package com.zensavex.util;

/**
 * App-wide switches (e.g. "KEY_CHECK_UPDATE"), kept with the settings (SpUtils).
 */
public class AppContext {

    public static boolean get(String key, boolean defValue) {
        return SpUtils.sp().getBoolean(key, defValue);
    }
}
