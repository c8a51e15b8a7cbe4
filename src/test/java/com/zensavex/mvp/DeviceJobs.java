package com.zensavex.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.R;
import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.util.AccountHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.rest.RestBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the device tests: a new user signed in on the REST stand-in, waiting, screens and results. */
final class DeviceJobs {
    private DeviceJobs() {
    }

    /** A new user, signed in through the login screen. */
    static RestBackend.Account signIn() {
        RestBackend backend = RestBackend.start();
        String phone = "13" + (100000000 + new Random().nextInt(899999999));
        RestBackend.Account account = backend.addUser(phone, "secret");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> AccountHelper.getUser().getToken() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return account;
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Lets the main thread run what is queued (also ButterKnife's re-enabling of clicks) and the stand-in answer,
     * until done (at most 10 s).
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = idle() && done.getAsBoolean()) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", ok);
    }

    private static boolean idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The next screen started from the activity (or the application). */
    static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The row at the adapter position, after laying the list out as the screen would. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the result a picker screen finished with back to the screen that started it. */
    static void returnResult(Activity caller, Intent request, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
