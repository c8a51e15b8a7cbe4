package com.zensavex.util;

/**
 * Key-value settings of the older version ("username", "password", "token", "familyname", "userRole"), kept with
 * the program's settings (SpUtils).
 */
public class Config {

    private static final Config INSTANCE = new Config();

    public static Config getInstance() {
        return INSTANCE;
    }

    /**
     * "" when the key was never set.
     */
    public String get(String key) {
        return SpUtils.sp().getString(key, "");
    }

    public void set(String key, String value) {
        SpUtils.sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return SpUtils.sp().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        SpUtils.sp().edit().putInt(key, value).apply();
    }
}
