/*
 * Runs the sign-in flows under Robolectric against a REST backend that setUp starts fresh for each
 * test. The login helper fills in and submits the login form and drains the main looper. That
 * makes client-side refusals visible at once; server answers are awaited with waitFor. The flows
 * covered are sign-in with right, wrong and empty credentials, the three-screen forgot-password
 * chain, and the forced logout that follows a token the server rejects.
 */
package com.zensavex.mvp;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.bean.User;
import com.zensavex.mvp.activity.login.ForgetPassActivityOne;
import com.zensavex.mvp.activity.login.ForgetPassActivityThree;
import com.zensavex.mvp.activity.login.ForgetPassActivityTwo;
import com.zensavex.mvp.activity.login.LoginActivity;
import com.zensavex.mvp.fragment.me.activity.SetActivity;
import com.zensavex.util.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.rest.RestBackend;
import standin.rest.UserEndpoints;

import static com.zensavex.TestSupport.type;
import static com.zensavex.mvp.DeviceJobs.started;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's sign-in jobs against the REST stand-in: login, forgot password, expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * A new backend for each test, so phone numbers added in one test are unknown to the others.
     */
    private RestBackend backend;
    /**
     * Used to catch activities the app starts through the application context rather than from a
     * screen.
     */
    private Application app;

    @Before
    public void setUp() {
        backend = RestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void phoneAndPasswordSignInAndOpenMain() {
        // The user must exist in the backend before the form is submitted.
        backend.addUser("13800000001", "secret1");
        LoginActivity login = login("13800000001", "secret1");

        Intent next = started(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after opening the main screen, so Back cannot return to
        // it.
        assertTrue(login.isFinishing());
        // The signed-in user is kept by AccountHelper with a non-empty token issued by the server.
        assertEquals("13800000001", AccountHelper.getUser().getUsername());
        assertTrue(AccountHelper.getUser().getToken().length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        backend.addUser("13800000002", "secret2");
        LoginActivity login = login("13800000002", "wrong!");

        // The toast text comes from the server's reply, hence the wait, and no screen may be
        // started.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefused() {
        LoginActivity login = login("", "secret");

        // No wait is needed here because the empty name is refused on the client before any
        // request is sent.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatSignsIn() {
        backend.addUser("13800000003", "old-pass");
        ForgetPassActivityOne one = Robolectric.setupActivity(ForgetPassActivityOne.class);
        type(one, R.id.et_phone_number, "13900000000");
        one.findViewById(R.id.btn_nextstep).performClick();
        // An unknown number stays on step one with a toast; the same screen is then retried with
        // the registered number.
        waitFor(() -> "您输入的手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(one, R.id.et_phone_number, "13800000003");
        one.findViewById(R.id.btn_nextstep).performClick();

        Intent toTwo = started(one);
        assertEquals(ForgetPassActivityTwo.class.getName(), toTwo.getComponent().getClassName());
        // Step two is built from the intent step one started, so it receives whatever extras step
        // one put there.
        ForgetPassActivityTwo two = Robolectric.buildActivity(ForgetPassActivityTwo.class, toTwo).setup().get();
        TextView getCode = two.findViewById(R.id.tv_getCode);
        getCode.performClick();
        // After a code is requested, the button shows a countdown ending in "秒" and cannot be
        // clicked until it ends.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertTrue(!getCode.isClickable());
        // The code typed is the one the backend issued for this phone, so verification passes.
        type(two, R.id.et_code, UserEndpoints.issuedCode("13800000003", 2));
        two.findViewById(R.id.btn_nextstep).performClick();

        Intent toThree = started(two);
        assertEquals(ForgetPassActivityThree.class.getName(), toThree.getComponent().getClassName());
        // Advancing the main looper by 60 seconds must run the countdown to its end and restore
        // the "重新获取" label.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode.getText().toString());
        ForgetPassActivityThree three = Robolectric.buildActivity(ForgetPassActivityThree.class, toThree).setup().get();
        type(three, R.id.et_password, "new-pass");
        three.findViewById(R.id.btn_register).performClick();

        assertEquals(LoginActivity.class.getName(), started(three).getComponent().getClassName());
        // Signing in with the new password reaching the main screen shows the server stored the
        // change.
        assertEquals(MainActivity.class.getName(), started(login("13800000003", "new-pass")).getComponent().getClassName());
    }

    @Test
    public void expiredTokenSendsTheUserToLogin() {
        // Puts a user whose token the server does not know straight into AccountHelper, skipping
        // the login screen.
        AccountHelper.login(new Gson().fromJson("{\"id\":7,\"token\":\"expired\",\"username\":\"13800000004\"}", User.class));
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        // Tapping the version row sends an authenticated request, which the server rejects because
        // of the token.
        set.findViewById(R.id.lin_version).performClick();

        Intent[] next = new Intent[1];
        // The login screen is started through the application, not through SetActivity. The
        // one-element array lets the lambda hand back the intent it caught.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Rejection clears the stored token while keeping a user object, which is why getUser() is
        // not null here.
        assertNull(AccountHelper.getUser().getToken());
    }

    /**
     * Fills in and submits the login form, then drains the main looper once; it does not wait for
     * the server's reply.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }
}
