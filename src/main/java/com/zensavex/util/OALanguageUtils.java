/*
 * Returns a copy of the context whose configuration is set to Simplified Chinese, so its resources
 * resolve in that language.
 */
package com.zensavex.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 登录页面语言: 使用应用的中文界面
 */
public class OALanguageUtils {

    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        return context.createConfigurationContext(configuration);
    }
}
