/*
 * Starts the app's screens from one shared instance. Each method builds an explicit Intent for its
 * target screen, puts the ids or names that screen needs into string-named extras, and starts it
 * from the calling Activity. exitLogin is the exception: it logs out and then starts the sign-in
 * screen from the application context.
 */
package com.zensavex.util;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.zensavex.App;
import com.zensavex.base.H5Activity;
import com.zensavex.login.OALoginActivity;
import com.zensavex.main.home.HomeDetailsActivity;
import com.zensavex.main.home.RoomAddDeviceActivity;
import com.zensavex.main.home.RoomDeviceActivity;
import com.zensavex.main.home.RoomManageActivity;
import com.zensavex.main.home.RoomUpdateNameActivity;
import com.zensavex.main.smart.activity.SelectDeviceListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转
 */
public class StartActivityUtil {

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily and exactly once.
     */
    private static class StartActivityUtilHolder {
        private static final StartActivityUtil instance = new StartActivityUtil();
    }

    public static StartActivityUtil getInstance() {
        return StartActivityUtilHolder.instance;
    }

    /**
     * 登录失效: 退出登录并回到登录页
     */
    public void exitLogin() {
        LoginBusiness.logout(null);
        Intent intent = new Intent(App.getContext(), OALoginActivity.class);
        // NEW_TASK is needed because the start goes through the application context rather than an
        // Activity. CLEAR_TASK removes the screens already in the task, so Back cannot return to
        // them after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getContext().startActivity(intent);
    }

    public void startH5(Activity activity, String url) {
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void startHomeDetails(Activity activity, String homeId) {
        Intent intent = new Intent(activity, HomeDetailsActivity.class);
        intent.putExtra("homeId", homeId);
        activity.startActivity(intent);
    }

    public void startRoomManage(Activity activity, String homeId) {
        Intent intent = new Intent(activity, RoomManageActivity.class);
        intent.putExtra("homeId", homeId);
        activity.startActivity(intent);
    }

    /**
     * Room screens get the home id together with the room id, plus the room name where the screen
     * shows it. Renaming an extra here changes what the started screen receives under that name.
     */
    public void startRoomDevice(Activity activity, String homeId, String roomId, String roomName) {
        Intent intent = new Intent(activity, RoomDeviceActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        activity.startActivity(intent);
    }

    public void startRoomAddDevice(Activity activity, String homeId, String roomId) {
        Intent intent = new Intent(activity, RoomAddDeviceActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("roomId", roomId);
        activity.startActivity(intent);
    }

    public void startRoomUpdate(Activity activity, String homeId, String roomId, String roomName) {
        Intent intent = new Intent(activity, RoomUpdateNameActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        activity.startActivity(intent);
    }

    /**
     * 选择设备
     *
     * @param iotIds   已添加的设备(不再显示), 可为null
     * @param flowType 1 条件, 2 动作
     */
    public void startSelectDevice(Activity activity, List<String> iotIds, int flowType) {
        Intent intent = new Intent(activity, SelectDeviceListActivity.class);
        // When iotIds is null the extra is left out entirely, so the started screen finds no value
        // under that name rather than an empty list.
        if (iotIds != null) {
            // The list is copied into an ArrayList because putExtra needs a Serializable value and
            // List is only an interface. The copy also keeps later changes to the caller's list
            // out of the extra.
            intent.putExtra("iotIds", (Serializable) new ArrayList<>(iotIds));
        }
        intent.putExtra("flowType", flowType);
        activity.startActivity(intent);
    }
}
