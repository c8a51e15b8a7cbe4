/*
 * Robolectric tests of the room screens: management, a room's device list, adding devices to a
 * room, and renaming. setUp builds one home with the rooms "客厅" and "卧室", binds a lamp and a
 * gateway, and moves the lamp into "客厅", keeping every id in fields. The private helpers go
 * straight to the cloud to create rooms, move devices, find a device's room and list room names in
 * the cloud's order, so each test can check what the screens stored. Screens are built with
 * intents carrying the homeId, roomId and roomName extras they read, or from the intent an earlier
 * screen started.
 */
package com.zensavex.main.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.zensavex.R;
import com.zensavex.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
public class RoomsTest {
    /**
     * Ids set in setUp for each test, so every test starts from the same home, rooms and devices.
     */
    private String homeId;
    private String livingRoom;
    private String bedroom;
    private String lamp;
    private String gateway;

    @Before
    public void setUp() {
        HomeSteps.newUser();
        // The home must exist before room() runs, since room() creates rooms in this.homeId.
        homeId = home("我的家");
        livingRoom = room("客厅");
        bedroom = room("卧室");
        lamp = bind("a1AzoSi5TMc", homeId);
        gateway = bind("a1OX20YJSLk", homeId);
        // Only the lamp is moved, so "客厅" holds one device and "卧室" none at the start of every
        // test.
        move(lamp, livingRoom);
    }

    @After
    public void tearDown() {
        HomeSteps.freshEventBus();
    }

    /**
     * Creates a room in the current home and returns the new room's id as the cloud gives it.
     */
    private String room(String name) {
        return cloud("/living/home/room/create", "homeId", homeId, "name", name).getAsString();
    }

    private static void move(String iotId, String roomId) {
        // deviceList is a JSON array string with one entry, so only the given device is moved.
        cloud("/living/home/device/move", "roomId", roomId, "deviceList", "[{\"iotId\":\"" + iotId + "\"}]");
    }

    /**
     * Scans the home's device list for the iotId and returns its roomId, or null when the device
     * is not listed.
     */
    private String roomOf(String iotId) {
        for (JsonElement d : cloud("/living/home/device/query", "homeId", homeId).getAsJsonObject().getAsJsonArray("data")) {
            if (d.getAsJsonObject().get("iotId").getAsString().equals(iotId)) {
                return d.getAsJsonObject().get("roomId").getAsString();
            }
        }
        return null;
    }

