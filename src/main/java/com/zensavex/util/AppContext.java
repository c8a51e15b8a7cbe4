package com.zensavex.util;

import android.content.Context;

import com.zensavex.App;

/**
 * App-wide switches (e.g. "KEY_CHECK_UPDATE").
 */
public class AppContext {

    public static final String PREF_NAME = "app_context";

    public static boolean get(String key, boolean defValue) {
        return App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
