/*
 * Robolectric tests that drive the scene screens and check both what they show and what the
 * backend stores. Each test signs in its own account with signIn, seeds scenes and devices through
 * SceneEndpoints and RegionEndpoints, then starts an activity and works it through click and row.
 * List contents load asynchronously, so the tests wait on them with waitFor before reading them.
 * Screens opened for result, such as the icon list and the switch panel, are built from the
 * captured intent, and their result is handed back by hand with receiveResult because Robolectric
 * does not return it by itself.
 */
package com.zensavex.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.R;
import com.zensavex.mvp.fragment.index.acitiviy.AddSceneActivity;
import com.zensavex.mvp.fragment.index.acitiviy.MySceneListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SceneDetailActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SceneEditListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SceneIconListActivity;
import com.zensavex.mvp.fragment.index.acitiviy.SwitchControlPanelActivity;
import com.zensavex.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.rest.RegionEndpoints;
import standin.rest.RestBackend;
import standin.rest.SceneEndpoints;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.RestSteps.row;
import static com.zensavex.mvp.RestSteps.signIn;
import static com.zensavex.mvp.RestSteps.texts;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's scene jobs against the REST stand-in: my scenes, edit list, add, detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    @Test
    public void myScenesShowsShownAndHiddenScenesAndOpensOne() {
        // The last argument of addScene decides which list a scene lands in: the test expects the
        // scene with 1 in the shown list and the scene with 0 in the hidden one.
        RestBackend.Account me = signIn("13900000101");
        SceneEndpoints.addScene(me, "回家", 2, 1);
        int away = SceneEndpoints.addScene(me, "离家", 3, 0);
        MySceneListActivity list = Robolectric.setupActivity(MySceneListActivity.class);
        RecyclerView shown = list.findViewById(R.id.rv_show_list);
        RecyclerView hidden = list.findViewById(R.id.rv_hide_list);

        // Both lists fill in asynchronously, so both counts are awaited before anything is read.
        waitFor(() -> texts(shown, R.id.tv_name).size() == 1 && texts(hidden, R.id.tv_name).size() == 1);
        assertEquals("[回家]", texts(shown, R.id.tv_name).toString());
        // The hidden-list header must be visible once the hidden list has a row.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_hide_head).getVisibility());
        click(row(hidden, R.id.tv_name, "离家"));
        // getNextStartedActivity takes the intent the tap fired, so the id checked next is the one
        // sent for the tapped hidden row.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(away, detail.getIntExtra("sceneId", 0));
    }

    @Test
    public void editListDeletesScenesForAdminsOnly() {
        RestBackend.Account me = signIn("13900000102");
        SceneEndpoints.addScene(me, "观影", 4, 1);
        SceneEditListActivity edit = Robolectric.setupActivity(SceneEditListActivity.class);
        RecyclerView shown = edit.findViewById(R.id.rv_show_list);
        waitFor(() -> texts(shown, R.id.tv_name).size() == 1);

        // The first tap runs with whatever role the sign-in left, and the test expects the
        // no-permission toast and no dialog.
        click(row(shown, R.id.tv_name, "观影").findViewById(R.id.img_del));
        assertEquals("普通成员暂无删除场景权限", ShadowToast.getTextOfLatestToast());
        // With role 1 the same tap opens a confirm dialog instead of the toast.
        Config.getInstance().setInt("userRole", 1);
        click(row(shown, R.id.tv_name, "观影").findViewById(R.id.img_del));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        waitFor(() -> texts(shown, R.id.tv_name).isEmpty());
        // An empty backend list proves the delete reached the server and was not only removed from
        // the screen.
        assertTrue(SceneEndpoints.scenes(me).isEmpty());
    }

    @Test
    public void addSceneWithIconAndADeviceActionItsPanelSets() {
        RestBackend.Account me = signIn("13900000103");
        int lamp = RegionEndpoints.addDevice(me, RegionEndpoints.addRegion(me, "客厅", "2"), "客厅灯", "1102");
        RegionEndpoints.addDevice(me, 0, "窗帘", "1304");
        AddSceneActivity add = Robolectric.setupActivity(AddSceneActivity.class);

        // Saving with an empty name must show the toast and leave the activity open, so the rest
        // of the flow still runs on it.
        click(add.findViewById(R.id.lin_save));
        assertEquals("场景名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_scenename)).setText("起床");
        click(add.findViewById(R.id.lin_icon));
        // Icon index 3 is what the final check expects as sceneIcon, in "起床 3 0".
        pickIcon(add, 3);
        click(add.findViewById(R.id.lin_add));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView picker = sheet.findViewById(R.id.rv_list);
        // The device sheet lists both added devices, so it waits for two rows before ticking them.
        waitFor(() -> texts(picker, R.id.tv_device).size() == 2);
        ((CheckBox) row(picker, R.id.tv_device, "客厅灯").findViewById(R.id.checkbox_device)).setChecked(true);
        ((CheckBox) row(picker, R.id.tv_device, "窗帘").findViewById(R.id.checkbox_device)).setChecked(true);
        click(sheet.findViewById(R.id.lin_submit));
        RecyclerView devices = add.findViewById(R.id.rv_list);
        // Submitting the sheet adds one row per ticked device, so two rows are expected; deleting
        // one then leaves one.
        waitFor(() -> texts(devices, R.id.tv_devicename).size() == 2);
        click(row(devices, R.id.tv_devicename, "窗帘").findViewById(R.id.img_del));
        waitFor(() -> texts(devices, R.id.tv_devicename).size() == 1);

        click(row(devices, R.id.tv_devicename, "客厅灯").findViewById(R.id.lin_action));
        Intent toPanel = shadowOf(add).getNextStartedActivityForResult().intent;
        // The panel is built from the captured intent so that it receives the extras the add
        // screen sent.
        SwitchControlPanelActivity panel = Robolectric.buildActivity(SwitchControlPanelActivity.class, toPanel).setup().get();
        click(panel.findViewById(R.id.checkbox_two));
        panel.onBackPressed();
        // The back press sets the panel's result, and receiveResult passes it to the add screen,
        // which stores the chosen action for the lamp.
        shadowOf(add).receiveResult(toPanel, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        click(add.findViewById(R.id.lin_save));

        // Saving is asynchronous, so the test waits until the add screen finishes before reading
        // the backend.
        waitFor(add::isFinishing);
        // The account was created for this test, so the saved scene is the only one and sits at
        // index 0.
        SceneEndpoints.Scene scene = SceneEndpoints.scenes(me).get(0);
        assertEquals("起床 3 0", scene.sceneName + " " + scene.sceneIcon + " " + scene.displayIndex);
        assertEquals(1, scene.acts.size());
        assertEquals(lamp, scene.acts.get(0).deviceId);
        // deviceParams is the failure message, so a mismatch prints the stored string. Ticking
        // checkbox_two is expected to store endpoint 2 with state 1.
        assertTrue(scene.acts.get(0).deviceParams, scene.acts.get(0).deviceParams.contains("{\"endPointId\":2,\"state\":1}"));
    }

    @Test
    public void sceneDetailRenamesSetsIconShowsOnHomeAndAddsAndDeletesActions() {
        RestBackend.Account me = signIn("13900000104");
        int lamp = RegionEndpoints.addDevice(me, 0, "台灯", "1102");
        int curtain = RegionEndpoints.addDevice(me, 0, "纱帘", "1304");
        int sceneId = SceneEndpoints.addScene(me, "阅读", 1, 0, lamp);
        // This object is kept and its fields are polled below, so those waits pass only when the
        // backend updates this same scene in place.
        SceneEndpoints.Scene scene = SceneEndpoints.scenes(me).get(0);
        Intent intent = new Intent().putExtra("sceneName", "阅读").putExtra("sceneId", sceneId);
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                intent.setClassName("com.zensavex", SceneDetailActivity.class.getName())).setup().get();
        EditText name = detail.findViewById(R.id.et_scenename);
        RecyclerView devices = detail.findViewById(R.id.rv_list);
        // The name and the device rows load separately, so both are awaited before the name is
        // edited.
        waitFor(() -> "阅读".equals(name.getText().toString()) && texts(devices, R.id.tv_devicename).size() == 1);

        name.setText("夜读");
        // The rename is sent from the editor action, not from a save button.
        name.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "夜读".equals(scene.sceneName));
        click(detail.findViewById(R.id.lin_icon));
        pickIcon(detail, 5);
        // Icon 5 picked through pickIcon must reach the backend without any save step.
        waitFor(() -> scene.sceneIcon == 5);
        click(detail.findViewById(R.id.cb_showindex));
        // Ticking the show-on-home box changes displayIndex from 0 to 1.
        waitFor(() -> scene.displayIndex == 1);

        click(detail.findViewById(R.id.lin_add));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView picker = sheet.findViewById(R.id.rv_list);
        // The sheet lists both of the account's devices, including the one already in the scene.
        waitFor(() -> texts(picker, R.id.tv_device).size() == 2);
        ((CheckBox) row(picker, R.id.tv_device, "纱帘").findViewById(R.id.checkbox_device)).setChecked(true);
        click(sheet.findViewById(R.id.lin_submit));
        waitFor(() -> texts(devices, R.id.tv_devicename).size() == 2);
        // The new action is appended after the existing lamp action, at index 1.
        assertEquals(curtain, scene.acts.get(1).deviceId);

        click(row(devices, R.id.tv_devicename, "台灯").findViewById(R.id.img_del));
        waitFor(() -> texts(devices, R.id.tv_devicename).size() == 1);
        assertEquals(1, scene.acts.size());
        // After the lamp is deleted, the curtain action moves to index 0.
        assertEquals(curtain, scene.acts.get(0).deviceId);
    }

    @Test
    public void sceneDetailKeepsItsDevicesWhenAPickAddsNoAction() {
        RestBackend.Account me = signIn("13900000105");
        int lamp = RegionEndpoints.addDevice(me, 0, "台灯", "1102");
        RegionEndpoints.addDevice(me, 0, "调光灯", "1105");
        int sceneId = SceneEndpoints.addScene(me, "阅读", 1, 0, lamp);
        Intent intent = new Intent().putExtra("sceneName", "阅读").putExtra("sceneId", sceneId);
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class,
                intent.setClassName("com.zensavex", SceneDetailActivity.class.getName())).setup().get();
        RecyclerView devices = detail.findViewById(R.id.rv_list);
        waitFor(() -> texts(devices, R.id.tv_devicename).size() == 1);

        click(detail.findViewById(R.id.lin_add));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView picker = sheet.findViewById(R.id.rv_list);
        waitFor(() -> texts(picker, R.id.tv_device).size() == 2);
        ((CheckBox) row(picker, R.id.tv_device, "调光灯").findViewById(R.id.checkbox_device)).setChecked(true);
        click(sheet.findViewById(R.id.lin_submit));

        // Only the dimmer is ticked, and the test expects the list to stay exactly the lamp, with
        // no extra row.
        waitFor(() -> texts(devices, R.id.tv_devicename).equals(Collections.singletonList("台灯")));
        // The backend must also still hold one action, not just the screen.
        assertEquals(1, SceneEndpoints.scenes(me).get(0).acts.size());
    }

    /** The icon list opened for result: taps the icon at the 1-based index and hands its result back. */
    private static void pickIcon(Activity from, int index) {
        // The intent is taken from the launching activity's queue and used both to build the icon
        // list and to route the result back.
        Intent toIcons = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(SceneIconListActivity.class.getName(), toIcons.getComponent().getClassName());
        SceneIconListActivity icons = Robolectric.buildActivity(SceneIconListActivity.class, toIcons).setup().get();
        RecyclerView grid = icons.findViewById(R.id.rv_list);
        // A request for index 3 waits for at least 3 grid children and then taps child 2, since
        // the index is 1-based.
        waitFor(() -> grid.getChildCount() >= index);
        click(grid.getChildAt(index - 1));
        // The request code inside toIcons lets the launching activity match this result to its
        // icon request.
        shadowOf(from).receiveResult(toIcons, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
    }
}
