/*
 * Robolectric tests of the account ("my") tab and the pages it leads to: sign-in, account info,
 * about, update checks and a few static pages. setUp resets shared state, starts an UpdateService
 * that publishes release 1.0.0, and points MainActivity.mUpdateUrl at it; tearDown puts the
 * earlier URL back. myTab builds MainActivity and switches to the tab, tap clicks a view and runs
 * the main looper so follow-up work happens, and started and offer read the next started activity
 * or the update dialog. Tests publish newer releases on the same service to drive the update
 * dialog.
 */
package com.zensavex.main.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.openaccount.OpenAccountServer;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.base.H5Activity;
import com.zensavex.login.OALoginActivity;
import com.zensavex.login.OAResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.update.UpdateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * One number serves as login, expected nickname and expected mobile, since a new account shows
     * its phone number in both places.
     */
    private static final String PHONE = "13900139000";
    private UpdateService updates;
    /**
     * Holds the update URL in place before this test, restored in tearDown.
     */
    private String otherUpdateUrl;

    @Before
    public void setUp() {
        TestSupport.reset();
        otherUpdateUrl = MainActivity.mUpdateUrl;
        updates = UpdateService.start();
        // The published release matches the installed V1.0.0 the about screen shows, so a check
        // finds nothing newer until a test publishes more.
        updates.release(1, "1.0.0", "首个版本", "http://127.0.0.1/app-1.0.0.apk", false);
        // MainActivity reads the setting once per process (another test may have loaded it first): point it here
        // for these tests and back afterwards, so other tests' update checks stay away from the stand-in
        MainActivity.mUpdateUrl = updates.getUrl();
    }

    @After
    public void tearDown() {
        MainActivity.mUpdateUrl = otherUpdateUrl;
    }

    /**
     * Registers the account and starts a session directly, skipping the login screen.
     */
    private static void signIn() {
        TestSupport.registerAccount(PHONE, "secret1");
        LoginBusiness.startSession(OpenAccountServer.getInstance().login(PHONE, "secret1").session);
    }

    /** Starts MainActivity and shows the my tab; returns the tab's view. */
    private static View myTab(ActivityController<MainActivity> main) {
        // setup() must run before the bottom bar is found, and idling the main looper lets the tab
        // switch finish before the fragment is checked.
        main.setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bar_bottomView)).setSelectedItemId(R.id.i_my);
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyAccountTabFragment) {
                // The my tab's fragment must be shown, not only added; its view is what the tests
                // search.
                assertFalse(f.isHidden());
                return f.getView();
            }
        }
        throw new AssertionError("no my tab");
    }

    /**
     * Fails with ClassCastException if the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns only the class name of the next activity started from the given one.
     */
    private static String started(Activity from) {
        return TestSupport.nextStarted(from).getComponent().getClassName();
    }

    private static void tap(View root, int id) {
        // performClick returns true only when a click listener ran, so a row with no handler fails
        // here.
        assertTrue(root.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void myTabSignsInFromTheHeadShowsTheAccountAndOpensItsRows() {
        // The account exists but no session is started, so tapping the head must lead to the login
        // screen.
        TestSupport.registerAccount(PHONE, "secret1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        View tab = myTab(main);

        tap(tab, R.id.layout_head);
        Intent signIn = TestSupport.nextStarted(main.get());
        assertEquals(OALoginActivity.class.getName(), signIn.getComponent().getClassName());
        OALoginActivity login = Robolectric.buildActivity(OALoginActivity.class, signIn).setup().get();
        TestSupport.type(login, R.id.phone, PHONE);
        TestSupport.type(login, R.id.password, "secret1");
        TestSupport.click(login, R.id.login);
        assertTrue(login.isFinishing());
        // The tab shows the new account only after a pause and resume of MainActivity, which runs
        // its resume path again.
        main.pause().resume();
        assertEquals(PHONE, text(tab, R.id.tv_nickname));
        assertEquals(PHONE, text(tab, R.id.tv_mobile));

        // Once signed in, the head opens MeInfoActivity; each row then opens its screen, and the
        // customer phone row starts a dial intent.
        tap(tab, R.id.layout_head);
        assertEquals(MeInfoActivity.class.getName(), started(main.get()));
        tap(tab, R.id.tv_message);
        assertEquals(MyMessageCenterActivity.class.getName(), started(main.get()));
        tap(tab, R.id.tv_device_share);
        assertEquals(DeviceShareActivity.class.getName(), started(main.get()));
        tap(tab, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), started(main.get()));
        tap(tab, R.id.tv_cus_mobile);
        Intent dial = TestSupport.nextStarted(main.get());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void meInfoRenamesOpensResetPasswordAndLogsOut() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        View tab = myTab(main);
        tap(tab, R.id.layout_head);
        MeInfoActivity me = Robolectric.buildActivity(MeInfoActivity.class, TestSupport.nextStarted(main.get())).setup().get();
        assertEquals(PHONE, text(me.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals(PHONE, text(me.getWindow().getDecorView(), R.id.tv_username));

        // Tapping the nickname shows an input; saving "小明" updates the screen at once with a
        // toast, and the tab after a resume.
        TestSupport.click(me, R.id.tv_nickname);
        TestSupport.type(me, R.id.et_input, "小明");
        TestSupport.click(me, R.id.tv_save);
        assertEquals("小明", text(me.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        main.pause().resume();
        assertEquals("小明", text(tab, R.id.tv_nickname));

        TestSupport.click(me, R.id.tv_update_pass);
        assertEquals(OAResetPasswordActivity.class.getName(), started(me));

        TestSupport.click(me, R.id.tv_login_out);
        // Cancelling the logout menu closes it and keeps the session; the same dialog object is
        // shown again by the second tap.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(menu.findViewById(R.id.menu_cancel_textview).performClick());
        assertFalse(menu.isShowing());
        assertTrue(LoginBusiness.isLogin());
        TestSupport.click(me, R.id.tv_login_out);
        assertTrue(menu.isShowing());
        // Logging out ends the session, opens the login screen and finishes this one; after a
        // resume the tab shows "点击登录" and an empty mobile.
        assertTrue(menu.findViewById(R.id.menu_logout_textview).performClick());
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isShowing());
        assertFalse(LoginBusiness.isLogin());
        assertEquals(OALoginActivity.class.getName(), started(me));
        assertTrue(me.isFinishing());
        main.pause().resume();
        assertEquals("点击登录", text(tab, R.id.tv_nickname));
        assertEquals("", text(tab, R.id.tv_mobile));
    }

    @Test
    public void emptyNicknameIsNotSaved() {
        signIn();
        MeInfoActivity me = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        TestSupport.click(me, R.id.tv_nickname);
        // An empty nickname is refused with a toast, the old nickname stays, and the input stays
        // shown.
        TestSupport.click(me, R.id.tv_save);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, text(me.getWindow().getDecorView(), R.id.tv_nickname));
        assertTrue(me.findViewById(R.id.et_input).isShown());
    }

    private static AlertDialog offer() {
        // Waits until an alert dialog exists and is showing, then returns the latest one.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aboutShowsTheVersionAndTheCheckOffersOnlyANewerOne() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version));

        // With only 1.0.0 published, the check shows "已是最新版本" and no dialog.
        TestSupport.click(about, R.id.layout_version);
        TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Release 2, version 1.1.0, not forced: the dialog names the version in its title and
        // shows its notes, and accepting starts ACTION_VIEW on the apk URL.
        updates.release(2, "1.1.0", "修复问题", "http://127.0.0.1/app-1.1.0.apk", false);
        TestSupport.click(about, R.id.layout_version);
        AlertDialog offer = offer();
        assertTrue(shadowOf(offer).getTitle().toString().contains("1.1.0"));
        assertEquals("修复问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = TestSupport.nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app-1.1.0.apk", download.getDataString());
    }

    @Test
    public void mainChecksForUpdateOnStartAndAForcedOneCannotBePutOff() {
        signIn();
        // The forced flag is true, so the dialog MainActivity shows on start must hide its
        // negative button and refuse to be cancelled.
        updates.release(3, "2.0.0", "重要更新", "http://127.0.0.1/app-2.0.0.apk", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog offer = offer();
        assertTrue(shadowOf(offer).getTitle().toString().contains("2.0.0"));
        assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(offer).isCancelable());
    }

    @Test
    public void agreementAndPrivacyOpenTheWebPageAndAboutUsOpens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The agreement row opens H5Activity with the page URL as an extra, and the WebView must
        // load that URL; the privacy row passes its own URL the same way.
        TestSupport.click(about, R.id.tv_service);
        Intent page = TestSupport.nextStarted(about);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.company.example/aggrement.html", page.getStringExtra("url"));
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        WebView web = h5.findViewById(R.id.web_view);
        assertEquals("http://www.company.example/aggrement.html", shadowOf(web).getLastLoadedUrl());

        TestSupport.click(about, R.id.tv_private_url);
        assertEquals("http://www.company.example/policy.html", TestSupport.nextStarted(about).getStringExtra("url"));
        TestSupport.click(about, R.id.tv_about_us);
        assertEquals(AboutUsActivity.class.getName(), started(about));
    }

    /**
     * Builds the page bare, checks its title, then finds views whose text contains the content,
     * ignoring case, and requires the first of them to be shown.
     */
    private static void showsPage(Class<? extends Activity> page, String title, String content) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals(title, text(root, R.id.tv_title));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, content, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(content, !found.isEmpty() && found.get(0).isShown());
    }

    @Test
    public void aboutUsDeviceShareAndMessageCentreShowTheirContent() {
        showsPage(AboutUsActivity.class, "关于我们", "客服电话");
        showsPage(DeviceShareActivity.class, "设备共享", "暂无共享设备");
        showsPage(MyMessageCenterActivity.class, "消息中心", "暂无消息");
    }
}