    /**
     * Names come back in the cloud's order, which lets the tests check a saved room order as well
     * as the room count.
     */
    private List<String> roomNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement r : cloud("/living/home/room/query", "homeId", homeId).getAsJsonObject().getAsJsonArray("items")) {
            names.add(r.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static Intent roomIntent(String homeId, String roomId, String roomName) {
        return new Intent().putExtra("homeId", homeId).putExtra("roomId", roomId).putExtra("roomName", roomName);
    }

    @Test
    public void roomManageListsDeviceCountsDeletesARoomAndSavesTheNewOrder() {
        // A third, empty room "书房" is added only so it can be deleted.
        room("书房");
        RoomManageActivity manage = Robolectric.buildActivity(RoomManageActivity.class,
                new Intent().putExtra("homeId", homeId)).setup().get();
        View screen = manage.getWindow().getDecorView();
        assertNotNull(text(row(waitText(screen, "客厅")), "1个设备"));
        assertNotNull(text(row(text(screen, "卧室")), "0个设备"));

        // The first tv_room_manage tap enters edit mode, where each row's left icon reveals its
        // delete label; the second tap at the end saves the new order.
        TestSupport.click(manage, R.id.tv_room_manage);
        View study = row(waitText(screen, "书房"));
        assertTrue(study.findViewById(R.id.img_item_room_left).performClick());
        assertTrue(study.findViewById(R.id.tv_item_room_del).performClick());
        TestSupport.waitFor(() -> text(screen, "书房") == null);
        // Two names left in the cloud confirm the delete reached it, not only the list.
        assertEquals(2, roomNames().size());

        RecyclerView list = manage.findViewById(R.id.rv_room_manage);
        // Calls the activity's onMove callback as a drag would, with the holders at positions 0
        // and 1, turning the order 客厅, 卧室 into 卧室, 客厅.
        manage.callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        TestSupport.click(manage, R.id.tv_room_manage);
        // Polls the cloud until the saved order starts with "卧室", then checks "客厅" came second.
        TestSupport.waitFor(() -> roomNames().get(0).equals("卧室"));
        assertEquals("客厅", roomNames().get(1));
    }

    @Test
    public void eachRowsLeftIconOpensItsOwnDeleteLabel() {
        RoomManageActivity manage = Robolectric.buildActivity(RoomManageActivity.class,
                new Intent().putExtra("homeId", homeId)).setup().get();
        View screen = manage.getWindow().getDecorView();
        waitText(screen, "客厅");
        TestSupport.click(manage, R.id.tv_room_manage);
        View living = row(waitText(screen, "客厅"));
        View bed = row(text(screen, "卧室"));

        // Tapping the second row's icon must leave the first row's label open: each icon opens
        // only its own row's label.
        assertTrue(living.findViewById(R.id.img_item_room_left).performClick());
        assertTrue(bed.findViewById(R.id.img_item_room_left).performClick());
        assertEquals(View.VISIBLE, living.findViewById(R.id.tv_item_room_del).getVisibility());
        assertEquals(View.VISIBLE, bed.findViewById(R.id.tv_item_room_del).getVisibility());
    }

    @Test
    public void roomDeviceListsItsDevicesAndRoomAddDeviceMovesDevicesIn() {
        RoomDeviceActivity roomScreen = Robolectric.buildActivity(RoomDeviceActivity.class,
                roomIntent(homeId, bedroom, "卧室")).setup().get();
        View screen = roomScreen.getWindow().getDecorView();
        // "卧室" starts empty, so the room screen shows its empty text before any device is added.
        waitText(screen, "暂无设备");

        waitText(screen, "添加设备").performClick();
        RoomAddDeviceActivity add = Robolectric.buildActivity(RoomAddDeviceActivity.class,
                TestSupport.nextStarted(roomScreen)).setup().get();
        View addScreen = add.getWindow().getDecorView();
        // The add screen lists the home's devices that are not in this room, each with its online
        // or offline state.
        assertNotNull(text(row(waitText(addScreen, "智能灯")), "在线"));
        View gatewayRow = row(text(addScreen, "网关"));
        assertNotNull(text(gatewayRow, "离线"));

        // Adding the gateway removes its row, shows a toast, stores "卧室" as its room in the cloud
        // and makes it appear on the room screen that is still open.
        assertTrue(gatewayRow.findViewById(R.id.img_item_room_device_add).performClick());
        TestSupport.waitFor(() -> text(addScreen, "网关") == null);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(bedroom, roomOf(gateway));
        assertNotNull(text(row(waitText(screen, "网关")), "离线"));

        // meanwhile the gateway is moved to the living room elsewhere; adding the lamp moves the lamp alone
        move(gateway, livingRoom);
        // The gateway was moved elsewhere after it was added here, so this checks that adding the
        // lamp sends only the lamp and leaves the gateway in "客厅".
        assertTrue(row(text(addScreen, "智能灯")).findViewById(R.id.img_item_room_device_add).performClick());
        TestSupport.waitFor(() -> text(addScreen, "智能灯") == null);
        assertEquals(bedroom, roomOf(lamp));
        assertEquals(livingRoom, roomOf(gateway));
    }

    @Test
    public void renamingARoomRefusesEmptyUnchangedOrLongNamesAndTheRoomScreenFollows() {
        RoomDeviceActivity roomScreen = Robolectric.buildActivity(RoomDeviceActivity.class,
                roomIntent(homeId, livingRoom, "客厅")).setup().get();
        TextView title = roomScreen.findViewById(R.id.tv_title);
        waitText(roomScreen.getWindow().getDecorView(), "智能灯");

        TestSupport.click(roomScreen, R.id.tv_right);
        RoomUpdateNameActivity rename = Robolectric.buildActivity(RoomUpdateNameActivity.class,
                TestSupport.nextStarted(roomScreen)).setup().get();
        // Three refusals, each with its own toast: an empty name, the unchanged name "客厅", and a
        // 21-character name (ten characters twice plus one more).
        TestSupport.type(rename, R.id.et_room_name, "");
        TestSupport.click(rename, R.id.tv_right);
        assertEquals("房间名不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(rename, R.id.et_room_name, "客厅");
        TestSupport.click(rename, R.id.tv_right);
        assertEquals("请修改后再提交！", ShadowToast.getTextOfLatestToast());
        TestSupport.type(rename, R.id.et_room_name, "一二三四五六七八九十一二三四五六七八九十一");
        TestSupport.click(rename, R.id.tv_right);
        assertEquals("房间名过长！", ShadowToast.getTextOfLatestToast());

        // The three-character name is accepted; the rename screen finishes, and the cloud's first
        // room, "客厅" as created first in setUp, is now called "大客厅".
        TestSupport.type(rename, R.id.et_room_name, "大客厅");
        TestSupport.click(rename, R.id.tv_right);
        TestSupport.waitFor(rename::isFinishing);
        assertEquals("大客厅", roomNames().get(0));
        // The still-open room screen must show the new name in its title, and the next rename
        // screen must start with it as its roomName extra.
        assertEquals("大客厅", title.getText().toString());

        TestSupport.click(roomScreen, R.id.tv_right);
        assertEquals("大客厅", TestSupport.nextStarted(roomScreen).getStringExtra("roomName"));
    }
}
