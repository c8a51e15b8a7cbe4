/*
 * Every value lives in one private SharedPreferences file, "zensavex", fetched from the app
 * context on each call. sp() is package-visible, so the other util classes share this file. Home
 * id and name default to "" when unset. The first-join flag stays true until setNoFirstJoin runs.
 * apply() updates memory at once and writes to disk later.
 */
package com.zensavex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavex.App;

/**
 * 本地保存: 当前家庭, 是否首次进入
 */
public class SpUtils {
    private static final String NAME = "zensavex";
    private static final String HOME_ID = "homeId";
    private static final String HOME_NAME = "homeName";
    private static final String FIRST_JOIN = "firstJoin";

    static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getHomeId() {
        return sp().getString(HOME_ID, "");
    }

    public static void setHomeId(String homeId) {
        sp().edit().putString(HOME_ID, homeId).apply();
    }

    public static String getHomeName() {
        return sp().getString(HOME_NAME, "");
    }

    public static void setHomeName(String homeName) {
        sp().edit().putString(HOME_NAME, homeName).apply();
    }

    public static boolean isFirstJoin() {
        return sp().getBoolean(FIRST_JOIN, true);
    }

    public static void setNoFirstJoin() {
        sp().edit().putBoolean(FIRST_JOIN, false).apply();
    }
}
