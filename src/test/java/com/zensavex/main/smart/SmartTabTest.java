/*
 * Robolectric tests that drive the smart tab of the main screen against SmartSteps' cloud. Each
 * test signs in with devices, may create a scene on the cloud through scene(), then calls
 * openSmartTab, which builds MainActivity, selects the scenes item and stores the SmartFragment's
 * view in smart. list() and every view lookup read that field. The tests cover switching between
 * the two pages, the empty scenes row, the editor flow that saves a scene and runs it, and the
 * automation row whose switch disables the scene on the cloud.
 */
package com.zensavex.main.smart;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zensavex.MainActivity;
import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.main.smart.activity.AddAutomationActivity;
import com.zensavex.main.smart.activity.AddSceneActivity;
import com.zensavex.main.smart.activity.SwitchPanelActivity;
import com.zensavex.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartTabTest {
    /**
     * Set only by openSmartTab; the tests read started activities through shadowOf(main).
     */
    private MainActivity main;
    /**
     * Stays null until openSmartTab finds a SmartFragment, so list() and the other lookups must
     * come after that call.
     */
    private View smart;

    @Before
    public void setUp() {
        // Each test begins signed in, with SmartSteps.SWITCH among the devices that scene()
        // targets.
        SmartSteps.signInWithDevices();
    }

    /**
     * Creates one cloud scene whose only action sets PowerSwitch_1 of SmartSteps.SWITCH to 1, in
     * the current home. It returns the cloud reply as a string, which the automation test compares
     * with the sceneId extra of the editor intent.
     */
    private String scene(String catalogId, String name, boolean enable) {
        JsonArray actions = new JsonArray();
        JsonObject action = new JsonObject();
        action.addProperty("uri", "action/device/setProperty");
        JsonObject params = new JsonObject();
        params.addProperty("iotId", SmartSteps.SWITCH);
        params.addProperty("propertyName", "PowerSwitch_1");
        params.addProperty("propertyValue", 1);
        action.add("params", params);
        actions.add(action);
        // The actions go to the cloud as a JSON string rather than as an array, and the icon is
        // left empty.
        return SmartSteps.cloud("/living/scene/create", "homeId", SpUtils.getHomeId(), "catalogId", catalogId,
                "name", name, "icon", "", "enable", enable, "actions", actions.toString()).getAsString();
    }

    /** The main screen with the smart tab chosen on the bottom bar. */
    private void openSmartTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.bottomnavigation.BottomNavigationView bar = main.findViewById(R.id.bar_bottomView);
        bar.setSelectedItemId(R.id.i_scenes);
        TestSupport.waitFor(() -> true);
        // Scans every fragment the manager holds, so the last SmartFragment found wins; if none is
        // found, smart stays null and the assertion below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartFragment) {
                smart = fragment.getView();
            }
        }
        assertTrue(smart.isShown());
    }

    /**
     * Takes the pager child by index, so this assumes child order matches page order and that the
     * page is already laid out.
     */
    private RecyclerView list(int page) {
        ViewPager pager = smart.findViewById(R.id.viewpager);
        return pager.getChildAt(page).findViewById(R.id.rv_list);
    }

    @Test
    public void smartTabSwitchesBetweenScenesAndAutomations() {
        openSmartTab();
        SlidingTabLayout tabs = smart.findViewById(R.id.tablayout);
        ViewPager pager = smart.findViewById(R.id.viewpager);
        assertEquals("场景", tabs.getTitleView(0).getText().toString());
        assertEquals("自动化", tabs.getTitleView(1).getText().toString());
        assertEquals(0, pager.getCurrentItem());

        // Clicks the parent of the title text, which is the tab container that SlidingTabLayout
        // handles clicks on.
        SmartSteps.click((View) tabs.getTitleView(1).getParent());
        assertEquals(1, pager.getCurrentItem());
        // For a page that already exists, instantiateItem hands back its fragment, so this checks
        // what page 1 holds.
        assertTrue(((Fragment) pager.getAdapter().instantiateItem(pager, 1)) instanceof AutomationFragment);
        SmartSteps.click((View) tabs.getTitleView(0).getParent());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void scenesStartEmptyAddOpensTheEditorTheSavedSceneListsAndRuns() {
        // A scene in catalog "1" is listed under automations (see the last test), so the scenes
        // page below still shows only its one empty row.
        scene("1", "早上开灯", true);
        openSmartTab();
        RecyclerView scenes = list(0);
        TestSupport.waitFor(() -> SmartSteps.rowCount(scenes) == 1);
        View empty = SmartSteps.rowWith(scenes, "暂未添加场景");
        // The header add button stays hidden while the empty row offers its own add link, and
        // shows once a scene exists.
        assertEquals(View.GONE, smart.findViewById(R.id.img_add).getVisibility());
        SmartSteps.clickText(empty, "添加场景");
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddSceneActivity.class.getName(), add.getComponent().getClassName());
        // No sceneId extra means the editor opens for a new scene.
        assertEquals(null, add.getStringExtra("sceneId"));

        // a scene saved there (the switch's first gang on) shows in the list, and runs
        AddSceneActivity editor = SmartSteps.start(add);
        SmartSteps.click(editor.findViewById(R.id.img_add));
        SwitchPanelActivity panel = SmartSteps.pickDevice(shadowOf(editor).getNextStartedActivity(), 2, "客厅开关",
                SwitchPanelActivity.class);
        RecyclerView gangs = panel.findViewById(R.id.rvList);
        // The switch panel lists two gangs; row 0 is the first gang, which is turned on before
        // tv_right confirms the panel.
        TestSupport.waitFor(() -> SmartSteps.rowCount(gangs) == 2);
        SmartSteps.click(SmartSteps.row(gangs, 0).findViewById(R.id.switchPower));
        TestSupport.click(panel, R.id.tv_right);
        TestSupport.type(editor, R.id.et_scene_name, "回家");
        TestSupport.click(editor, R.id.tv_right);
        // The empty row already makes the count 1, so this also waits until row 0 has a tv_title,
        // which marks a real scene row.
        TestSupport.waitFor(() -> SmartSteps.rowCount(scenes) == 1 && SmartSteps.row(scenes, 0).findViewById(R.id.tv_title) != null);
        View row = SmartSteps.row(scenes, 0);
        assertEquals("回家", SmartSteps.text(row, R.id.tv_title));
        assertEquals(View.VISIBLE, smart.findViewById(R.id.img_add).getVisibility());

        // Tapping the row's animation view runs the scene; after the success toast, the cloud
        // property PowerSwitch_1 must read 1.
        SmartSteps.click(row.findViewById(R.id.animation_view));
        TestSupport.waitFor(() -> "执行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, SmartSteps.cloud("/thing/properties/get", "iotId", SmartSteps.SWITCH)
                .getAsJsonObject().getAsJsonObject("PowerSwitch_1").get("value").getAsInt());

        // Once a scene exists, the header add button opens the same editor.
        SmartSteps.click(smart.findViewById(R.id.img_add));
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AddSceneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void automationsListWithTheirSwitchWhichSwitchesThemOnTheCloud() {
        // The id is kept to match the sceneId extra when the row is opened for editing.
        String id = scene("1", "早上开灯", true);
        openSmartTab();
        SlidingTabLayout tabs = smart.findViewById(R.id.tablayout);
        SmartSteps.click((View) tabs.getTitleView(1).getParent());
        RecyclerView automations = list(1);
        TestSupport.waitFor(() -> SmartSteps.rowCount(automations) == 1);
        View row = SmartSteps.row(automations, 0);
        assertEquals("早上开灯", SmartSteps.text(row, R.id.tv_title));
        Switch enable = row.findViewById(R.id.switch_automation);
        assertTrue(enable.isChecked());

        // Unchecking the enabled switch shows a toast, and the first catalog "1" scene on the
        // cloud must then read enable=false.
        SmartSteps.click(enable);
        TestSupport.waitFor(() -> "已禁用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SmartSteps.scenes("1").get(0).getAsJsonObject().get("enable").getAsBoolean());

        // Tapping the row itself, not its switch, opens the automation editor for that scene id.
        SmartSteps.click(row);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAutomationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getStringExtra("sceneId"));
    }
}
