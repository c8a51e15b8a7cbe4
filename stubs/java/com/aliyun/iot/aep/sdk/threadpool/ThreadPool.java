// Stand-in for the Aliyun IoT thread-pool SDK: MainThreadHandler posts work to the main looper.
package com.aliyun.iot.aep.sdk.threadpool;

import android.os.Handler;
import android.os.Looper;

public class ThreadPool {

    public static class MainThreadHandler {
        private static final MainThreadHandler INSTANCE = new MainThreadHandler();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public static MainThreadHandler getInstance() {
            return INSTANCE;
        }

        public boolean post(Runnable runnable) {
            return handler.post(runnable);
        }

        public boolean post(Runnable runnable, long delayMillis) {
            return handler.postDelayed(runnable, delayMillis);
        }
    }
}
