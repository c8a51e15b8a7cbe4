package com.zensavex.util;

import android.content.Context;

/**
 * Remembers the user's answers to permission requests.
 */
public class Setting {

    public static void updateLocationPermission(Context context, boolean hasPermission) {
        SpUtils.sp().edit().putBoolean("KEY_LOCATION_PERMISSION", hasPermission).apply();
    }
}
