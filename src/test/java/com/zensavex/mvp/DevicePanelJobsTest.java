/*
 * Robolectric tests that sign in a new account, create devices and their reported endpoint values
 * on the REST backend through DeviceEndpoints, and open each control-panel activity with the
 * device's id, type and name as extras. Each test then checks two things: the views the panel
 * fills from the reported state, and the state the backend records after a click or a seek-bar
 * release. setUp runs before every test, so each test adds devices under an account of its own.
 * The scene-mode test reads the activity's result code and result intent instead of backend state.
 * The last test drives a scroll view by hand.
 */
package com.zensavex.mvp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensavex.R;
import com.zensavex.mvp.fragment.index.acitiviy.CurtainControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DeviceSensingInfoActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DimmingLightControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.Pm25ControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.ThreeSwitchDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.TwoSocketControlPanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.rest.DeviceEndpoints;
import standin.rest.DeviceEndpoints.Device;
import standin.rest.RestBackend;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.DeviceJobs.open;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's device panels against the REST stand-in: each shows the state the device reports and
 * sends the command the user sets; in scene mode a panel hands back the parameters instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePanelJobsTest {

    /**
     * Account signed in before each test; every device in a test is added under it, so the panels
     * can load it.
     */
    private RestBackend.Account user;

    @Before
    public void setUp() {
        // DeviceJobs.signIn builds the number from "13" plus 100000000 + nextInt(899999999), so it
        // falls between 13100000000 and 13999999998 and each test almost surely gets an unused
        // account.
        user = DeviceJobs.signIn();
    }

    @Test
    public void threeGangSwitchShowsAndSwitchesEachGang() {
        Device device = DeviceEndpoints.addDevice(user, "1103", "走廊开关", 0);
        // The report goes in before the panel opens, so the panel's first load must already show
        // it; endpoint 2 is read back below as device.states.get(1).
        DeviceEndpoints.report(device.id, 2, "state", 1);
        SwitchControlPanelActivity panel = open(SwitchControlPanelActivity.class, panel(device));
        CheckBox one = panel.findViewById(R.id.checkbox_one);
        CheckBox two = panel.findViewById(R.id.checkbox_two);
        // Waiting for box two proves the reported state reached the panel; clicking before that
        // could race with the initial load and overwrite the click.
        waitFor(two::isChecked);
        assertEquals("走廊开关", ((TextView) panel.findViewById(R.id.tv_title)).getText().toString());

        // Box one starts unchecked, so this click must send state 1 for the first endpoint.
        click(one);
        waitFor(() -> device.states.get(0).get("state").equals(1));
        // Box two was checked from the report, so clicking it must send 0, not 1.
        click(two);
        waitFor(() -> device.states.get(1).get("state").equals(0));
        click(panel.findViewById(R.id.checkbox_three));
        waitFor(() -> device.states.get(2).get("state").equals(1));
    }

    @Test
    public void switchInSceneModeReturnsTheChosenParameters() {
        Device device = DeviceEndpoints.addDevice(user, "1102", "客厅开关", 0);
        // The scene extras switch the panel from sending commands to collecting parameters;
        // sceneDeviceId 0 is passed as it stands.
        Intent intent = panel(device).putExtra("isFromScene", true).putExtra("sceneDeviceId", 0);
        SwitchControlPanelActivity panel = open(SwitchControlPanelActivity.class, intent);
        click(panel.findViewById(R.id.checkbox_one));
        // Backing out is what makes the panel set its result, which the assertions read from the
        // shadow.
        panel.onBackPressed();

        assertEquals(1, shadowOf(panel).getResultCode());
        Intent result = shadowOf(panel).getResultIntent();
        assertEquals(device.id, result.getIntExtra("deviceId", 0));
        // Only box one was clicked, so the returned JSON lists endpoint 1 with state 1 and
        // endpoint 2 with state 0, in that order.
        assertEquals("[{\"endPointId\":1,\"state\":1},{\"endPointId\":2,\"state\":0}]", result.getStringExtra("deviceParams"));
        // The backend state is still 0, which shows the scene-mode click sent no command to the
        // device.
        assertEquals(0, device.states.get(0).get("state"));
    }

    @Test
    public void twoSocketPanelSwitchesASocket() {
        Device device = DeviceEndpoints.addDevice(user, "1002", "插座", 0);
        // Only socket one is reported on; the panel should show it checked before the test touches
        // socket two.
        DeviceEndpoints.report(device.id, 1, "state", 1);
        TwoSocketControlPanelActivity panel = open(TwoSocketControlPanelActivity.class, panel(device));
        waitFor(((CheckBox) panel.findViewById(R.id.checkbox_one))::isChecked);

        click(panel.findViewById(R.id.checkbox_two));
        waitFor(() -> device.states.get(1).get("state").equals(1));
        // Socket one keeps its reported state 1, so switching socket two must address only its own
        // endpoint.
        assertEquals(1, device.states.get(0).get("state"));
    }

    @Test
    public void curtainPanelShowsThePositionAndMovesTheCurtain() {
        Device device = DeviceEndpoints.addDevice(user, "1304", "窗帘", 0);
        // A level of 50 should select the half preset and set the seek bar to 50 once the panel
        // loads.
        DeviceEndpoints.report(device.id, 1, "level", 50);
        CurtainControlPanelActivity panel = open(CurtainControlPanelActivity.class, panel(device));
        SeekBar seekBar = panel.findViewById(R.id.seekbar);
        waitFor(((RadioButton) panel.findViewById(R.id.radio_half))::isChecked);
        assertEquals(50, seekBar.getProgress());
        // DeviceJobs.settled idles the main looper and requires no running OkHttp calls, so no
        // load response can land after the click and reset the seek bar.
        waitFor(DeviceJobs::settled);

        click(panel.findViewById(R.id.radio_fully));
        waitFor(() -> device.states.get(0).get("level").equals(100));
        // The preset click must also move the seek bar to match the level it sent.
        assertEquals(100, seekBar.getProgress());
        // setProgress alone does not look like a finished drag, so the listener's
        // onStopTrackingTouch is called by hand, as a finger lifting would.
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> device.states.get(0).get("level").equals(30));
        assertEquals(30, seekBar.getProgress());
    }

    @Test
    public void curtainPresetTappedAgainAfterADragMovesTheCurtain() {
        Device device = DeviceEndpoints.addDevice(user, "1304", "窗帘", 0);
        CurtainControlPanelActivity panel = open(CurtainControlPanelActivity.class, panel(device));
        SeekBar seekBar = panel.findViewById(R.id.seekbar);
        // Settling first keeps the initial load's answer from arriving between the steps below.
        waitFor(DeviceJobs::settled);
        click(panel.findViewById(R.id.radio_fully));
        waitFor(() -> device.states.get(0).get("level").equals(100));
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> device.states.get(0).get("level").equals(30));

        // The full preset was the last one chosen before the drag, so this click re-selects a
        // preset the panel may still hold as checked; the level must still go back to 100.
        click(panel.findViewById(R.id.radio_fully));
        waitFor(() -> device.states.get(0).get("level").equals(100));
        assertEquals(100, seekBar.getProgress());
    }

    @Test
    public void dimmingPanelSetsBrightnessAndColourTemperature() {
        Device device = DeviceEndpoints.addDevice(user, "1105", "调光灯", 0);
        // Brightness and colour temperature are reported as strings here, and the backend is later
        // expected to hold the strings "80" and "70", not integers.
        DeviceEndpoints.report(device.id, 1, "level", "40");
        DeviceEndpoints.report(device.id, 1, "temperature", "60");
        DimmingLightControlPanelActivity panel = open(DimmingLightControlPanelActivity.class, panel(device));
        SeekBar light = panel.findViewById(R.id.seekbar_light);
        SeekBar hot = panel.findViewById(R.id.seekbar_hot);
        // Both bars must reflect the report before either one is moved.
        waitFor(() -> light.getProgress() == 40 && hot.getProgress() == 60);

        hot.setProgress(80);
        shadowOf(hot).getOnSeekBarChangeListener().onStopTrackingTouch(hot);
        // The label gains a "K" suffix, so 80 shows as "80K"; waiting on the label orders the
        // backend check after the panel handled the reply.
        waitFor(() -> "80K".equals(((TextView) panel.findViewById(R.id.tv_color_temperature)).getText().toString()));
        assertEquals("80", device.states.get(0).get("temperature"));
        light.setProgress(70);
        shadowOf(light).getOnSeekBarChangeListener().onStopTrackingTouch(light);
        // Brightness shows with a "%" suffix, so 70 becomes "70%".
        waitFor(() -> "70%".equals(((TextView) panel.findViewById(R.id.tv_brightness)).getText().toString()));
        assertEquals("70", device.states.get(0).get("level"));
    }

    @Test
    public void pm25PanelShowsTheAirQuality() {
        Device device = DeviceEndpoints.addDevice(user, "1314", "空气检测", 0);
        // Four readings are reported on endpoint 1, and each one is checked below against its own
        // label.
        DeviceEndpoints.report(device.id, 1, "PM25", 80);
        DeviceEndpoints.report(device.id, 1, "temperature", 26);
        DeviceEndpoints.report(device.id, 1, "humidity", 45);
        DeviceEndpoints.report(device.id, 1, "batPercentage", 90);
        Pm25ControlPanelActivity panel = open(Pm25ControlPanelActivity.class, panel(device));
        TextView quality = panel.findViewById(R.id.tv_airquality);

        // The air-quality text is derived from the PM2.5 value of 80, so waiting on it shows the
        // readings arrived before the plain labels are compared.
        waitFor(() -> "轻度污染".equals(quality.getText().toString()));
        assertEquals("80", ((TextView) panel.findViewById(R.id.tv_pm25)).getText().toString());
        // Temperature gets a "℃" suffix, while humidity and battery get "%".
        assertEquals("26℃", ((TextView) panel.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("45%", ((TextView) panel.findViewById(R.id.tv_humidity)).getText().toString());
        assertEquals("90%", ((TextView) panel.findViewById(R.id.tv_electricity)).getText().toString());
    }

    @Test
    public void pm25PanelOfADeviceWithNoReadingsYetStaysOpen() {
        Device device = DeviceEndpoints.addDevice(user, "1314", "空气检测", 0);
        // Emptying the state list gives the panel a device with no readings; the test only
        // requires the screen to stay open and keep its title.
        device.states.clear();
        Pm25ControlPanelActivity panel = open(Pm25ControlPanelActivity.class, panel(device));

        waitFor(DeviceJobs::settled);
        assertEquals("空气检测", ((TextView) panel.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void smokeSensorShowsAnAlarm() {
        Device device = DeviceEndpoints.addDevice(user, "1206", "烟感", 0);
        DeviceEndpoints.report(device.id, 1, "alarm", 1);
        DeviceSensingInfoActivity panel = open(DeviceSensingInfoActivity.class, panel(device));
        ImageView warning = panel.findViewById(R.id.img_warning);

        // The icon is set after a load, so the wait first requires a drawable, then compares the
        // resource it was created from.
        waitFor(() -> warning.getDrawable() != null
                && shadowOf(warning.getDrawable()).getCreatedFromResId() == R.drawable.icon_sensor_warning_checked);
        assertEquals(R.drawable.icon_sensor_normal_nocheck,
                shadowOf(((ImageView) panel.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals("烟雾警戒", ((TextView) panel.findViewById(R.id.tv_warning)).getText().toString());
    }

    @Test
    public void threeSwitchDetailColoursItsTitleBarOnceScrolled() {
        // No device extras are needed, because the check concerns only scrolling and the title
        // bar.
        ThreeSwitchDetailActivity detail = open(ThreeSwitchDetailActivity.class, new Intent());
        ViewGroup scrollView = detail.findViewById(R.id.scroll_view);
        // A 5000-pixel minimum height makes the content taller than the 800-pixel viewport laid
        // out below, so scrollTo(0, 100) can really move.
        scrollView.getChildAt(0).setMinimumHeight(5000);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 480, 800);
        scrollView.scrollTo(0, 100);

        ColorDrawable background = (ColorDrawable) detail.findViewById(R.id.rl_title).getBackground();
        // After scrolling by 100 pixels, the title bar background is expected to be a solid
        // ColorDrawable in main_blue.
        assertEquals(detail.getResources().getColor(R.color.main_blue), background.getColor());
    }

    /**
     * Shared extras for every panel: the device id, type and name under the keys the panels read.
     */
    private static Intent panel(Device device) {
        return new Intent().putExtra("deviceId", device.id).putExtra("deviceType", device.deviceType)
                .putExtra("deviceName", device.deviceName);
    }
}
