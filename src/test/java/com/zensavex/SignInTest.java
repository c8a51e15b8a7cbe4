/*
 * Robolectric tests of sign-in, registration and password reset against the in-process account
 * server. Most tests reach the sign-in screen through the start screen. They then check where each
 * path ends: a toast and no session for bad credentials, or a started MainActivity with the
 * sign-in screen finishing for good ones.
 */
package com.zensavex;

import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.zensavex.login.OALoginActivity;
import com.zensavex.login.OARegisterActivity;
import com.zensavex.login.OARegisterFillPasswordActivity;
import com.zensavex.login.OAResetPasswordActivity;
import com.zensavex.login.OARestPasswordFillPasswordActivity;
import com.zensavex.login.StartActivity;
import com.zensavex.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The phone number that every test registers and signs in with.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The sign-in screen as the start screen opens it (with its login callback pending). */
    private OALoginActivity signInFromStart(StartActivity[] start) {
        // Marking the first run as done makes the start screen skip its intro and go straight to
        // sign-in.
        SpUtils.setNoFirstJoin();
        // The start screen is handed back through the array because the later MainActivity launch
        // is read from it with nextStarted.
        start[0] = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent login = TestSupport.nextStarted(start[0]);
        assertEquals(OALoginActivity.class.getName(), className(login));
        // The sign-in screen is built from the exact Intent the start screen sent, so it runs with
        // the same extras.
        return Robolectric.buildActivity(OALoginActivity.class, login).setup().get();
    }

    private static void signIn(OALoginActivity login, String phone, String password) {
        // Fills both fields before clicking, since the click reads them.
        TestSupport.type(login, R.id.phone, phone);
        TestSupport.type(login, R.id.password, password);
        TestSupport.click(login, R.id.login);
    }

    @Test
    public void registeredAccountReachesMainAndWrongPasswordStays() {
        TestSupport.registerAccount(PHONE, "secret1");
        StartActivity[] start = new StartActivity[1];
        OALoginActivity login = signInFromStart(start);

        signIn(login, PHONE, "wrong12");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The oauth button must not create a session or close the sign-in screen after a failed
        // attempt.
        TestSupport.click(login, R.id.oauth);
        assertFalse(LoginBusiness.isLogin());
        assertFalse(login.isFinishing());
        assertFalse(LoginBusiness.isLogin());

        // The same screen stays usable after a failure: the correct password now signs in and the
        // session holds the registered phone.
        signIn(login, PHONE, "secret1");
        assertTrue(LoginBusiness.isLogin());
        assertEquals(PHONE, LoginBusiness.getUserInfo().userPhone);
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(start[0])));
        assertTrue(login.isFinishing());
    }

    /** Phone, code from the SMS stand-in, next; then the password step with the given password. */
    private static void codeThenPassword(android.app.Activity codeStep, Class<?> passwordStep, String password) {
        // Shared by registration and reset: phone, send code, then the code the server last issued
        // for that phone.
        TestSupport.type(codeStep, R.id.phone, PHONE);
        TestSupport.click(codeStep, R.id.send_code);
        TestSupport.type(codeStep, R.id.code, OpenAccountServer.getInstance().lastCode(PHONE));
        TestSupport.click(codeStep, R.id.next);
        // Next must open the given password step; that step finishing after its own next is the
        // sign of success.
        Intent next = TestSupport.nextStarted(codeStep);
        assertEquals(passwordStep.getName(), className(next));
        android.app.Activity step = Robolectric.buildActivity(passwordStep.asSubclass(android.app.Activity.class), next).setup().get();
        TestSupport.type(step, R.id.password, password);
        TestSupport.click(step, R.id.next);
        assertTrue(step.isFinishing());
    }

    @Test
    public void registerAfterPrivacyDialogThenSignIn() {
        StartActivity[] start = new StartActivity[1];
        OALoginActivity login = signInFromStart(start);
        // Register first shows the privacy dialog; the register screen starts only after tv_commit
        // is clicked.
        TestSupport.click(login, R.id.register);
        android.app.Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(privacy.findViewById(R.id.tv_commit).performClick());
        Intent register = TestSupport.nextStarted(login);
        assertEquals(OARegisterActivity.class.getName(), className(register));

        OARegisterActivity registerStep = Robolectric.buildActivity(OARegisterActivity.class, register).setup().get();
        codeThenPassword(registerStep, OARegisterFillPasswordActivity.class, "secret1");

        // The new account then signs in on the original sign-in screen.
        signIn(login, PHONE, "secret1");
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(start[0])));
    }

    @Test
    public void resetPasswordThenNewPasswordSignsIn() {
        TestSupport.registerAccount(PHONE, "secret1");
        StartActivity[] start = new StartActivity[1];
        OALoginActivity login = signInFromStart(start);
        TestSupport.click(login, R.id.reset_password);
        Intent reset = TestSupport.nextStarted(login);
        assertEquals(OAResetPasswordActivity.class.getName(), className(reset));

        OAResetPasswordActivity resetStep = Robolectric.buildActivity(OAResetPasswordActivity.class, reset).setup().get();
        codeThenPassword(resetStep, OARestPasswordFillPasswordActivity.class, "newpass1");

        // After the reset the old password no longer creates a session, and the new one reaches
        // MainActivity.
        signIn(login, PHONE, "secret1");
        assertFalse(LoginBusiness.isLogin());
        signIn(login, PHONE, "newpass1");
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(start[0])));
    }

    @Test
    public void authCodeQuickLoginReachesMain() {
        // Built directly, without the start screen, so MainActivity is expected from the sign-in
        // screen itself.
        OALoginActivity login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        LinearLayout codes = login.findViewById(R.id.lin_auth_codes);
        // The first entry in lin_auth_codes signs in with one tap, with no phone or password
        // typed.
        assertTrue(codes.getChildAt(0).performClick());
        assertTrue(LoginBusiness.isLogin());
        assertEquals(MainActivity.class.getName(), className(TestSupport.nextStarted(login)));
        assertTrue(login.isFinishing());
    }
}
