/*
 * Shared steps for the smart tab tests: a fresh user signed in with a home and three nicknamed
 * devices, direct IoTCloud calls to set up data and check stored scenes, and helpers that start
 * screens from fired intents and find, count and click list rows and popups. The row helpers idle
 * the main looper and lay each list out at 1080 by 4000 pixels before reading it, so pending
 * adapter changes show first. Clicks also idle the looper, so posted work has run before a test
 * asserts. Tests find rows by the nicknames set here.
 */
package com.zensavex.main.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.login.AuthCodeFragment;
import com.zensavex.main.smart.activity.SelectDeviceListActivity;
import com.zensavex.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the smart tab tests: a signed-in user with a home and bound devices, list rows, screens started. */
final class SmartSteps {
    static final String SWITCH = "iot0001switch2";
    static final String CURTAIN = "iot0003curtain";
    static final String SOCKET = "iot0004socket2";

    private SmartSteps() {
    }

    /** Signs a new user in, gives them a home (the current one) and binds the switch, curtain and socket. */
    static void signInWithDevices() {
        TestSupport.reset();
        // The login callbacks do nothing, so the outcome is not checked at this point.
        LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[0], new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(int code, String error) {
            }
        });
        // Saved as the current home, which the tests read back with SpUtils.getHomeId when
        // creating scenes.
        String homeId = cloud("/living/home/create", "name", "我的家").getAsString();
        SpUtils.setHomeId(homeId);
        for (JsonElement found : cloud("/awss/found/list").getAsJsonObject().getAsJsonArray("data")) {
            JsonObject device = found.getAsJsonObject();
            String deviceName = device.get("deviceName").getAsString();
            // Nicknames are chosen by deviceName prefix; a found device matching none of them gets
            // null and is not bound. These nicknames are the texts tests find rows by.
            String nick = deviceName.startsWith("switch2") ? "客厅开关" : deviceName.startsWith("curtain") ? "卧室窗帘"
                    : deviceName.startsWith("socket") ? "厨房插座" : null;
            if (nick != null) {
                // Binding returns the iotId, which is needed to set the nickname.
                String iotId = cloud("/awss/token/user/bind", "productKey", device.get("productKey").getAsString(),
                        "deviceName", deviceName, "token", device.get("token").getAsString(), "homeId", homeId).getAsString();
                cloud("/uc/setDeviceNickName", "iotId", iotId, "nickName", nick);
            }
        }
    }

    /** Asks the cloud stand-in directly (test setup and checks of what the app stored). */
    static JsonElement cloud(String path, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // Arguments come in key, value pairs: an odd count throws ArrayIndexOutOfBoundsException,
        // and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        IoTResponse response = IoTCloud.getInstance().handle(path, "1.0.0", params);
        // Any code other than 200 fails the test with the response message.
        assertEquals(response.getMessage(), 200, response.getCode());
        Object data = response.getData();
        // Data that is not JSON, such as a new id, comes back as a string primitive so callers can
        // use getAsString; null data becomes the string null.
        return data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(String.valueOf(data));
    }

    /** The home's scenes (catalogId "0") or automations ("1") as stored on the cloud. */
    static JsonArray scenes(String catalogId) {
        // Only the first page is read, at most 20 entries.
        return cloud("/living/scene/query", "catalogId", catalogId, "pageNo", 1, "pageSize", 20)
                .getAsJsonObject().getAsJsonArray("scenes");
    }

    static JsonObject sceneInfo(String sceneId) {
        return cloud("/living/scene/info/get", "sceneId", sceneId).getAsJsonObject();
    }

    /** Starts the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        assertNotNull(intent);
        try {
            // The intent must name a component; the cast is unchecked, so T has to match the class
            // the intent names or the caller's assignment throws ClassCastException.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** On the device list the intent opens (flowType as given, the iotIds left out), taps the device: its panel. */
    static <T extends Activity> T pickDevice(Intent pick, int flowType, String nickName, Class<T> panel) {
        assertEquals(SelectDeviceListActivity.class.getName(), pick.getComponent().getClassName());
        // A missing flowType reads as 0, which fails against either 1 or 2.
        assertEquals(flowType, pick.getIntExtra("flowType", 0));
        SelectDeviceListActivity devices = start(pick);
        RecyclerView list = devices.findViewById(R.id.rvList);
        List<?> left = (List<?>) pick.getSerializableExtra("iotIds");
        // Three devices are bound, and the list leaves out those whose iotIds the intent carries:
        // with one left out, two rows are expected.
        int expected = 3 - (left == null ? 0 : left.size());
        TestSupport.waitFor(() -> rowCount(list) == expected);
        click(rowWith(list, nickName));
        Intent open = shadowOf(devices).getNextStartedActivity();
        // The screen the tapped device opens must be the panel class the caller asked for.
        assertEquals(panel.getName(), open.getComponent().getClassName());
        return start(open);
    }

    /** Lays the list out (tall enough to hold its rows) and returns its shown rows. */
    static int rowCount(RecyclerView list) {
        layOut(list);
        // getChildCount counts only attached rows, so rows that did not fit the laid-out height
        // would not be counted.
        return list.getChildCount();
    }

    static View row(RecyclerView list, int position) {
        layOut(list);
        // Null when no row is bound at that position, which fails with the position in the
        // message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The row whose view tree holds the text. */
    static View rowWith(RecyclerView list, String text) {
        // Returns the first row whose text contains the string rather than equals it; rowCount
        // lays the list out again on each pass.
        for (int i = 0; i < rowCount(list); i++) {
            View row = row(list, i);
            if (holds(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The popup of that type laid over the activity (XPopup stand-in), or null. */
    static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are checked.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /** The last view with the id in the screen (the screen's own button where list rows reuse its id). */
    static View last(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        assertFalse(found.isEmpty());
        // Views are gathered depth first in tree order, so the one returned is the last match in
        // that order.
        return found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Clicks the view of the popup (or row) whose text is the given one. */
    static void clickText(View root, String text) {
        // Exact text match, unlike rowWith; a missing text fails with the text as the message.
        View view = find(root, text);
        assertNotNull(text, view);
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layOut(RecyclerView list) {
        // Idling first lets pending adapter updates land before measuring.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
