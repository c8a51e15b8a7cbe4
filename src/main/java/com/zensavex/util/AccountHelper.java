package com.zensavex.util;

import android.view.View;

import com.google.gson.Gson;
import com.zensavex.bean.User;

/**
 * The signed-in user of the older version's backend (id, token, names, family), kept with the settings (SpUtils).
 */
public class AccountHelper {

    private static final String KEY_USER = "user";

    /**
     * The stored user, or an empty one (no token) when nobody is signed in.
     */
    public static User getUser() {
        String json = SpUtils.sp().getString(KEY_USER, null);
        return json == null ? new User() : new Gson().fromJson(json, User.class);
    }

    /**
     * Stores the user (also used to save an edited user).
     */
    public static void login(User user) {
        SpUtils.sp().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void clearUserCache() {
        SpUtils.sp().edit().remove(KEY_USER).apply();
    }

    /**
     * Forgets the user, then runs the runnable on the view's thread.
     */
    public static void logout(View view, Runnable runnable) {
        clearUserCache();
        view.post(runnable);
    }
}
