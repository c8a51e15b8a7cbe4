// Stand-in for the OpenAccount SDK: layouts the app maps to its screen classes (used instead of getLayoutName()).
package com.alibaba.sdk.android.openaccount.ui;

import java.util.HashMap;
import java.util.Map;

public class LayoutMapping {
    private static final Map<Class<?>, Integer> LAYOUTS = new HashMap<>();

    public static void put(Class<?> activityClass, int layoutRes) {
        LAYOUTS.put(activityClass, layoutRes);
    }

    public static int get(Class<?> activityClass) {
        Integer layout = LAYOUTS.get(activityClass);
        return layout == null ? 0 : layout;
    }
}
