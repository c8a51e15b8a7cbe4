// Stand-in for the JPush push SDK (cn.jpush.android.api), which is not served and would load native code:
// the alias calls the app makes, doing nothing (no push service here).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
