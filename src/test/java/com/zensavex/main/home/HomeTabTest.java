/*
 * Robolectric tests of the home tab inside MainActivity. Each test starts with a freshly signed-in
 * user and gets a new default EventBus afterwards. It builds MainActivity, waits for the home
 * "我的家" to show, then binds devices or creates scenes directly through the cloud with HomeSteps
 * and calls SmartRefreshLayout.autoRefresh so the tab reloads what was set up behind its back.
 * Views are found by their exact shown text, and row() lifts them to their list row before
 * clicking. Results are checked through started intents, toasts, Router's last URL or the cloud's
 * stored state.
 */
package com.zensavex.main.home;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.component.router.Router;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.main.LampsActivity;
import com.zensavex.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.zensavex.main.home.HomeSteps.bind;
import static com.zensavex.main.home.HomeSteps.cloud;
import static com.zensavex.main.home.HomeSteps.row;
import static com.zensavex.main.home.HomeSteps.text;
import static com.zensavex.main.home.HomeSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Runs before every test, so each test begins from emptied shared state with one signed-in
     * account and no devices.
     */
    @Before
    public void setUp() {
        HomeSteps.newUser();
    }

    @After
    public void tearDown() {
        // Swaps the default EventBus again so screens this test left alive get no events from the
        // next test.
        HomeSteps.freshEventBus();
    }

    @Test
    public void homeTabShowsHomeScenesAndDevicesAndRunsAScene() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The root view covers the whole window, so text searches reach every tab and page, not
        // only the home list.
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        // The home id is read only after the tab has shown "我的家", since SpUtils holds the current
        // home from then on.
        String homeId = SpUtils.getHomeId();
        // The lamp's iotId is kept: the scene's action names it, and the final check reads its
        // property.
        String lamp = bind("a1AzoSi5TMc", homeId);
        bind("a1OX20YJSLk", homeId);
        // The scene has one action, passed as a JSON string, that sets the lamp's LightSwitch to
        // 1, so running it changes a value the cloud can report.
        cloud("/living/scene/create", "homeId", homeId, "catalogId", "0", "name", "回家", "icon", "", "enable", true,
                "actions", "[{\"uri\":\"action/device/setProperty\",\"params\":{\"iotId\":\"" + lamp
                        + "\",\"propertyName\":\"LightSwitch\",\"propertyValue\":1}}]");

        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // autoRefresh makes the tab fetch the two newly bound devices; waitText blocks until the
        // lamp's row is drawn.
        View lampCell = row(waitText(tab, "智能灯"));
        assertNotNull(text(lampCell, "NET_WIFI"));
        assertNotNull(text(lampCell, "在线"));
        View gatewayCell = row(text(tab, "网关"));
        assertNotNull(text(gatewayCell, "离线"));

        // The scene row is awaited only after a pause and resume, which runs the activity's resume
        // path again.
        controller.pause().resume();
        TestSupport.waitFor(() -> text(tab, "回家") != null);
        row(text(tab, "回家")).performClick();
        // The toast "执行成功" shows the scene ran, and the cloud read below confirms the lamp's
        // LightSwitch really became 1.
        TestSupport.waitFor(() -> "执行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cloud("/thing/properties/get", "iotId", lamp).getAsJsonObject()
                .getAsJsonObject("LightSwitch").get("value").getAsInt());
    }

    @Test
    public void tappingADeviceOpensTheLampPanelOrHandsTheRouterItsUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        String lamp = bind("a1AzoSi5TMc", SpUtils.getHomeId());
        bind("a1NhcQj1EO1", SpUtils.getHomeId());
        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoRefresh();

        row(waitText(tab, "智能灯")).performClick();
        Intent panel = TestSupport.nextStarted(main);
        assertEquals(LampsActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(lamp, panel.getStringExtra("iotId"));
        assertEquals("智能灯", panel.getStringExtra("title"));

        row(text(tab, "两位开关")).performClick();
        assertEquals("link://router/a1NhcQj1EO1", Router.getInstance().getLastUrl());
    }

    @Test
    public void aCellThatShowedAnOfflineDeviceShowsTheNextOnlineDeviceUndimmed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        String gateway = bind("a1OX20YJSLk", SpUtils.getHomeId());
        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        // The first refresh brings only the offline gateway, so its cell is drawn dimmed before
        // the lamp is shown.
        refresh.autoRefresh();
        waitText(tab, "网关");
        // The layout takes a new refresh only once this one's finish has played out on the paused clock; when the
        // answer came back after the header's frames stopped, that never happens by itself.
        TestSupport.waitFor(() -> {
            // Each poll advances the paused main clock by 100 ms so the header's finish can play
            // out, until the layout is back in RefreshState.None.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getState() == RefreshState.None;
        });

        // Unbinding the gateway and binding the lamp means the next refresh draws the lamp, which
        // is online, where the offline gateway was.
        cloud("/uc/unbindAwsUser", "iotId", gateway);
        bind("a1AzoSi5TMc", SpUtils.getHomeId());
        // autoRefresh returns true only if a new refresh really starts, which the wait above makes
        // possible.
        assertTrue(refresh.autoRefresh());
        View lampCell = row(waitText(tab, "智能灯"));
        // An alpha of exactly 1 (zero tolerance) shows the dimming left in the cell by the offline
        // gateway was reset.
        assertEquals(1f, text(lampCell, "在线").getAlpha(), 0f);
    }

    @Test
    public void roomPageAddsARoomAndRefusesAnEmptyName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);

        // Checks the add-room dialog refuses an empty name with a toast, then adds "客厅"; the new
        // card reports zero running devices and opens RoomDeviceActivity with the room name as an
        // extra.
        waitText(tab, "添加房间").performClick();
        TestSupport.click(main, R.id.tv_add_room_yes);
        assertEquals("房间名称不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(main, R.id.et_add_room_name, "客厅");
        TestSupport.click(main, R.id.tv_add_room_yes);
        View card = row(waitText(tab, "客厅"));
        assertNotNull(text(card, "0台设备正在运行"));
        assertNull(main.findViewById(R.id.et_add_room_name));

        card.performClick();
        Intent room = TestSupport.nextStarted(main);
        assertEquals(RoomDeviceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("客厅", room.getStringExtra("roomName"));
    }
}
