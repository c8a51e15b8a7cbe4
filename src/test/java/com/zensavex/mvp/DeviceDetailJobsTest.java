/*
 * Robolectric tests of the device detail and my-devices screens. setUp signs in through DeviceJobs
 * and adds a type "1102" switch with parent 0, which detail() opens. Tests move through
 * sub-screens with DeviceJobs.started, open and returnResult, then check both the screen text and
 * the Device record or DeviceEndpoints lookups. Fields such as deviceName and indexDisplay are
 * read straight from the record, so each change the screen saves must reach that same object.
 */
package com.zensavex.mvp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.mvp.fragment.index.acitiviy.AreaListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DeviceDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DimmingLightControlPanelActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MyDeviceActivity;
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.rest.DeviceEndpoints;
import standin.rest.DeviceEndpoints.Device;
import standin.rest.RegionEndpoints;
import standin.rest.RestBackend;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.DeviceJobs.open;
import static com.zensavex.mvp.DeviceJobs.returnResult;
import static com.zensavex.mvp.DeviceJobs.row;
import static com.zensavex.mvp.DeviceJobs.started;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The older version's device detail (region, name, show on home, unbind) and my devices against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailJobsTest {

    /**
     * Set fresh before each test by setUp.
     */
    private RestBackend.Account user;
    /**
     * A top-level switch (parent 0), added for each test; detail() opens it as type "1102".
     */
    private Device device;

    @Before
    public void setUp() {
        user = DeviceJobs.signIn();
        device = DeviceEndpoints.addDevice(user, "1102", "客厅开关", 0);
    }

    @Test
    public void regionIsPickedFromTheAreaList() {
        RegionEndpoints.addRegion(user, "卧室", "2");
        DeviceDetailActivity detail = detail();
        TextView region = detail.findViewById(R.id.tv_region);
        // A new device starts in the default area.
        waitFor(() -> "默认区域".equals(region.getText().toString()));

        click(detail.findViewById(R.id.lin_region));
        Intent request = started(detail);
        AreaListActivity areas = open(AreaListActivity.class, request);
        RecyclerView list = areas.findViewById(R.id.rv_list);
        // Two areas are listed, the added one at row 0, so picking row 0 chooses it; the label
        // updates on return, while the server change is awaited.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 0));
        returnResult(detail, request, areas);

        assertEquals("卧室", region.getText().toString());
        waitFor(() -> "卧室".equals(DeviceEndpoints.regionName(device)));
        assertEquals("客厅开关", device.deviceName);
    }

    @Test
    public void deviceIsRenamedThroughTheRemarkScreen() {
        DeviceDetailActivity detail = detail();
        TextView remark = detail.findViewById(R.id.tv_remark);
        waitFor(() -> "客厅开关".equals(remark.getText().toString()));

        click(detail.findViewById(R.id.lin_remarks));
        Intent request = started(detail);
        // The remark screen opens prefilled with the current name. Leaving with lin_back returns
        // the edited text, which becomes the new deviceName.
        UpdateRemarksActivity remarks = open(UpdateRemarksActivity.class, request);
        assertEquals("修改备注名", ((TextView) remarks.findViewById(R.id.tv_title)).getText().toString());
        EditText name = remarks.findViewById(R.id.et_remarks);
        assertEquals("客厅开关", name.getText().toString());
        name.setText("餐厅开关");
        click(remarks.findViewById(R.id.lin_back));
        returnResult(detail, request, remarks);

        waitFor(() -> "餐厅开关".equals(remark.getText().toString()));
        assertEquals("餐厅开关", device.deviceName);
    }

    @Test
    public void deviceIsShownOnHome() {
        DeviceDetailActivity detail = detail();
        waitFor(() -> "客厅开关".equals(((TextView) detail.findViewById(R.id.tv_remark)).getText().toString()));
        CheckBox showOnHome = detail.findViewById(R.id.cb_showindex);

        // Each click on the checkbox flips indexDisplay on the server, first to 1 and then back to
        // 0.
        click(showOnHome);
        waitFor(() -> device.indexDisplay == 1);
        click(showOnHome);
        waitFor(() -> device.indexDisplay == 0);
    }

    @Test
    public void onlyAnAdminUnbindsTheDevice() {
        // The first screen is built with the default role and hides unbind. The role is set to 1
        // before a second screen is built, which then shows it.
        assertEquals(View.GONE, detail().findViewById(R.id.tv_unbind).getVisibility());
        Config.getInstance().setInt("userRole", 1);
        DeviceDetailActivity detail = detail();
        View unbind = detail.findViewById(R.id.tv_unbind);
        assertEquals(View.VISIBLE, unbind.getVisibility());

        click(unbind);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // After the confirm, the app returns to MainActivity and the device can no longer be
        // found.
        assertEquals(MainActivity.class.getName(), started(detail).getComponent().getClassName());
        assertNull(DeviceEndpoints.find(device.id));
    }

    @Test
    public void dimmingLightDetailOpensItsPanel() {
        // A type "1105" device shows its own model text, and tv_join_control opens the dimming
        // panel with the device id.
        Device light = DeviceEndpoints.addDevice(user, "1105", "调光灯", 0);
        DeviceDetailActivity detail = open(DeviceDetailActivity.class,
                new Intent().putExtra("deviceId", light.id).putExtra("deviceType", "1105"));
        waitFor(() -> "一路调光灯".equals(((TextView) detail.findViewById(R.id.tv_model)).getText().toString()));
        click(detail.findViewById(R.id.tv_join_control));

        Intent next = started(detail);
        assertEquals(DimmingLightControlPanelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(light.id, next.getIntExtra("deviceId", 0));
    }

    @Test
    public void dualSocketDetailShowsItsModel() {
        Device socket = DeviceEndpoints.addDevice(user, "1201", "床头插座", 0);
        DeviceDetailActivity detail = open(DeviceDetailActivity.class,
                new Intent().putExtra("deviceId", socket.id).putExtra("deviceType", "1201"));

        waitFor(() -> "双联插座".equals(((TextView) detail.findViewById(R.id.tv_model)).getText().toString()));
    }

    @Test
    public void myDevicesListsByRegionAndOpensAGateway() {
        Device gateway = DeviceEndpoints.addDevice(user, "0001", "网关", 0);
        DeviceEndpoints.addDevice(user, "1304", "窗帘", gateway.id);
        // An empty parentDeviceId lists the top-level devices grouped by region. The count of 4
        // includes an area header at row 0, and the gateway sits at row 2.
        MyDeviceActivity mine = open(MyDeviceActivity.class, new Intent().putExtra("parentDeviceId", ""));
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("默认区域", ((TextView) row(list, 0).findViewById(R.id.tv_area)).getText().toString());
        assertEquals("网关", ((TextView) row(list, 2).findViewById(R.id.tv_devicename)).getText().toString());

        click(row(list, 2));
        Intent next = started(mine);
        assertEquals(GatewayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gateway.id, next.getIntExtra("gatewayId", 0));
        assertEquals("网关", next.getStringExtra("deviceName"));

        // Passing the gateway id as a string lists only its children; the curtain appears at row 1
        // of 2.
        MyDeviceActivity underGateway = open(MyDeviceActivity.class, new Intent().putExtra("parentDeviceId", gateway.id + ""));
        RecyclerView children = underGateway.findViewById(R.id.rv_list);
        waitFor(() -> children.getAdapter().getItemCount() == 2);
        assertEquals("窗帘", ((TextView) row(children, 1).findViewById(R.id.tv_devicename)).getText().toString());
    }

    /**
     * Opens the device from setUp, with the type "1102" it was added with.
     */
    private DeviceDetailActivity detail() {
        return open(DeviceDetailActivity.class, new Intent().putExtra("deviceId", device.id).putExtra("deviceType", "1102"));
    }
}
