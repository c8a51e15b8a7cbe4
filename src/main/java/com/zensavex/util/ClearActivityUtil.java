package com.zensavex.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Closes every screen of the task and opens the login screen.
 */
public class ClearActivityUtil {

    public static void clearToLogin(Activity activity, Class<?> loginClass) {
        Intent intent = new Intent(activity, loginClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
