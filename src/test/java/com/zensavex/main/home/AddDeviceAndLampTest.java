/*
 * Robolectric tests of the home tab. One adds a found device through the add and bind screens and
 * sees it appear online in MainActivity's grid. The other opens a lamp panel and flips its switch,
 * checking each change through the cloud's stored LightSwitch property.
 */
package com.zensavex.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.device.adddevice.AddDeviceActivity;
import com.zensavex.device.bind.BindAndUseActivity;
import com.zensavex.main.LampsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zensavex.main.home.HomeSteps.bind;
import static com.zensavex.main.home.HomeSteps.cloud;
import static com.zensavex.main.home.HomeSteps.home;
import static com.zensavex.main.home.HomeSteps.row;
import static com.zensavex.main.home.HomeSteps.text;
import static com.zensavex.main.home.HomeSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceAndLampTest {

    @Before
    public void setUp() {
        // Runs before each test to start from a new user through HomeSteps.newUser.
        HomeSteps.newUser();
    }

    @After
    public void tearDown() {
        // Resets the event bus after each test through HomeSteps.freshEventBus.
        HomeSteps.freshEventBus();
    }

    @Test
    public void aFoundDeviceIsBoundToTheCurrentHomeAndShowsInTheGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root view of the home tab is used to search for visible texts as they load.
        View tab = main.findViewById(R.id.tv_myhome).getRootView();
        waitText(tab, "我的家");
        // With no devices yet, the add panel is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_device_panel_add).getVisibility());

        TestSupport.click(main, R.id.ilop_main_add_btn);
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(AddDeviceActivity.class.getName(), intent.getComponent().getClassName());
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, intent).setup().get();
        // The device row is found by its name, then checked for its second text switch2_0001.
        View switchRow = row(waitText(add.getWindow().getDecorView(), "两位开关"));
        assertNotNull(text(switchRow, "switch2_0001"));

        switchRow.performClick();
        intent = TestSupport.nextStarted(add);
        assertEquals(BindAndUseActivity.class.getName(), intent.getComponent().getClassName());
        BindAndUseActivity bindScreen = Robolectric.buildActivity(BindAndUseActivity.class, intent).setup().get();
        // The bind screen shows the current home as the target.
        assertEquals("我的家", ((TextView) bindScreen.findViewById(R.id.tv_myhome_name)).getText().toString());
        TestSupport.click(bindScreen, R.id.bind_and_use_btn);
        // Binding finishes off the main thread, so the test waits until the success view appears.
        TestSupport.waitFor(() -> bindScreen.findViewById(R.id.device_add_succes).getVisibility() == View.VISIBLE);

        // The open MainActivity shows the new device as 在线 without being rebuilt, and the
        // empty-home add panel is gone.
        assertNotNull(text(row(waitText(tab, "两位开关")), "在线"));
        assertEquals(View.GONE, main.findViewById(R.id.my_device_panel_add).getVisibility());
    }

    /**
     * Reads the lamp's LightSwitch value straight from the cloud, independent of the panel.
     */
    private static int lightSwitch(String iotId) {
        return cloud("/thing/properties/get", "iotId", iotId).getAsJsonObject()
                .getAsJsonObject("LightSwitch").get("value").getAsInt();
    }

    @Test
    public void lampPanelShowsItsTitleAndSwitchesTheLampThroughTheCloud() {
        // Binds a device into the home 我的家 and switches it on in the cloud before the panel opens,
        // so the panel has to load that state.
        String lamp = bind("a1AzoSi5TMc", home("我的家"));
        cloud("/thing/properties/set", "iotId", lamp, "items", "{\"LightSwitch\":1}");
        LampsActivity panel = Robolectric.buildActivity(LampsActivity.class,
                new Intent().putExtra("iotId", lamp).putExtra("title", "智能灯")).setup().get();
        assertEquals("智能灯", ((TextView) panel.findViewById(R.id.tv_title)).getText().toString());
        SwitchCompat lampSwitch = panel.findViewById(R.id.sw_lamp);
        // The switch turns checked only after the panel has read LightSwitch 1 from the cloud.
        TestSupport.waitFor(lampSwitch::isChecked);

        lampSwitch.performClick();
        // Each click must first change the cloud value and then the switch state, both awaited
        // because the round trips finish off the main thread.
        TestSupport.waitFor(() -> lightSwitch(lamp) == 0);
        TestSupport.waitFor(() -> !lampSwitch.isChecked());
        lampSwitch.performClick();
        TestSupport.waitFor(() -> lightSwitch(lamp) == 1);
        assertTrue(lampSwitch.isChecked());
    }
}
