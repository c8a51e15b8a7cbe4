package com.zensavex.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.R;
import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.util.AccountHelper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.rest.RestBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the older version's screen tests: sign in on the REST stand-in, tap, read list rows, wait, hand results back. */
final class RestSteps {
    private RestSteps() {
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user with a password, signed in through the login screen; returns the stand-in's account. */
    static RestBackend.Account signIn(String phone) {
        RestBackend.Account account = RestBackend.start().addUser(phone, "secret");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> AccountHelper.getUser() != null && AccountHelper.getUser().getToken() != null);
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the main screen the login opens: not part of these jobs
        }
        return account;
    }

    /** The texts of the views with the id in the list's rows, in order. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list whose view with the id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /** Lets the stand-in answer and the main thread run callbacks and lay out frames, until done (at most 10 s). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", ok);
    }

    /** Starts the screen the caller asked for (by its intent), lets the step run on it, hands its result back. */
    static <T extends Activity> void answer(Activity caller, Class<T> screen, Consumer<T> step) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        T child = Robolectric.buildActivity(screen, request).setup().get();
        step.accept(child);
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
