/*
 * Shows short toasts from any thread by posting each one to a Handler bound to the main looper,
 * using the application context.
 */
package com.zensavex.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zensavex.App;

/**
 * Toast 工具, 可在任意线程调用 (在主线程显示)
 */
public class TsUtils {
    /**
     * Bound to the main looper when the class loads, so every posted Runnable runs on the UI
     * thread whichever thread calls show.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void noComplete() {
        show("功能暂未开放");
    }
}
