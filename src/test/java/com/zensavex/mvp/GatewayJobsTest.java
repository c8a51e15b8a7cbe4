/*
 * Robolectric tests for gateways, pairing, adding devices, QR scanning and pad login. setUp signs
 * in a new account and adds a gateway under it, and most tests use that gateway as the parent.
 * Screens start through DeviceJobs.open, and DeviceJobs.started collects the intent each one
 * starts. That intent either feeds the next screen or is checked for its class and extras. Picker
 * screens are driven, backed out of, and their result is passed to the caller with
 * DeviceJobs.returnResult. The scan helper uses reflection to hand a decoded code to the scanner
 * screen's zxing CaptureManager.
 */
package com.zensavex.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.mvp.activity.gateway.AddGatewayActivity;
import com.zensavex.mvp.activity.gateway.EquipmentDetailActivity;
import com.zensavex.mvp.activity.gateway.EquipmentListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.AreaListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.DeviceConnectActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.GatewayManageActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MyDeviceActivity;
import com.zensavex.mvp.fragment.index.acitiviy.PadSweepLoginActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SelectGatewayActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SweepActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchConnectActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchUnBindAndNetActivity;
import com.zensavex.mvp.fragment.index.acitiviy.UnBindAndNetActivity;
import com.zensavex.mvp.fragment.index.acitiviy.UnbindGatewayActivity;
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import standin.rest.DeviceEndpoints;
import standin.rest.DeviceEndpoints.Device;
import standin.rest.RestBackend;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.DeviceJobs.open;
import static com.zensavex.mvp.DeviceJobs.returnResult;
import static com.zensavex.mvp.DeviceJobs.row;
import static com.zensavex.mvp.DeviceJobs.started;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's gateways and pairing against the REST stand-in: manage, detail, pick, pair, add, scan, pad login. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    /**
     * Fresh for each test, so lists show only this test's devices.
     */
    private RestBackend.Account user;
    /**
     * The gateway whose id and address the tests pass as parent and check in started intents.
     */
    private Device gateway;

    @Before
    public void setUp() {
        user = DeviceJobs.signIn();
        // Parent 0 puts the gateway at the top level, with type "0001".
        gateway = DeviceEndpoints.addDevice(user, "0001", "客厅网关", 0);
    }

    @Test
    public void gatewaysAreListedAndSwipedToUnbind() {
        GatewayManageActivity manage = open(GatewayManageActivity.class, new Intent());
        RecyclerView list = manage.findViewById(R.id.rv_swipe_list);
        // row() needs the adapter to hold the item before it lays the list out at 480x4000 to
        // create the view holder.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("客厅网关", ((TextView) row(list, 0).findViewById(R.id.tv_gatawayname)).getText().toString());

        // The swipe menu's first child is clicked directly, with no swipe gesture, and must start
        // the unbind screen.
        click(((ViewGroup) row(list, 0).findViewById(R.id.swipe_right)).getChildAt(0));
        Intent next = started(manage);
        assertEquals(UnbindGatewayActivity.class.getName(), next.getComponent().getClassName());
        UnbindGatewayActivity unbind = open(UnbindGatewayActivity.class, next);
        // An option is chosen before submit, and the toast text shows the unbind was accepted.
        click(unbind.findViewById(R.id.lin_one));
        click(unbind.findViewById(R.id.tv_submit));
        waitFor(() -> "网关解绑".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gatewayDetailCountsItsDevicesAndIsRenamed() {
        // Two devices under the gateway, so the count label must read 2.
        DeviceEndpoints.addDevice(user, "1102", "开关", gateway.id);
        DeviceEndpoints.addDevice(user, "1304", "窗帘", gateway.id);
        GatewayDetailActivity detail = open(GatewayDetailActivity.class,
                new Intent().putExtra("gatewayId", gateway.id).putExtra("deviceName", "客厅网关"));
        TextView count = detail.findViewById(R.id.tv_devicecount);
        waitFor(() -> "在线设备（2个）".equals(count.getText().toString()));

        click(detail.findViewById(R.id.lin_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The "more" menu's ListView is found by walking the dialog's decor view, and its first
        // item is clicked with no item view.
        findList((ViewGroup) menu.getWindow().getDecorView()).performItemClick(null, 0, 0);
        Intent request = started(detail);
        UpdateRemarksActivity remarks = open(UpdateRemarksActivity.class, request);
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("主网关");
        // Backing out finishes the remarks screen with its result, which returnResult requires
        // before it delivers that result to the detail screen.
        remarks.onBackPressed();
        returnResult(detail, request, remarks);
        TextView title = detail.findViewById(R.id.tv_title);
        waitFor(() -> "主网关".equals(title.getText().toString()));
        // The new name must also reach the backend record.
        assertEquals("主网关", gateway.deviceName);

        click(detail.findViewById(R.id.tv_device));
        Intent mine = started(detail);
        assertEquals(MyDeviceActivity.class.getName(), mine.getComponent().getClassName());
        // This screen passes the gateway id as a string extra, so it is compared as gateway.id +
        // "".
        assertEquals(gateway.id + "", mine.getStringExtra("parentDeviceId"));
    }

    @Test
    public void aGatewayIsPickedForTheScannedDevice() {
        SelectGatewayActivity select = open(SelectGatewayActivity.class,
                new Intent().putExtra("deviceAddress", "SW-100").putExtra("deviceType", "1102"));
        RecyclerView list = select.findViewById(R.id.rv_list);
        // The wait needs one item of view type 0 before the click, so it does not click a row of
        // another type.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        click(row(list, 0));

        Intent next = started(select);
        assertEquals(UnBindAndNetActivity.class.getName(), next.getComponent().getClassName());
        // The extra key is spelled "gatawayAddress", and the pairing screens read that key.
        assertEquals(gateway.address, next.getStringExtra("gatawayAddress"));
        assertEquals("SW-100", next.getStringExtra("deviceAddress"));
        assertEquals("1102", next.getStringExtra("deviceType"));
        assertEquals(gateway.id, next.getIntExtra("parentDeviceId", 0));
    }

    @Test
    public void pairingOpensTheNetworkAndWaitsForTheDevice() {
        // A random address means no device from an earlier test can already match it.
        String address = "SW-" + UUID.randomUUID();
        UnBindAndNetActivity pair = open(UnBindAndNetActivity.class, new Intent().putExtra("gatawayAddress", gateway.address)
                .putExtra("deviceAddress", address).putExtra("deviceType", "1102").putExtra("parentDeviceId", gateway.id));
        TextView next = pair.findViewById(R.id.tv_next);
        // Before the device powers on, the screen shows the offline toast and keeps the next
        // button disabled.
        waitFor(() -> "该设备暂不在线,请接通设备电源重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!next.isClickable());

        // Once the device is powered on, the button becomes clickable and takes the
        // shape_click_true_bg background.
        DeviceEndpoints.powerOn(address, "1102");
        waitFor(next::isClickable);
        Drawable background = next.getBackground();
        assertEquals(R.drawable.shape_click_true_bg, shadowOf(background).getCreatedFromResId());
        click(next);
        Intent connect = started(pair);
        assertEquals(DeviceConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals(address, connect.getStringExtra("address"));
        assertEquals(gateway.id, connect.getIntExtra("parentDeviceId", 0));
    }

    @Test
    public void switchPairingLeadsToTheConnectStep() {
        SwitchUnBindAndNetActivity pair = open(SwitchUnBindAndNetActivity.class, new Intent());
        click(pair.findViewById(R.id.tv_next));

        assertEquals(SwitchConnectActivity.class.getName(), started(pair).getComponent().getClassName());
    }

    @Test
    public void connectedDeviceIsAddedWithAreaAndRemark() {
        String address = "SW-" + UUID.randomUUID();
        DeviceEndpoints.powerOn(address, "1102");
        DeviceConnectActivity connect = open(DeviceConnectActivity.class, new Intent().putExtra("address", address)
                .putExtra("deviceType", "1102").putExtra("parentDeviceId", gateway.id));
        click(connect.findViewById(R.id.tv_add));
        // Adding before an area is chosen only shows the prompt and starts nothing.
        assertEquals("请选择设备所属区域", ShadowToast.getTextOfLatestToast());

        click(connect.findViewById(R.id.lin_area));
        Intent request = started(connect);
        AreaListActivity areas = open(AreaListActivity.class, request);
        RecyclerView list = areas.findViewById(R.id.rv_list);
        // One area row is expected for the new account; picking it finishes the picker with a
        // result.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0));
        returnResult(connect, request, areas);
        click(connect.findViewById(R.id.lin_remarks));
        request = started(connect);
        UpdateRemarksActivity remarks = open(UpdateRemarksActivity.class, request);
        // The remarks screen is opened with the rename title.
        assertEquals("修改备注名", ((TextView) remarks.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("书房开关");
        remarks.onBackPressed();
        returnResult(connect, request, remarks);
        click(connect.findViewById(R.id.tv_add));

        // Adding leads to the main screen, and the backend record then holds the remark, the
        // gateway as parent and the picked area.
        assertEquals(MainActivity.class.getName(), started(connect).getComponent().getClassName());
        Device added = DeviceEndpoints.findByAddress(address);
        assertEquals("书房开关", added.deviceName);
        assertEquals(gateway.id, added.parentDeviceId);
        assertEquals("默认区域", DeviceEndpoints.regionName(added));
    }

    @Test
    public void personalDeviceIsAddedWithoutAnArea() {
        // The family name set here makes the add go through without an area, as the test below
        // shows.
        Config.getInstance().set("familyname", "个人设备");
        String address = "SW-" + UUID.randomUUID();
        DeviceEndpoints.powerOn(address, "1102");
        DeviceConnectActivity connect = open(DeviceConnectActivity.class, new Intent().putExtra("address", address)
                .putExtra("deviceType", "1102").putExtra("parentDeviceId", gateway.id));
        click(connect.findViewById(R.id.lin_remarks));
        Intent request = started(connect);
        UpdateRemarksActivity remarks = open(UpdateRemarksActivity.class, request);
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("随身开关");
        remarks.onBackPressed();
        returnResult(connect, request, remarks);
        click(connect.findViewById(R.id.tv_add));

        assertEquals(MainActivity.class.getName(), started(connect).getComponent().getClassName());
        assertEquals("随身开关", DeviceEndpoints.findByAddress(address).deviceName);
    }

    @Test
    public void deviceIsBoundUnderTheGatewayOnceBindable() {
        String address = "LT-" + UUID.randomUUID();
        DeviceEndpoints.powerOn(address, "1102");
        // bindType "2" and a string parent id are the extras this screen reads for binding under a
        // gateway.
        AddGatewayActivity add = open(AddGatewayActivity.class,
                new Intent().putExtra("bindType", "2").putExtra("parentDeviceId", gateway.id + ""));
        ((EditText) add.findViewById(R.id.et_gatewayaddress)).setText(address);
        ((EditText) add.findViewById(R.id.et_gatewayname)).setText("台灯");
        click(add.findViewById(R.id.btn_finish));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gateway.id, DeviceEndpoints.findByAddress(address).parentDeviceId);

        // Binding the same address a second time must be refused with the already-bound toast.
        add = open(AddGatewayActivity.class, new Intent().putExtra("bindType", "2").putExtra("parentDeviceId", gateway.id + ""));
        ((EditText) add.findViewById(R.id.et_gatewayaddress)).setText(address);
        click(add.findViewById(R.id.btn_finish));
        waitFor(() -> "该设备已被绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void equipmentListAddsADeviceToItsGateway() {
        // The parent id is passed on unchanged to the add screen, with bindType "2".
        EquipmentListActivity equipment = open(EquipmentListActivity.class, new Intent().putExtra("parentDeviceId", gateway.id + ""));
        click(equipment.findViewById(R.id.fab_add));

        Intent next = started(equipment);
        assertEquals(AddGatewayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("bindType"));
        assertEquals(gateway.id + "", next.getStringExtra("parentDeviceId"));
    }

    @Test
    public void equipmentDetailSwitchesTheLight() {
        Device light = DeviceEndpoints.addDevice(user, "1102", "灯", gateway.id);
        EquipmentDetailActivity detail = open(EquipmentDetailActivity.class,
                new Intent().putExtra("parentDeviceId", gateway.id + "").putExtra("deviceAddress", light.address));
        ((Switch) detail.findViewById(R.id.sw_test)).setChecked(true);

        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, light.states.get(0).get("state"));
    }

    @Test
    public void scannedCodesOpenTheirScreens() throws Exception {
        // A code carrying a ticket opens pad login with that ticket.
        Intent pad = scan("{\"ticket\":\"t-1\"}");
        assertEquals(PadSweepLoginActivity.class.getName(), pad.getComponent().getClassName());
        assertEquals("t-1", pad.getStringExtra("ticket"));
        // Type "0001" opens pairing with the scanned address as the gateway address and an empty
        // device address.
        Intent gatewayPairing = scan("{\"address\":\"GW-9\",\"deviceType\":\"0001\"}");
        assertEquals(UnBindAndNetActivity.class.getName(), gatewayPairing.getComponent().getClassName());
        assertEquals("GW-9", gatewayPairing.getStringExtra("gatawayAddress"));
        assertEquals("", gatewayPairing.getStringExtra("deviceAddress"));
        // Another device type opens the gateway picker with that type.
        Intent devicePairing = scan("{\"address\":\"SW-9\",\"deviceType\":\"1103\"}");
        assertEquals(SelectGatewayActivity.class.getName(), devicePairing.getComponent().getClassName());
        assertEquals("1103", devicePairing.getStringExtra("deviceType"));
    }

    @Test
    public void padLoginIsGrantedOnce() {
        // The backend issues a ticket, and the first grant records this user against it.
        String ticket = DeviceEndpoints.padTicket();
        PadSweepLoginActivity grant = open(PadSweepLoginActivity.class, new Intent().putExtra("ticket", ticket));
        click(grant.findViewById(R.id.tv_submit));
        waitFor(grant::isFinishing);
        assertEquals(user.id, DeviceEndpoints.padGrantedTo(ticket));

        // Reusing the ticket sends the user back to scanning with the expired-code toast.
        PadSweepLoginActivity again = open(PadSweepLoginActivity.class, new Intent().putExtra("ticket", ticket));
        click(again.findViewById(R.id.tv_submit));
        assertEquals(SweepActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("二维码失效，请刷新后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Hands a decoded code to the scanner screen as its capture manager does, and returns the screen it opened. */
    private static Intent scan(String contents) throws Exception {
        // A new scanner screen per code, so each call's started intent comes from that code alone.
        SweepActivity sweep = open(SweepActivity.class, new Intent());
        // The private capture field holds the screen's CaptureManager.
        Field capture = SweepActivity.class.getDeclaredField("capture");
        capture.setAccessible(true);
        // returnResult(BarcodeResult) is private in CaptureManager, so it is made accessible to
        // feed the code in as a real scan would.
        Method returnResult = CaptureManager.class.getDeclaredMethod("returnResult", BarcodeResult.class);
        returnResult.setAccessible(true);
        // The zxing Result carries only the text and QR format, with no raw bytes or points, and
        // the BarcodeResult has no source image.
        returnResult.invoke(capture.get(sweep), new BarcodeResult(new Result(contents, null, null, BarcodeFormat.QR_CODE), null));
        return started(sweep);
    }

    /**
     * Depth-first search in child order; it returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
