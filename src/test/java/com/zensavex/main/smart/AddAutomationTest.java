/*
 * Drives the automation editor through Robolectric as a user would. It opens the editor empty or
 * with a stored id, adds time and device conditions and device or scene tasks through the child
 * screens, saves, and reads back what the cloud holds through SmartSteps. Each child screen is
 * started by hand from the intent the previous screen fired, and screens started for a result get
 * that result handed back with receiveResult. The field auto holds the editor now open, and the
 * list and add helpers all read from it, so openEditor must run before them.
 */
package com.zensavex.main.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.main.smart.activity.AddAutomationActivity;
import com.zensavex.main.smart.activity.AddConditionActivity;
import com.zensavex.main.smart.activity.AddTaskActivity;
import com.zensavex.main.smart.activity.CurtainPanelActivity;
import com.zensavex.main.smart.activity.SelectSceneActivity;
import com.zensavex.main.smart.activity.SelectTimeActivity;
import com.zensavex.main.smart.activity.SelectWeekActivity;
import com.zensavex.main.smart.activity.SocketPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionCurtainPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSocketPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSwitchPanelActivity;
import com.zensavex.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAutomationTest {
    /**
     * Set by openEditor and replaced on each reopen; conditions, tasks, addCondition and addTask
     * act on whichever editor it holds at the time.
     */
    private AddAutomationActivity auto;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts with a new user, a current home and the
        // switch, curtain and socket under their nicknames.
        SmartSteps.signInWithDevices();
    }

    private void openEditor(String sceneId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAutomationActivity.class);
        // A null id opens an empty editor; a stored id makes it load that automation, which is why
        // the tests wait for rows after reopening.
        intent.putExtra("sceneId", sceneId);
        auto = SmartSteps.start(intent);
    }

    private RecyclerView conditions() {
        return auto.findViewById(R.id.rv_list_condition);
    }

    private RecyclerView tasks() {
        return auto.findViewById(R.id.rv_list_task);
    }

    private AddConditionActivity addCondition() {
        SmartSteps.click(auto.findViewById(R.id.img_add_condition));
        // The editor only fires an intent; start builds the add-condition screen from it and fails
        // if the click started nothing.
        return SmartSteps.start(shadowOf(auto).getNextStartedActivity());
    }

    private AddTaskActivity addTask() {
        SmartSteps.click(auto.findViewById(R.id.img_add_task));
        return SmartSteps.start(shadowOf(auto).getNextStartedActivity());
    }

    /** On the time screen: the wheels to hh:mm, then saved. */
    private static void setTime(SelectTimeActivity time, int hour, int minute) {
        ((NumberPicker) time.findViewById(R.id.hour)).setValue(hour);
        ((NumberPicker) time.findViewById(R.id.min)).setValue(minute);
        // Saving must finish the time screen at once; callers then check the new or edited row on
        // the editor's condition list.
        TestSupport.click(time, R.id.tv_right);
        assertTrue(time.isFinishing());
    }

    /** The week screen opened from the time screen; untick the named days and save. */
    private static void chooseDays(SelectTimeActivity time, String... untick) {
        TestSupport.click(time, R.id.lin_customize);
        // Taken as a for-result start so the week screen's answer can be handed back below.
        ShadowActivity.IntentForResult forWeek = shadowOf(time).getNextStartedActivityForResult();
        SelectWeekActivity week = SmartSteps.start(forWeek.intent);
        RecyclerView days = week.findViewById(R.id.rv_week);
        // Seven rows, one per day, all ticked at first (the label reads 每天), so each named day
        // clicked is unticked.
        assertEquals(7, SmartSteps.rowCount(days));
        for (String day : untick) {
            // rowWith matches contained text, so each name must appear in only one day row.
            SmartSteps.click(SmartSteps.rowWith(days, day));
        }
        TestSupport.click(week, R.id.tv_right);
        // The two activities were built separately, so the week screen's result code and intent
        // are delivered to the time screen by hand; this is what updates its day label.
        shadowOf(time).receiveResult(forWeek.intent, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
    }

    @Test
    public void automationWithTimeAndDeviceConditionsDeviceAndSceneTasksSavesReopensEditsAndDeletes() {
        // A plain scene in catalog 0, stored straight in the cloud so the scene picker later has
        // exactly one row to choose.
        String sceneId = SmartSteps.cloud("/living/scene/create", "homeId", SpUtils.getHomeId(), "catalogId", "0",
                "name", "回家", "icon", "", "enable", true, "actions", "[]").getAsString();
        openEditor(null);

        // a time: 08:30 on weekdays; the week screen opened again and left without saving keeps them
        AddConditionActivity add = addCondition();
        // With no time condition yet the time option is shown; once one exists it is hidden, as
        // the second add checks.
        assertEquals(View.VISIBLE, add.findViewById(R.id.view_time).getVisibility());
        SmartSteps.click(add.findViewById(R.id.view_time));
        SelectTimeActivity time = SmartSteps.start(shadowOf(add).getNextStartedActivity());
        assertEquals("每天", SmartSteps.text(time.findViewById(R.id.lin_customize), R.id.tv_customize));
        // Unticking Sunday and Saturday leaves Monday to Friday.
        chooseDays(time, "星期天", "星期六");
        TestSupport.click(time, R.id.lin_customize);
        // The week screen opened again and answered with RESULT_CANCELED and no intent must leave
        // the chosen days as they were.
        shadowOf(time).receiveResult(shadowOf(time).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The time screen's label follows each day with two spaces, while the condition row uses
        // one space; both keep a trailing blank.
        assertEquals("星期一  星期二  星期三  星期四  星期五  ", SmartSteps.text(time.findViewById(R.id.lin_customize), R.id.tv_customize));
        setTime(time, 8, 30);
        assertEquals("时间点", SmartSteps.text(SmartSteps.row(conditions(), 0), R.id.tv_title));
        assertEquals("08:30 星期一 星期二 星期三 星期四 星期五 ", SmartSteps.text(SmartSteps.row(conditions(), 0), R.id.tv_content));

        // a device state: the switch's first gang on (the time is offered no more)
        add = addCondition();
        assertEquals(View.GONE, add.findViewById(R.id.view_time).getVisibility());
        SmartSteps.click(add.findViewById(R.id.view_event));
        // flowType 1 is the device list for conditions and 2 the one for tasks; the asserted class
        // is the panel the switch opens for a condition.
        ConditionSwitchPanelActivity gangs = SmartSteps.pickDevice(shadowOf(add).getNextStartedActivity(), 1, "客厅开关",
                ConditionSwitchPanelActivity.class);
        RecyclerView gangRows = gangs.findViewById(R.id.rv_list);
        // The gang rows fill in after the panel starts; the two-gang switch gives two rows.
        TestSupport.waitFor(() -> SmartSteps.rowCount(gangRows) == 2);
        // The power switch enables the first gang before lin_open picks the on state, giving the
        // row text 开关1开启.
        SmartSteps.click(SmartSteps.row(gangRows, 0).findViewById(R.id.switchPower));
        SmartSteps.click(SmartSteps.row(gangRows, 0).findViewById(R.id.lin_open));
        TestSupport.click(gangs, R.id.tv_right);
        assertEquals("开关1开启", SmartSteps.text(SmartSteps.rowWith(conditions(), "客厅开关"), R.id.tv_content));

        // all conditions
        TestSupport.click(auto, R.id.tv_condition);
        // The popup entry with exactly this text sets the match mode, stored as all and checked
        // after saving.
        SmartSteps.clickText(SmartSteps.popup(auto, BottomListPopupView.class), "满足所有条件");
        assertEquals("满足所有条件", ((TextView) auto.findViewById(R.id.tv_condition)).getText().toString());

        // tasks: the socket's second outlet on, and the scene
        AddTaskActivity task = addTask();
        SmartSteps.click(task.findViewById(R.id.tv_device_action));
        SocketPanelActivity socket = SmartSteps.pickDevice(shadowOf(task).getNextStartedActivity(), 2, "厨房插座",
                SocketPanelActivity.class);
        RecyclerView outlets = socket.findViewById(R.id.rvList);
        TestSupport.waitFor(() -> SmartSteps.rowCount(outlets) == 2);
        // Only the second outlet is switched; the first stays off, which gives 插座1关闭插座2开启 (outlet
        // 1 off, outlet 2 on).
        SmartSteps.click(SmartSteps.row(outlets, 1).findViewById(R.id.switchScoket));
        TestSupport.click(socket, R.id.tv_right);
        task = addTask();
        // Unlike the time option for conditions, the scene option is still offered after a device
        // task.
        assertEquals(View.VISIBLE, task.findViewById(R.id.tv_scene).getVisibility());
        SmartSteps.click(task.findViewById(R.id.tv_scene));
        SelectSceneActivity pick = SmartSteps.start(shadowOf(task).getNextStartedActivity());
        RecyclerView sceneRows = pick.findViewById(R.id.rv_list);
        // One row: the plain scene created at the start of the test.
        TestSupport.waitFor(() -> SmartSteps.rowCount(sceneRows) == 1);
        SmartSteps.click(SmartSteps.rowWith(sceneRows, "回家"));
        TestSupport.click(pick, R.id.tv_right);
        assertEquals(2, SmartSteps.rowCount(tasks()));
        assertEquals("插座1关闭插座2开启", SmartSteps.text(SmartSteps.rowWith(tasks(), "厨房插座"), R.id.tv_content));
        // rowWith throws AssertionError when no row holds the text, so this call alone checks that
        // the scene task is listed.
        SmartSteps.rowWith(tasks(), "回家");

        TestSupport.type(auto, R.id.et_scene_name, "上班");
        TestSupport.click(auto, R.id.tv_right);
        TestSupport.waitFor(auto::isFinishing);
        // Catalog 1 holds automations; the new one is its first and only entry.
        JsonObject saved = SmartSteps.scenes("1").get(0).getAsJsonObject();
        String id = saved.get("id").getAsString();
        JsonObject info = SmartSteps.sceneInfo(id);
        assertEquals("all", info.get("mode").getAsString());
        assertEquals(2, info.getAsJsonArray("caConditionsJson").size());
        // Two task rows are stored as three actions, so one row is saved as more than one action.
        assertEquals(3, info.getAsJsonArray("actionsJson").size());
        // The time condition is stored as a cron line, minute, hour, then weekdays: 08:30 Monday
        // to Friday gives 30 08 * * 1,2,3,4,5.
        assertTrue(info.getAsJsonArray("caConditionsJson").toString().contains("30 08 * * 1,2,3,4,5"));

        // reopened: conditions and tasks as saved; the time moved to 08:45, the gang condition to off
        openEditor(id);
        // The stored automation fills the lists after the editor starts, so the test waits for the
        // tasks before reading either list.
        TestSupport.waitFor(() -> SmartSteps.rowCount(tasks()) == 2);
        assertEquals(2, SmartSteps.rowCount(conditions()));
        assertEquals("08:30 星期一 星期二 星期三 星期四 星期五 ", SmartSteps.text(SmartSteps.rowWith(conditions(), "时间点"), R.id.tv_content));
        assertEquals("开关1开启", SmartSteps.text(SmartSteps.rowWith(conditions(), "客厅开关"), R.id.tv_content));
        assertEquals("插座1关闭插座2开启", SmartSteps.text(SmartSteps.rowWith(tasks(), "厨房插座"), R.id.tv_content));
        SmartSteps.rowWith(tasks(), "回家");
        SmartSteps.click(SmartSteps.rowWith(conditions(), "时间点"));
        time = SmartSteps.start(shadowOf(auto).getNextStartedActivity());
        // The time screen opens on the stored time, seen here as minute 30.
        assertEquals(30, ((NumberPicker) time.findViewById(R.id.min)).getValue());
        setTime(time, 8, 45);
        SmartSteps.click(SmartSteps.rowWith(conditions(), "客厅开关"));
        gangs = SmartSteps.start(shadowOf(auto).getNextStartedActivity());
        RecyclerView restored = gangs.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> SmartSteps.rowCount(restored) == 2);
        // The gang's stored on state shows as the img_open mark on the first row.
        assertEquals(View.VISIBLE, SmartSteps.row(restored, 0).findViewById(R.id.img_open).getVisibility());
        SmartSteps.click(SmartSteps.row(restored, 0).findViewById(R.id.lin_close));
        TestSupport.click(gangs, R.id.tv_right);
        // Still two rows, because editing a condition replaces its row instead of adding one.
        assertEquals(2, SmartSteps.rowCount(conditions()));
        assertEquals("开关1关闭", SmartSteps.text(SmartSteps.rowWith(conditions(), "客厅开关"), R.id.tv_content));
        TestSupport.click(auto, R.id.tv_right);
        TestSupport.waitFor(auto::isFinishing);
        JsonArray stored = SmartSteps.sceneInfo(id).getAsJsonArray("caConditionsJson");
        assertTrue(stored.toString().contains("45 08 * * 1,2,3,4,5"));
        // Each stored condition is a JSON string inside the array, so its quotes appear escaped in
        // toString; compareValue 0 is the gang set to off.
        assertTrue(stored.toString().contains("\\\"compareValue\\\":\\\"0\\\""));

        // deleted after the confirmation
        openEditor(id);
        TestSupport.waitFor(() -> SmartSteps.rowCount(tasks()) == 2);
        // last takes the editor's own delete button over row views that reuse the tv_del id.
        SmartSteps.click(SmartSteps.last(auto, R.id.tv_del));
        SmartSteps.clickText(SmartSteps.popup(auto, ConfirmPopupView.class), "确定");
        TestSupport.waitFor(auto::isFinishing);
        // After the confirmation the editor finishes with REFRESH_RESULT_CODE, and catalog 1 is
        // left empty.
        assertEquals(AddAutomationActivity.REFRESH_RESULT_CODE, shadowOf(auto).getResultCode());
        assertEquals(0, SmartSteps.scenes("1").size());
    }

    @Test
    public void storedTwoSceneTasksAndATimeBesideACurtainKeepTheirRowsAndAreSavedOnceAfterTheTimeIsEdited() {
        // Two plain scenes that become the automation's scene tasks.
        String home = SmartSteps.cloud("/living/scene/create", "homeId", SpUtils.getHomeId(), "catalogId", "0",
                "name", "回家", "icon", "", "enable", true, "actions", "[]").getAsString();
        String away = SmartSteps.cloud("/living/scene/create", "homeId", SpUtils.getHomeId(), "catalogId", "0",
                "name", "离家", "icon", "", "enable", true, "actions", "[]").getAsString();
        // An automation stored directly with mode any, two scene-trigger actions, an every-day
        // 08:30 timer and a curtain condition on CurtainOperation equal to 1, so the editor must
        // build its rows from raw cloud data.
        String id = SmartSteps.cloud("/living/scene/create", "homeId", SpUtils.getHomeId(), "catalogId", "1",
                "name", "联动", "icon", "", "enable", true, "sceneType", "CA", "mode", "any",
                "actions", "[{\"uri\":\"action/scene/trigger\",\"params\":{\"sceneId\":\"" + home + "\"}},"
                        + "{\"uri\":\"action/scene/trigger\",\"params\":{\"sceneId\":\"" + away + "\"}}]",
                "caConditions", "[{\"uri\":\"condition/timer\",\"params\":{\"cron\":\"30 08 * * *\",\"cronType\":\"linux\"}},"
                        + "{\"uri\":\"condition/device/property\",\"params\":{\"productKey\":\"a1gQHVmDYRO\","
                        + "\"deviceName\":\"curtain_0001\",\"propertyName\":\"CurtainOperation\",\"compareType\":\"==\","
                        + "\"compareValue\":\"1\"}}]").getAsString();
        openEditor(id);
        TestSupport.waitFor(() -> SmartSteps.rowCount(tasks()) == 2);
        assertEquals(2, SmartSteps.rowCount(conditions()));

        SmartSteps.click(SmartSteps.rowWith(conditions(), "时间点"));
        setTime(SmartSteps.start(shadowOf(auto).getNextStartedActivity()), 9, 0);
        // The curtain condition row is still there after the time edit.
        SmartSteps.rowWith(conditions(), "卧室窗帘");
        TestSupport.click(auto, R.id.tv_right);
        TestSupport.waitFor(auto::isFinishing);
        JsonObject info = SmartSteps.sceneInfo(id);
        // Still two actions after saving, so the reloaded scene tasks are not added a second time.
        assertEquals(2, info.getAsJsonArray("actionsJson").size());
        // 09:00 gives 00 09; only the start of the cron is checked, not its day part.
        assertTrue(info.getAsJsonArray("caConditionsJson").toString().contains("00 09 * * "));
    }

    @Test
    public void curtainStateConditionAndCurtainTaskComeBackOnReopening() {
        openEditor(null);
        AddConditionActivity add = addCondition();
        SmartSteps.click(add.findViewById(R.id.view_event));
        ConditionCurtainPanelActivity state = SmartSteps.pickDevice(shadowOf(add).getNextStartedActivity(), 1, "卧室窗帘",
                ConditionCurtainPanelActivity.class);
        RecyclerView modes = state.findViewById(R.id.rv_mode);
        TestSupport.waitFor(() -> SmartSteps.rowCount(modes) == 2);
        // The close mode is picked first and then the bar is set to 100; the row reads 窗帘打开
        // (curtain open), so the bar's value decides the condition.
        SmartSteps.click(SmartSteps.rowWith(modes, "关窗帘"));
        ((SeekBar) state.findViewById(R.id.seekBar)).setProgress(100);
        TestSupport.click(state, R.id.tv_right);
        assertEquals("窗帘打开", SmartSteps.text(SmartSteps.rowWith(conditions(), "卧室窗帘"), R.id.tv_content));

        AddTaskActivity task = addTask();
        SmartSteps.click(task.findViewById(R.id.tv_device_action));
        CurtainPanelActivity curtain = SmartSteps.pickDevice(shadowOf(task).getNextStartedActivity(), 2, "卧室窗帘",
                CurtainPanelActivity.class);
        RecyclerView actionModes = curtain.findViewById(R.id.rv_mode);
        TestSupport.waitFor(() -> SmartSteps.rowCount(actionModes) == 2);
        SmartSteps.click(SmartSteps.rowWith(actionModes, "关窗帘"));
        TestSupport.click(curtain, R.id.tv_right);
        // With the bar untouched, the task keeps the picked mode's text.
        assertEquals("关窗帘", SmartSteps.text(SmartSteps.rowWith(tasks(), "卧室窗帘"), R.id.tv_content));
        TestSupport.type(auto, R.id.et_scene_name, "窗帘联动");
        TestSupport.click(auto, R.id.tv_right);
        TestSupport.waitFor(auto::isFinishing);

        openEditor(SmartSteps.scenes("1").get(0).getAsJsonObject().get("id").getAsString());
        TestSupport.waitFor(() -> SmartSteps.rowCount(tasks()) == 1);
        // Reloaded from the cloud, the same task reads 关闭 rather than the 关窗帘 shown before saving.
        assertEquals("关闭", SmartSteps.text(SmartSteps.rowWith(tasks(), "卧室窗帘"), R.id.tv_content));
        SmartSteps.click(SmartSteps.rowWith(conditions(), "卧室窗帘"));
        state = SmartSteps.start(shadowOf(auto).getNextStartedActivity());
        RecyclerView restored = state.findViewById(R.id.rv_mode);
        TestSupport.waitFor(() -> SmartSteps.rowCount(restored) == 2);
        // On reopening the open mode is marked and close is not, matching the bar at 100 rather
        // than the first pick.
        assertEquals(View.VISIBLE, SmartSteps.rowWith(restored, "开窗帘").findViewById(R.id.img_select).getVisibility());
        assertEquals(View.GONE, SmartSteps.rowWith(restored, "关窗帘").findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void refusedWithoutNameTasksDeviceStateOrDayAndAnEmptyScenePickKeepsScenesOffered() {
        openEditor(null);
        // The name is checked first; once it is typed, a save with no task gets the second toast
        // and the editor stays open.
        TestSupport.click(auto, R.id.tv_right);
        assertEquals("请输入场景名", ShadowToast.getTextOfLatestToast());
        TestSupport.type(auto, R.id.et_scene_name, "上班");
        TestSupport.click(auto, R.id.tv_right);
        assertEquals("请添加执行任务", ShadowToast.getTextOfLatestToast());
        assertFalse(auto.isFinishing());

        AddConditionActivity add = addCondition();
        SmartSteps.click(add.findViewById(R.id.view_event));
        ConditionSocketPanelActivity outlets = SmartSteps.pickDevice(shadowOf(add).getNextStartedActivity(), 1, "厨房插座",
                ConditionSocketPanelActivity.class);
        TestSupport.waitFor(() -> SmartSteps.rowCount(outlets.findViewById(R.id.rv_list)) == 2);
        // Saving the socket panel with no outlet state chosen gets a toast, and the panel stays
        // open.
        TestSupport.click(outlets, R.id.tv_right);
        assertEquals("请先选择设备属性", ShadowToast.getTextOfLatestToast());
        assertFalse(outlets.isFinishing());

        // The same add-condition screen is still used after the refused panel.
        SmartSteps.click(add.findViewById(R.id.view_time));
        SelectTimeActivity time = SmartSteps.start(shadowOf(add).getNextStartedActivity());
        TestSupport.click(time, R.id.lin_customize);
        SelectWeekActivity week = SmartSteps.start(shadowOf(time).getNextStartedActivityForResult().intent);
        RecyclerView days = week.findViewById(R.id.rv_week);
        // All seven days start ticked, so clicking every row unticks them all.
        for (int i = 0; i < 7; i++) {
            SmartSteps.click(SmartSteps.row(days, i));
        }
        TestSupport.click(week, R.id.tv_right);
        // An empty day set is refused, and no condition reaches the editor.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertFalse(week.isFinishing());
        assertEquals(0, SmartSteps.rowCount(conditions()));

        // the scene picker saved with no scene chosen: a scene can still be added
        AddTaskActivity task = addTask();
        SmartSteps.click(task.findViewById(R.id.tv_scene));
        // The scene picker is saved with nothing chosen; a later add-task screen must still offer
        // scenes.
        TestSupport.click(SmartSteps.start(shadowOf(task).getNextStartedActivity()), R.id.tv_right);
        assertEquals(View.VISIBLE, addTask().findViewById(R.id.tv_scene).getVisibility());
    }
}
