package com.zensavex.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zensavex.TestSupport;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Steps of the home tests: a signed-in new user, the cloud's answers, views found by their text. */
final class HomeSteps {
    private HomeSteps() {
    }

    /** Empties the stand-ins and signs in a newly registered user. */
    static void newUser() {
        TestSupport.reset();
        freshEventBus();
        TestSupport.registerAccount("13800138001", "secret1");
        LoginBusiness.startSession(OpenAccountServer.getInstance().login("13800138001", "secret1").session);
    }

    /** A new default EventBus, so screens left from other tests hear no events of this one (and the reverse). */
    static void freshEventBus() {
        try {
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks the IoT cloud stand-in directly (to set up or check what the screens changed); returns data. */
    static JsonElement cloud(String path, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse response = IoTCloud.getInstance().handle(path, "1.0.0", params);
        assertEquals(response.getMessage(), 200, response.getCode());
        Object data = response.getData();
        return data instanceof JsonElement ? (JsonElement) data : JsonParser.parseString("\"" + data + "\"");
    }

    /** Creates a home through the cloud; returns its id. */
    static String home(String name) {
        return cloud("/living/home/create", "name", name).getAsString();
    }

    /** Binds the offered device of the product to the home, as the add-device flow does; returns its iotId. */
    static String bind(String productKey, String homeId) {
        for (JsonElement found : cloud("/awss/found/list").getAsJsonObject().getAsJsonArray("data")) {
            if (found.getAsJsonObject().get("productKey").getAsString().equals(productKey)) {
                return cloud("/awss/token/user/bind", "productKey", productKey,
                        "deviceName", found.getAsJsonObject().get("deviceName").getAsString(),
                        "token", found.getAsJsonObject().get("token").getAsString(), "homeId", homeId).getAsString();
            }
        }
        throw new AssertionError("no device offered for " + productKey);
    }

    /** The shown TextView (not a field) with exactly this text in the root, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && !(root instanceof android.widget.EditText) && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view with this text shows in the root, and returns it. */
    static TextView waitText(View root, String text) {
        TestSupport.waitFor(() -> text(root, text) != null);
        return text(root, text);
    }

    /** The row (direct child of the list) holding the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
