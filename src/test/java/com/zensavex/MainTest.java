/*
 * Robolectric tests of MainActivity with a signed-in user. They check that the bottom bar shows
 * one tab fragment at a time, and that a user with no home gets one named 我的家 whose id is stored
 * and found again on resume.
 */
package com.zensavex;

import androidx.fragment.app.Fragment;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zensavex.login.AuthCodeFragment;
import com.zensavex.main.home.HomeTabFragment;
import com.zensavex.main.my.MyAccountTabFragment;
import com.zensavex.main.smart.SmartFragment;
import com.zensavex.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        // Clears the account, session and IoT cloud state left by earlier tests.
        TestSupport.reset();
        // Signs in with the first built-in auth code. Both callbacks are empty, so the tests rely
        // on the session existing once this call returns.
        LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[0], new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(int code, String error) {
            }
        });
    }

    /**
     * Tab fragments are looked up by a tag equal to their class name.
     */
    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void bottomBarSwitchesHomeSmartAndMy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationViewEx bar = main.findViewById(R.id.bar_bottomView);
        assertFalse(tab(main, HomeTabFragment.class).isHidden());
        assertTrue(tab(main, SmartFragment.class).isHidden());

        // Each selection must show its own fragment and hide the one shown before.
        bar.setSelectedItemId(R.id.i_scenes);
        assertFalse(tab(main, SmartFragment.class).isHidden());
        assertTrue(tab(main, HomeTabFragment.class).isHidden());

        bar.setSelectedItemId(R.id.i_my);
        assertFalse(tab(main, MyAccountTabFragment.class).isHidden());
        assertTrue(tab(main, SmartFragment.class).isHidden());

        bar.setSelectedItemId(R.id.i_home);
        assertFalse(tab(main, HomeTabFragment.class).isHidden());
    }

    @Test
    public void accountWithoutHomeGetsMyHomeCreatedAndStoredOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The home is created off the main thread, so the test idles the looper until an id is
        // stored.
        TestSupport.waitFor(() -> !SpUtils.getHomeId().isEmpty());
        String homeId = SpUtils.getHomeId();
        assertEquals("我的家", SpUtils.getHomeName());

        // Clearing the stored id and name makes the next resume fetch them again.
        SpUtils.setHomeId("");
        SpUtils.setHomeName("");
        controller.pause().resume();
        TestSupport.waitFor(() -> !SpUtils.getHomeId().isEmpty());
        // The same id comes back, so resuming reuses the existing home instead of creating a
        // second one.
        assertEquals(homeId, SpUtils.getHomeId());
        assertEquals("我的家", SpUtils.getHomeName());
    }
}
