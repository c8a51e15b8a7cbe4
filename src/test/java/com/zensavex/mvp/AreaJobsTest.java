/*
 * Robolectric tests for the area screens, run against RestBackend accounts. Each test signs in
 * with its own phone number through RestSteps, seeds regions and devices with RegionEndpoints,
 * opens an activity and waits for its RecyclerView rows. It then checks the row texts, toasts and
 * the server state read back through RegionEndpoints.home. Results between screens are passed by
 * hand: the request intent is taken from the shadow, the next activity is built from it, and its
 * result code and intent are fed back with receiveResult. defaultRegion and areaDevices open the
 * device list of the last region in the home.
 */
package com.zensavex.mvp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensavex.R;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.mvp.fragment.area.activity.AddAreaActivity;
import com.zensavex.mvp.fragment.area.activity.AreaBgActivity;
import com.zensavex.mvp.fragment.area.activity.AreaDeviceActivity;
import com.zensavex.mvp.fragment.area.activity.AreaDeviceManageActivity;
import com.zensavex.mvp.fragment.area.activity.AreaEditListActivity;
import com.zensavex.mvp.fragment.area.activity.AreaListInfoActivity;
import com.zensavex.util.Config;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.rest.RegionEndpoints;
import standin.rest.RestBackend;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.RestSteps.row;
import static com.zensavex.mvp.RestSteps.signIn;
import static com.zensavex.mvp.RestSteps.texts;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's area jobs against the REST stand-in: area list, area devices, add/update, sort and delete,
 * device management.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaJobsTest {

    @Test
    public void areaListShowsAreasWithTheDefaultLastAndOpensEditAddAndDevices() {
        RestBackend.Account me = signIn("13900000201");
        // The returned region id is kept to check the regionId extra passed to the area device
        // screen.
        int kitchen = RegionEndpoints.addRegion(me, "厨房", "4");
        RegionEndpoints.addDevice(me, kitchen, "灶台灯", "1102");
        AreaListInfoActivity list = Robolectric.setupActivity(AreaListInfoActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);
        // The added region comes before the default area; the device counts follow the same order,
        // one device online versus none.
        assertEquals("[厨房, 默认区域]", texts(rows, R.id.tv_name).toString());
        assertEquals("[1个设备在线, 暂无设备]", texts(rows, R.id.tv_device_num).toString());

        click(list.findViewById(R.id.lin_edit));
        assertEquals(AreaEditListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(row(rows, R.id.tv_name, "厨房"));
        Intent devices = shadowOf(list).getNextStartedActivity();
        assertEquals(AreaDeviceActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals(kitchen, devices.getIntExtra("regionId", 0));
        click(list.findViewById(R.id.lin_add));
        // Add goes through startActivityForResult. The region is created on the server directly,
        // and even a result code of 0 makes the list reload, so the count reaches 3.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(AddAreaActivity.class.getName(), add.getComponent().getClassName());
        RegionEndpoints.addRegion(me, "书房", "5");
        shadowOf(list).receiveResult(add, 0, null);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 3);
    }

    @Test
    public void areaDevicesListedAndTheDefaultAreaIsNotRenamed() {
        RestBackend.Account me = signIn("13900000202");
        // Devices added with region 0 land in the default area, which defaultRegion then finds as
        // the last region.
        RegionEndpoints.addDevice(me, 0, "吊灯", "1102");
        RegionEndpoints.addDevice(me, 0, "窗帘", "1304");
        AreaDeviceActivity area = areaDevices(defaultRegion(me));
        RecyclerView rows = area.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);
        assertEquals("[吊灯, 窗帘]", texts(rows, R.id.tv_name).toString());
        assertEquals("默认区域", ((TextView) area.findViewById(R.id.tv_areaname)).getText().toString());
        assertEquals("2个设备已开启", ((TextView) area.findViewById(R.id.tv_device_num)).getText().toString());

        // Renaming the default area is refused with a toast, and no rename screen is started.
        click(area.findViewById(R.id.lin_regionname));
        assertEquals("默认区域不可修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(area).getNextStartedActivity());
    }

    @Test
    public void addAreaWithANameTagAndABackgroundThenUpdateIt() {
        RestBackend.Account me = signIn("13900000203");
        AddAreaActivity add = Robolectric.setupActivity(AddAreaActivity.class);
        // Saving with an empty name only shows a toast; the tag at index 4 then fills the name
        // field.
        click(add.findViewById(R.id.lin_save));
        assertEquals("区域名不能为空！", ShadowToast.getTextOfLatestToast());
        click(((TagFlowLayout) add.findViewById(R.id.flowlayout)).getChildAt(4));
        assertEquals("书房", ((EditText) add.findViewById(R.id.et_remarks)).getText().toString());
        click(add.findViewById(R.id.lin_area_bg));
        Intent toBg = shadowOf(add).getNextStartedActivityForResult().intent;
        // The background screen is built from the request intent. Picking the child at index 2
        // saves regionBkUrl "3", as checked below, once its result is fed back.
        AreaBgActivity bg = Robolectric.buildActivity(AreaBgActivity.class, toBg).setup().get();
        RecyclerView backgrounds = bg.findViewById(R.id.rv_list);
        waitFor(() -> backgrounds.getChildCount() >= 3);
        click(backgrounds.getChildAt(2));
        shadowOf(add).receiveResult(toBg, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
        click(add.findViewById(R.id.lin_save));
        waitFor(add::isFinishing);
        // This list is not read again after the update, so the rename must change this same Region
        // entry; its size of 2 counts the new area and the default one.
        List<RegionEndpoints.Region> regions = RegionEndpoints.home(me).regions;
        assertEquals("书房 3", regions.get(0).regionName + " " + regions.get(0).regionBkUrl);

        // Passing a Region extra named "region" opens the screen for an existing area. regionId
        // ties the save to that entry, so no third region appears.
        HttpResponseStruct.Region study = new HttpResponseStruct.Region();
        study.regionId = regions.get(0).regionId;
        study.regionName = "书房";
        study.regionBkUrl = "3";
        AddAreaActivity update = Robolectric.buildActivity(AddAreaActivity.class,
                new Intent().setClassName("com.zensavex", AddAreaActivity.class.getName()).putExtra("region", study)).setup().get();
        ((EditText) update.findViewById(R.id.et_remarks)).setText("大书房");
        click(update.findViewById(R.id.lin_save));
        waitFor(update::isFinishing);
        assertEquals("大书房 3", regions.get(0).regionName + " " + regions.get(0).regionBkUrl);
        assertEquals(2, regions.size());
    }

    @Test
    public void areaEditListDeletesAndSortsByDragOnTheServer() {
        RestBackend.Account me = signIn("13900000204");
        RegionEndpoints.addRegion(me, "客厅", "1");
        RegionEndpoints.addRegion(me, "主卧", "2");
        RegionEndpoints.addRegion(me, "阳台", "3");
        AreaEditListActivity edit = Robolectric.setupActivity(AreaEditListActivity.class);
        RecyclerView rows = edit.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 3);

        click(row(rows, R.id.tv_name, "主卧").findViewById(R.id.img_del));
        // Deleting waits for the positive button of the confirm dialog, then for the list to drop
        // to two rows.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);
        RecyclerView.ViewHolder balcony = rows.getChildViewHolder(row(rows, R.id.tv_name, "阳台"));
        RecyclerView.ViewHolder living = rows.getChildViewHolder(row(rows, R.id.tv_name, "客厅"));
        // The drag is replayed through the adapter's DragAndSwipeCallback in order: select, move
        // the balcony row from position 1 to position 0 onto the living room row, then clear the
        // view. Only lin_save sends the order to the server.
        DragAndSwipeCallback drag = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getDraggableModule().getItemTouchHelperCallback();
        drag.onSelectedChanged(balcony, ItemTouchHelper.ACTION_STATE_DRAG);
        drag.onMoved(rows, balcony, 1, living, 0, 0, 0);
        drag.clearView(rows, balcony);
        click(edit.findViewById(R.id.lin_save));

        waitFor(edit::isFinishing);
        StringBuilder order = new StringBuilder();
        for (RegionEndpoints.Region r : RegionEndpoints.home(me).regions) {
            order.append(r.regionName).append(' ');
        }
        // The dragged order holds on the server, with the default area still last.
        assertEquals("阳台 客厅 默认区域 ", order.toString());
    }

    @Test
    public void areaDeviceManageDeletesDevicesForAdminsOnly() {
        // With the default role, deleting gives the no-permission toast; userRole 1 lets the
        // confirm dialog delete on the server.
        RestBackend.Account me = signIn("13900000205");
        RegionEndpoints.addDevice(me, 0, "吊灯", "1102");
        RegionEndpoints.addDevice(me, 0, "壁灯", "1102");
        AreaDeviceActivity area = areaDevices(defaultRegion(me));
        RecyclerView areaRows = area.findViewById(R.id.rv_list);
        waitFor(() -> texts(areaRows, R.id.tv_name).size() == 2);
        click(area.findViewById(R.id.lin_edit));
        Intent toManage = shadowOf(area).getNextStartedActivityForResult().intent;
        AreaDeviceManageActivity manage = Robolectric.buildActivity(AreaDeviceManageActivity.class, toManage).setup().get();
        RecyclerView rows = manage.findViewById(R.id.rv_list);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);

        click(row(rows, R.id.tv_name, "吊灯").findViewById(R.id.img_del));
        assertEquals("普通成员暂无权限删除设备", ShadowToast.getTextOfLatestToast());
        Config.getInstance().setInt("userRole", 1);
        click(row(rows, R.id.tv_name, "吊灯").findViewById(R.id.img_del));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[壁灯]", texts(rows, R.id.tv_name).toString());
        assertEquals(1, RegionEndpoints.home(me).devices.size());

        // Saving returns the management result to the area screen, which reloads down to one row.
        click(manage.findViewById(R.id.lin_save));
        shadowOf(area).receiveResult(toManage, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        waitFor(() -> texts(areaRows, R.id.tv_name).size() == 1);
    }

    /**
     * Takes the last entry of the home's region list, where the area list shows the default area;
     * an empty list would throw an out-of-range index.
     */
    private static int defaultRegion(RestBackend.Account account) {
        List<RegionEndpoints.Region> regions = RegionEndpoints.home(account).regions;
        return regions.get(regions.size() - 1).regionId;
    }

    /**
     * Builds the area device screen with an explicit component in the app package and the regionId
     * extra it reads.
     */
    private static AreaDeviceActivity areaDevices(int regionId) {
        Intent intent = new Intent().setClassName("com.zensavex", AreaDeviceActivity.class.getName());
        return Robolectric.buildActivity(AreaDeviceActivity.class, intent.putExtra("regionId", regionId)).setup().get();
    }
}
