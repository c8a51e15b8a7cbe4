package com.zensavex.util;

import android.content.Context;

/**
 * Remembers the user's answers to permission requests.
 */
public class Setting {

    public static void updateLocationPermission(Context context, boolean hasPermission) {
        context.getSharedPreferences(AppContext.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_LOCATION_PERMISSION", hasPermission).apply();
    }
}
