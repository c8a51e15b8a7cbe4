/*
 * Robolectric tests of the home list, home management and home details screens. Each test starts
 * with one newly signed-in user and resets the EventBus afterwards. Homes, devices and rooms are
 * created straight through the cloud with HomeSteps, and the screens are built with Robolectric,
 * sometimes from the intent an earlier screen started. Rows are found by their shown text, and
 * each screen's work is checked both on screen and with cloud queries such as the home total.
 */
package com.zensavex.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.util.SpUtils;
import com.zensavex.util.ZhuanHuanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zensavex.main.home.HomeSteps.bind;
import static com.zensavex.main.home.HomeSteps.cloud;
import static com.zensavex.main.home.HomeSteps.home;
import static com.zensavex.main.home.HomeSteps.row;
import static com.zensavex.main.home.HomeSteps.text;
import static com.zensavex.main.home.HomeSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomesTest {

    @Before
    public void setUp() {
        HomeSteps.newUser();
    }

    @After
    public void tearDown() {
        HomeSteps.freshEventBus();
    }

    /**
     * A row counts as the current home only when its tick image is VISIBLE; INVISIBLE and GONE
     * both count as unticked.
     */
    private static boolean ticked(View row) {
        return row.findViewById(R.id.img_item_home_yes).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeListTicksTheCurrentHomeAndSwitchingMovesTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        // The second home gets a lamp so that switching to it can be seen on the home tab, not
        // only in the list.
        String office = home("公司");
        bind("a1AzoSi5TMc", office);

        TestSupport.click(main, R.id.tv_myhome);
        Intent intent = TestSupport.nextStarted(main);
        // Robolectric does not launch the started activity itself, so the intent from tapping the
        // home name is used to build HomeListActivity.
        HomeListActivity list = Robolectric.buildActivity(HomeListActivity.class, intent).setup().get();
        View screen = list.getWindow().getDecorView();
        View mine = row(waitText(screen, "我的家"));
        View other = row(waitText(screen, "公司"));
        assertTrue(ticked(mine));
        assertFalse(ticked(other));
        // The expected creation label formats the current time with the same
        // ZhuanHuanUtil.Time2nian call, since the home was created during this test.
        String today = "创建时间：" + ZhuanHuanUtil.Time2nian(System.currentTimeMillis());
        assertNotNull(text(other, today));

        other.performClick();
        // Rows are looked up again by text on every poll, so the check reads each row's tick as
        // the list is now, after the switch.
        TestSupport.waitFor(() -> ticked(row(text(screen, "公司"))) && !ticked(row(text(screen, "我的家"))));
        assertEquals(office, SpUtils.getHomeId());
        // The still-open MainActivity must follow the switch, showing the new home's name and its
        // lamp.
        waitText(tab, "公司");
        waitText(tab, "智能灯");
    }

    @Test
    public void homeManageListsHomesAndAddsOneButNotWithAnEmptyName() {
        // This screen lists homes from the cloud, so one is created first to check it shows up.
        home("我的家");
        HomeManageActivity manage = Robolectric.buildActivity(HomeManageActivity.class).setup().get();
        View screen = manage.getWindow().getDecorView();
        waitText(screen, "我的家");

        // An empty name is refused with a toast; "老家" is then added, and the cloud total of 2
        // confirms the add reached the cloud.
        TestSupport.click(manage, R.id.tv_home_add);
        TestSupport.click(manage, R.id.tv_add_home_yes);
        assertEquals("家庭名称不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(manage, R.id.et_add_home_name, "老家");
        TestSupport.click(manage, R.id.tv_add_home_yes);
        View added = row(waitText(screen, "老家"));
        assertEquals(2, cloud("/living/home/query").getAsJsonObject().get("total").getAsInt());

        added.performClick();
        Intent details = TestSupport.nextStarted(manage);
        assertEquals(HomeDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The added home is the second item, index 1, of the cloud's home list (after "我的家"), and
        // that id must be the one handed to HomeDetailsActivity.
        assertEquals(cloud("/living/home/query").getAsJsonObject().getAsJsonArray("data").get(1)
                .getAsJsonObject().get("homeId").getAsString(), details.getStringExtra("homeId"));
    }

    @Test
    public void homeDetailsShowsCountsRenamesAndDeletes() {
        home("我的家");
        String office = home("公司");
        // The office gets one device and two rooms, which the screen must show as "1个设备" and
        // "2个房间".
        bind("a1AzoSi5TMc", office);
        cloud("/living/home/room/create", "homeId", office, "name", "前台");
        cloud("/living/home/room/create", "homeId", office, "name", "会议室");
        Intent intent = new Intent().putExtra("homeId", office);
        HomeDetailsActivity details = Robolectric.buildActivity(HomeDetailsActivity.class, intent).setup().get();
        View screen = details.getWindow().getDecorView();
        waitText(screen, "1个设备");
        assertNotNull(text(screen, "2个房间"));
        TextView name = details.findViewById(R.id.tv_home_details_name);
        assertEquals("公司", name.getText().toString());

        TestSupport.click(details, R.id.tv_home_details_name);
        // The rename dialog refuses an empty name with the same toast as adding; after "新公司" is
        // saved, both the shown name and the cloud's stored name must change.
        TestSupport.click(details, R.id.tv_update_home_yes);
        assertEquals("家庭名称不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(details, R.id.et_update_home_name, "新公司");
        TestSupport.click(details, R.id.tv_update_home_yes);
        TestSupport.waitFor(() -> "新公司".equals(name.getText().toString()));
        assertEquals("新公司", cloud("/living/home/get", "homeId", office).getAsJsonObject().get("name").getAsString());

        // Deleting is offered here, unlike for the current home in the next test; the confirm
        // button reuses the tv_add_home_yes id, and after confirming the screen finishes and the
        // cloud is back to one home.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_home_del).getVisibility());
        TestSupport.click(details, R.id.tv_home_del);
        TestSupport.click(details, R.id.tv_add_home_yes);
        TestSupport.waitFor(details::isFinishing);
        assertEquals(1, cloud("/living/home/query").getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void theCurrentHomeOffersNoDelete() {
        String mine = home("我的家");
        HomeDetailsActivity details = Robolectric.buildActivity(HomeDetailsActivity.class,
                new Intent().putExtra("homeId", mine)).setup().get();
        // Waiting for the room count makes sure the details have loaded before the delete button's
        // visibility is read.
        waitText(details.getWindow().getDecorView(), "0个房间");
        assertEquals(View.GONE, details.findViewById(R.id.tv_home_del).getVisibility());
    }
}
