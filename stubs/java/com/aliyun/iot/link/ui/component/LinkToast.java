// Stand-in for the Aliyun IoT UI component LinkToast: a plain Android toast.
package com.aliyun.iot.link.ui.component;

import android.content.Context;
import android.widget.Toast;

public class LinkToast {
    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
