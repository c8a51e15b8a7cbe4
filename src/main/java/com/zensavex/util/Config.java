package com.zensavex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavex.App;

/**
 * Key-value settings of the older version ("username", "password", "token", "familyname", "userRole").
 */
public class Config {

    private static final Config INSTANCE = new Config();

    public static Config getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never set.
     */
    public String get(String key) {
        return sp().getString(key, "");
    }

    public void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
