package com.zensavex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: empty stand-ins, typing, waiting for the main thread, started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Empties the account server, the session and the IoT cloud stand-ins. */
    public static void reset() {
        OpenAccountServer.getInstance().reset();
        LoginBusiness.reset();
        IoTCloud.reset();
    }

    /** Registers an account on the account server stand-in (as its register screens do). */
    public static void registerAccount(String phone, String password) {
        OpenAccountServer server = OpenAccountServer.getInstance();
        server.sendCode(RuntimeEnvironment.getApplication(), phone, true);
        assertTrue(server.register(phone, server.lastCode(phone), password).isSuccess());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (work comes back from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** The next screen started from the activity (or, when it started none, from the application). */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
