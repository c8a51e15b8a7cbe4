/*
 * Drives the plain scene editor through Robolectric. It adds device actions on the switch, curtain
 * and socket panels, saves, reopens the stored scene to check that each panel comes back as saved,
 * then edits and deletes it, and checks that a missing name or action is refused. Stored scenes
 * are read back from the cloud under catalog 0 through SmartSteps. Each test opens its own editor,
 * with a null id for a new scene or a stored id to edit.
 */
package com.zensavex.main.smart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.main.smart.activity.AddSceneActivity;
import com.zensavex.main.smart.activity.CurtainPanelActivity;
import com.zensavex.main.smart.activity.DelayTimeActivity;
import com.zensavex.main.smart.activity.SocketPanelActivity;
import com.zensavex.main.smart.activity.SwitchPanelActivity;
import com.zensavex.view.SelectSceneIconPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddSceneTest {

    @Before
    public void setUp() {
        // Every test starts signed in with a fresh home and the three nicknamed devices.
        SmartSteps.signInWithDevices();
    }

    private static AddSceneActivity openEditor(String sceneId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSceneActivity.class);
        // A null id opens an empty editor with the delete button hidden; a stored id shows it.
        intent.putExtra("sceneId", sceneId);
        return SmartSteps.start(intent);
    }

    private static RecyclerView rows(Activity activity, int id) {
        // findViewById's generic return hands back a RecyclerView without a cast; callers pass a
        // list id.
        return activity.findViewById(id);
    }

    /** add -> device list (flowType 2, the rows already there left out) -> the panel of the named device. */
    private static <T extends Activity> T pickDevice(AddSceneActivity scene, String nickName, Class<T> panel) {
        SmartSteps.click(scene.findViewById(R.id.img_add));
        return SmartSteps.pickDevice(shadowOf(scene).getNextStartedActivity(), 2, nickName, panel);
    }

    private static void waitForRows(Activity panel, int id, int count) {
        // Panels fill their lists after starting, so callers wait for the expected row count
        // before clicking.
        TestSupport.waitFor(() -> SmartSteps.rowCount(rows(panel, id)) == count);
    }

    @Test
    public void newSceneWithIconAndSwitchActionWithDelaySavesListsReopensEditsAndDeletes() {
        AddSceneActivity scene = openEditor(null);
        assertEquals(View.GONE, scene.findViewById(R.id.tv_del).getVisibility());

        // icon: the third one of the popup
        SmartSteps.click(scene.findViewById(R.id.fl_change_icon));
        SelectSceneIconPop icons = SmartSteps.popup(scene, SelectSceneIconPop.class);
        // Index 2 is the third icon, later stored as SCENE_DEFAULT_ICON_PRE plus 3.png.
        SmartSteps.click(SmartSteps.row(icons.findViewById(R.id.rv_list), 2));
        SmartSteps.click(icons.findViewById(R.id.tv_finish));
        // tv_finish closes the popup, so none of that type is left on the decor view.
        assertEquals(null, SmartSteps.popup(scene, SelectSceneIconPop.class));

        // the switch: first gang on, 5 s later; second gang off
        SwitchPanelActivity panel = pickDevice(scene, "客厅开关", SwitchPanelActivity.class);
        waitForRows(panel, R.id.rvList, 2);
        View gang1 = SmartSteps.row(rows(panel, R.id.rvList), 0);
        assertEquals("开关1", SmartSteps.text(gang1, R.id.tv_name));
        SmartSteps.click(gang1.findViewById(R.id.switchPower));
        SmartSteps.click(SmartSteps.row(rows(panel, R.id.rvList), 0).findViewById(R.id.tv_time));
        // The delay screen is started for a result; tapping a duration finishes it at once, and
        // the result is handed back to the panel by hand.
        ShadowActivity.IntentForResult forDelay = shadowOf(panel).getNextStartedActivityForResult();
        DelayTimeActivity delay = SmartSteps.start(forDelay.intent);
        // Five duration choices.
        waitForRows(delay, R.id.rv_list, 5);
        SmartSteps.click(SmartSteps.rowWith(rows(delay, R.id.rv_list), "5秒钟"));
        assertTrue(delay.isFinishing());
        shadowOf(panel).receiveResult(forDelay.intent, shadowOf(delay).getResultCode(), shadowOf(delay).getResultIntent());
        assertEquals("5秒钟", SmartSteps.text(SmartSteps.row(rows(panel, R.id.rvList), 0), R.id.tv_time));
        TestSupport.click(panel, R.id.tv_right);

        RecyclerView actions = rows(scene, R.id.rv_list);
        assertEquals(1, SmartSteps.rowCount(actions));
        // Both gangs make one action row: gang 1 on after a 5 s delay, and gang 2 shown off
        // although it was never touched.
        assertEquals("开关1   延时5秒开启开关2关闭", SmartSteps.text(SmartSteps.row(actions, 0), R.id.tv_content));

        TestSupport.type(scene, R.id.et_scene_name, "回家");
        TestSupport.click(scene, R.id.tv_right);
        TestSupport.waitFor(scene::isFinishing);
        JsonArray saved = SmartSteps.scenes("0");
        assertEquals(1, saved.size());
        String id = saved.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(Api.SCENE_DEFAULT_ICON_PRE + "3.png", saved.get(0).getAsJsonObject().get("icon").getAsString());

        // reopened: the saved action, then the second gang switched on as well
        scene = openEditor(id);
        assertEquals(View.VISIBLE, scene.findViewById(R.id.tv_del).getVisibility());
        // A separate local, because the lambda below needs an effectively final variable and scene
        // is reassigned.
        RecyclerView reopened = rows(scene, R.id.rv_list);
        TestSupport.waitFor(() -> SmartSteps.rowCount(reopened) == 1);
        assertEquals("回家", ((android.widget.EditText) scene.findViewById(R.id.et_scene_name)).getText().toString());
        assertEquals("开关1   延时5秒开启开关2关闭", SmartSteps.text(SmartSteps.row(reopened, 0), R.id.tv_content));
        SmartSteps.click(SmartSteps.row(reopened, 0));
        panel = SmartSteps.start(shadowOf(scene).getNextStartedActivity());
        waitForRows(panel, R.id.rvList, 2);
        SwitchPanelActivity shown = panel;
        // The panel restores the stored switch state and the delay label.
        assertTrue(((Switch) SmartSteps.row(rows(shown, R.id.rvList), 0).findViewById(R.id.switchPower)).isChecked());
        assertEquals("5秒钟", SmartSteps.text(SmartSteps.row(rows(shown, R.id.rvList), 0), R.id.tv_time));
        SmartSteps.click(SmartSteps.row(rows(panel, R.id.rvList), 1).findViewById(R.id.switchPower));
        TestSupport.click(panel, R.id.tv_right);
        // Still one row, since the edited device replaces its own row.
        assertEquals(1, SmartSteps.rowCount(reopened));
        TestSupport.click(scene, R.id.tv_right);
        TestSupport.waitFor(scene::isFinishing);
        JsonArray stored = SmartSteps.sceneInfo(id).getAsJsonArray("actionsJson");
        // One stored action per gang; each entry is a JSON string parsed here, and with both gangs
        // on each propertyValue is 1.
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, JsonParser.parseString(stored.get(i).getAsString()).getAsJsonObject()
                    .getAsJsonObject("params").get("propertyValue").getAsInt());
        }

        // deleted after the confirmation
        scene = openEditor(id);
        // Effectively final copy for the lambda, as with reopened above.
        RecyclerView last = rows(scene, R.id.rv_list);
        TestSupport.waitFor(() -> SmartSteps.rowCount(last) == 1);
        SmartSteps.click(SmartSteps.last(scene, R.id.tv_del));
        SmartSteps.clickText(SmartSteps.popup(scene, ConfirmPopupView.class), "确定");
        AddSceneActivity deleting = scene;
        TestSupport.waitFor(deleting::isFinishing);
        // Deletion finishes the editor with REFRESH_RESULT_CODE and leaves catalog 0 empty.
        assertEquals(AddSceneActivity.REFRESH_RESULT_CODE, shadowOf(scene).getResultCode());
        assertEquals(0, SmartSteps.scenes("0").size());
    }

    @Test
    public void curtainAndSocketActionsAreSetOnTheirPanelsAndComeBackOnReopening() {
        AddSceneActivity scene = openEditor(null);

        // curtain: the close mode chosen, then the bar drawn to fully open
        CurtainPanelActivity curtain = pickDevice(scene, "卧室窗帘", CurtainPanelActivity.class);
        waitForRows(curtain, R.id.rv_mode, 2);
        SmartSteps.click(SmartSteps.rowWith(rows(curtain, R.id.rv_mode), "关窗帘"));
        SeekBar bar = curtain.findViewById(R.id.seek_bar);
        // A new curtain action starts with the bar at 0.
        assertEquals(0, bar.getProgress());
        bar.setProgress(100);
        TestSupport.click(curtain, R.id.tv_right);

        // socket: the second outlet on
        SocketPanelActivity socket = pickDevice(scene, "厨房插座", SocketPanelActivity.class);
        waitForRows(socket, R.id.rvList, 2);
        SmartSteps.click(SmartSteps.row(rows(socket, R.id.rvList), 1).findViewById(R.id.switchScoket));
        TestSupport.click(socket, R.id.tv_right);

        RecyclerView actions = rows(scene, R.id.rv_list);
        // Close mode followed by the bar at 100 is shown as 开窗帘 (open curtain), so the bar's value
        // wins over the mode picked.
        assertEquals("开窗帘", SmartSteps.text(SmartSteps.rowWith(actions, "卧室窗帘"), R.id.tv_content));
        assertEquals("插座1关闭插座2开启", SmartSteps.text(SmartSteps.rowWith(actions, "厨房插座"), R.id.tv_content));
        TestSupport.type(scene, R.id.et_scene_name, "起床");
        TestSupport.click(scene, R.id.tv_right);
        TestSupport.waitFor(scene::isFinishing);

        String id = SmartSteps.scenes("0").get(0).getAsJsonObject().get("id").getAsString();
        scene = openEditor(id);
        RecyclerView reopened = rows(scene, R.id.rv_list);
        TestSupport.waitFor(() -> SmartSteps.rowCount(reopened) == 2);
        assertEquals("开窗帘", SmartSteps.text(SmartSteps.rowWith(reopened, "卧室窗帘"), R.id.tv_content));
        assertEquals("插座1关闭插座2开启", SmartSteps.text(SmartSteps.rowWith(reopened, "厨房插座"), R.id.tv_content));
        SmartSteps.click(SmartSteps.rowWith(reopened, "卧室窗帘"));
        curtain = SmartSteps.start(shadowOf(scene).getNextStartedActivity());
        CurtainPanelActivity shown = curtain;
        waitForRows(shown, R.id.rv_mode, 2);
        // Reopening restores the bar at 100 and marks the open mode.
        assertEquals(100, ((SeekBar) curtain.findViewById(R.id.seek_bar)).getProgress());
        assertEquals(View.VISIBLE, SmartSteps.rowWith(rows(curtain, R.id.rv_mode), "开窗帘").findViewById(R.id.img_select).getVisibility());
    }

    @Test
    public void aSceneWithoutNameOrWithoutActionsIsRefused() {
        AddSceneActivity scene = openEditor(null);
        TestSupport.click(scene, R.id.tv_right);
        assertEquals("请输入场景名", ShadowToast.getTextOfLatestToast());
        TestSupport.type(scene, R.id.et_scene_name, "回家");
        TestSupport.click(scene, R.id.tv_right);
        assertEquals("请添加执行任务", ShadowToast.getTextOfLatestToast());
        // Neither refused save reaches the cloud, and the editor stays open.
        assertEquals(0, SmartSteps.scenes("0").size());
        assertTrue(!scene.isFinishing());
    }
}
