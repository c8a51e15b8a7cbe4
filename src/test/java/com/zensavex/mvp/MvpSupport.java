package com.zensavex.mvp;

import android.app.Activity;
import android.content.Intent;

import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.mvp.activity.login.LoginActivity;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import standin.rest.RestBackend;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the older version's tests: a new account signed in through its login screen, results handed back. */
final class MvpSupport {
    private MvpSupport() {
    }

    /** Registers the account on the REST stand-in and signs in with it on LoginActivity. */
    static RestBackend.Account signIn(String phone) {
        RestBackend.Account account = RestBackend.start().addUser(phone, "secret");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.type(login, R.id.et_phone_number, phone);
        TestSupport.type(login, R.id.et_password, "secret");
        TestSupport.click(login, R.id.btn_login);
        TestSupport.waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        return account;
    }

    /** Starts the screen the caller asked for (by its intent), lets the step run on it, hands its result back. */
    static <T extends Activity> void answer(Activity caller, Class<T> screen, Consumer<T> step) {
        Intent request = shadowOf(caller).getNextStartedActivity();
        T child = Robolectric.buildActivity(screen, request).setup().get();
        step.accept(child);
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
