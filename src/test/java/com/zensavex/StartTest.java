/*
 * Robolectric tests of the launcher screen. On first run it shows a three-page intro whose last
 * page leads to sign-in and clears the first-run flag. On later runs it routes to MainActivity
 * when a session exists and to sign-in when none does.
 */
package com.zensavex;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.zensavex.login.AuthCodeFragment;
import com.zensavex.login.OALoginActivity;
import com.zensavex.login.StartActivity;
import com.zensavex.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void firstRunShowsThreeIntroPagesAndTheLastOpensSignIn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.viewpager);
        assertTrue(pager.isShown());
        assertEquals(3, pager.getAdapter().getCount());

        // Jumps to the last page without animation; idling the looper lets the page settle before
        // tv_start is clicked.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        TestSupport.click(start, R.id.tv_start);

        Intent next = TestSupport.nextStarted(start);
        assertEquals(OALoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag is cleared once the intro is left, so the next launch skips the intro.
        assertFalse(SpUtils.isFirstJoin());
    }

    @Test
    public void laterRunGoesToMainWhenSignedInAndToSignInWhenNot() {
        SpUtils.setNoFirstJoin();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With no session, the start screen opens sign-in.
        assertEquals(OALoginActivity.class.getName(), TestSupport.nextStarted(start).getComponent().getClassName());

        LoginBusiness.authCodeLogin(AuthCodeFragment.STATIC_AUTH_CODES[0], new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(int code, String error) {
            }
        });
        // A fresh start screen is needed because routing happens during setup; with a session it
        // opens MainActivity and finishes itself.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(start);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
