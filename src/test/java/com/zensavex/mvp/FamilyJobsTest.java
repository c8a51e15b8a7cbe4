/*
 * Robolectric tests for the family and member screens. Each test signs in under phone numbers used
 * by no other test, sets up families and members through FamilyEndpoints, and opens a screen
 * directly or through an intent another screen started. A test either asserts the rows and labels
 * a screen shows or drives a child screen through RestSteps.answer; it then checks the records
 * FamilyEndpoints holds. Private helpers turn backend records into the HttpResponseStruct beans
 * the screens take as extras, type a remark and leave, and run a phone search.
 */
package com.zensavex.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.R;
import com.zensavex.TestSupport;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.mvp.fragment.index.acitiviy.UpdateRemarksActivity;
import com.zensavex.mvp.fragment.me.activity.AddHomeActivity;
import com.zensavex.mvp.fragment.me.activity.AddMemberActivity;
import com.zensavex.mvp.fragment.me.activity.FamilyActivity;
import com.zensavex.mvp.fragment.me.activity.FamilyListActivity;
import com.zensavex.mvp.fragment.me.activity.MemberActivity;
import com.zensavex.mvp.fragment.me.activity.MemberDetailActivity;
import com.zensavex.mvp.fragment.me.activity.SelectManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.rest.FamilyEndpoints;
import standin.rest.RestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's family and member screens against the REST stand-in, each started by intent with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    @Test
    public void newUserCreatesAFamilyFromTheEmptyListAndManagesIt() {
        // A fixed number is used because the assertions compare the member row text to it.
        RestBackend.Account me = RestSteps.signIn("13700000001");
        FamilyListActivity list = Robolectric.setupActivity(FamilyListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The add button is checked first, so the click below cannot run against a list that has
        // not loaded yet.
        TestSupport.waitFor(() -> list.findViewById(R.id.tv_add) != null);

        TestSupport.click(list, R.id.tv_add);
        // The lambda fills in the name on the screen the click started and backs out, which is
        // what makes the list create the family.
        RestSteps.answer(list, AddHomeActivity.class, add -> typeAndBack(add, "我的家"));

        // Both conditions are needed: the row must exist and must already be bound before its text
        // is read.
        TestSupport.waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_name) != null);
        assertEquals("我的家", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("管理员", text(rows.getChildAt(0), R.id.tv_ismanage));
        assertEquals("我的家", FamilyEndpoints.familiesOf(me).get(0).name);
    }

    @Test
    public void managerRenamesAndDeletesAFamily() {
        RestBackend.Account me = RestSteps.signIn("13700000002");
        // The family bean is built with userRole 1, and the screen is expected to show the manager
        // label for it.
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("family", family(FamilyEndpoints.addFamily(me, "老家"), 1))).setup().get();
        assertEquals("管理员", ((TextView) family.findViewById(R.id.tv_character)).getText().toString());

        TestSupport.click(family, R.id.lin_name);
        // Renaming reuses the add-home screen; the toast confirms the update, and the backend name
        // must follow it.
        RestSteps.answer(family, AddHomeActivity.class, add -> typeAndBack(add, "新家"));
        TestSupport.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新家", FamilyEndpoints.familiesOf(me).get(0).name);

        TestSupport.click(family, R.id.lin_del);
        // Deletion only happens after the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(family::isFinishing);
        // A finished screen with result code 1 tells its caller that the family changed; the
        // backend list must then be empty.
        assertEquals(1, shadowOf(family).getResultCode());
        assertTrue(FamilyEndpoints.familiesOf(me).isEmpty());
    }

    @Test
    public void membersOfTheFamilyOpenedFromItsScreen() {
        RestBackend.Account me = RestSteps.signIn("13700000003");
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(me, "家");
        // A second account joins with a remark, so the member list has two entries.
        FamilyEndpoints.join(home, RestBackend.start().addUser("13700000013", "x"), "奶奶");
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("family", family(home, 1))).setup().get();
        TestSupport.click(family, R.id.lin_member);

        MemberActivity members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        RecyclerView rows = members.findViewById(R.id.rv_list);
        // The assertions expect the manager in the first row and the joined member in the second.
        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("13700000003", text(rows.getChildAt(0), R.id.tv_username));
        assertEquals("管理员", text(rows.getChildAt(0), R.id.tv_ismanage));
        assertEquals("奶奶", text(rows.getChildAt(1), R.id.tv_remark));
        assertEquals("普通成员", text(rows.getChildAt(1), R.id.tv_ismanage));
    }

    @Test
    public void managerComesBackFromTheMembersToTheFamilyScreen() {
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(RestSteps.signIn("13700000007"), "家");
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class,
                new Intent().putExtra("family", family(home, 1))).setup().get();
        TestSupport.click(family, R.id.lin_member);
        // Opening the members screen must not finish the family screen, since the test comes back
        // to it.
        assertFalse(family.isFinishing());

        // The lambda waits for the single member row before tapping back, so the return happens
        // after the list loaded.
        RestSteps.answer(family, MemberActivity.class, members -> {
            TestSupport.waitFor(() -> ((RecyclerView) members.findViewById(R.id.rv_list)).getChildCount() == 1);
            TestSupport.click(members, R.id.lin_back);
        });
        assertEquals("管理员", ((TextView) family.findViewById(R.id.tv_character)).getText().toString());
        assertEquals(View.VISIBLE, family.findViewById(R.id.lin_member).getVisibility());
    }

    @Test
    public void memberChangesOwnRemarkThenLeaves() {
        // The family is owned by a different account and the signed-in user joins it, so the
        // detail screen below shows the user's own membership.
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(RestBackend.start().addUser("13700000014", "x"), "家");
        FamilyEndpoints.FamilyUser mine = FamilyEndpoints.join(home, RestSteps.signIn("13700000004"), "小李");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, new Intent()
                .putExtra("member", member(mine)).putExtra("familyId", (long) home.id).putExtra("isMe", true)).setup().get();

        TestSupport.click(detail, R.id.tv_remark);
        RestSteps.answer(detail, UpdateRemarksActivity.class, edit -> typeAndBack(edit, "李四"));
        TestSupport.waitFor(() -> "李四".equals(((TextView) detail.findViewById(R.id.tv_remark)).getText().toString()));
        // The remark must reach the backend record, not only the label.
        assertEquals("李四", mine.remark);

        assertEquals("删除成员", ((TextView) detail.findViewById(R.id.tv_confirm)).getText().toString());
        TestSupport.click(detail, R.id.tv_confirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(detail::isFinishing);
        // After the member leaves, only the owner remains.
        assertEquals(1, home.users.size());
    }

    @Test
    public void managerFindsAUserByPhoneAndAddsThemWithARemark() {
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(RestSteps.signIn("13700000005"), "家");
        // The nickname is set on the account record, and the search result is expected to show it.
        RestBackend.start().addUser("13700000015", "x").nickname = "阿强";
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class,
                new Intent().putExtra("familyId", (long) home.id)).setup().get();
        search(add, "13700000015");

        TestSupport.waitFor(() -> add.findViewById(R.id.con_userinfo).getVisibility() == View.VISIBLE);
        assertEquals("阿强", ((TextView) add.findViewById(R.id.tv_nickname)).getText().toString());
        TestSupport.click(add, R.id.tv_add_member);
        // The latest dialog is the remark prompt opened by the add button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("表哥");
        dialog.findViewById(R.id.tv_confirm).performClick();

        TestSupport.waitFor(add::isFinishing);
        // The new member is appended after the manager, at index 1.
        assertEquals("表哥", home.users.get(1).remark);
        assertEquals("13700000015", home.users.get(1).account.username);
    }

    @Test
    public void aSecondSearchShowsTheDefaultsForAUserWithoutNickname() {
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(RestSteps.signIn("13700000008"), "家");
        RestBackend.start().addUser("13700000018", "x").nickname = "阿强";
        // An empty nickname should make the screen show its default text instead.
        RestBackend.start().addUser("13700000028", "x").nickname = "";
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class,
                new Intent().putExtra("familyId", (long) home.id)).setup().get();
        TextView mobile = add.findViewById(R.id.tv_mobile);
        search(add, "13700000018");
        // Waiting for the first result before the second search means the second check cannot pass
        // on stale fields; the nickname label must be replaced, not left as "阿强".
        TestSupport.waitFor(() -> "13700000018".equals(mobile.getText().toString()));
        search(add, "13700000028");
        TestSupport.waitFor(() -> "13700000028".equals(mobile.getText().toString()));
        assertEquals("未设置昵称", ((TextView) add.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void managerHandsTheRoleToAnotherMember() {
        FamilyEndpoints.Family home = FamilyEndpoints.addFamily(RestSteps.signIn("13700000006"), "家");
        FamilyEndpoints.FamilyUser other = FamilyEndpoints.join(home, RestBackend.start().addUser("13700000016", "x"), "妈妈");
        SelectManagerActivity select = Robolectric.buildActivity(SelectManagerActivity.class,
                new Intent().putExtra("familyId", (long) home.id)).setup().get();
        RecyclerView rows = select.findViewById(R.id.rv_list);
        TestSupport.click(select, R.id.tv_add_member);
        // Confirming before any row is picked must only show the prompt.
        assertEquals("请选择新管理员", ShadowToast.getTextOfLatestToast());

        TestSupport.waitFor(() -> rows.getChildCount() == 2);
        // Row 1 is the other member; row 0 is the current manager.
        rows.getChildAt(1).performClick();
        TestSupport.click(select, R.id.tv_add_member);

        // The handover swaps roles: the other member becomes 1 and the former manager 0.
        TestSupport.waitFor(() -> other.userRole == 1);
        assertEquals(0, home.users.get(0).userRole);
        Intent[] next = new Intent[1];
        // Once the role moves, the screen goes back to the family list.
        TestSupport.waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        assertEquals(FamilyListActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * The search starts from an Enter key-down on the focused field, not from a button, so focus
     * is set on the shadow first.
     */
    private static void search(AddMemberActivity add, String phone) {
        EditText search = add.findViewById(R.id.et_search);
        search.setText(phone);
        shadowOf(add).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Used on both the add-home and update-remarks screens, which share the et_remarks and
     * lin_back ids.
     */
    private static void typeAndBack(Activity screen, String text) {
        TestSupport.type(screen, R.id.et_remarks, text);
        TestSupport.click(screen, R.id.lin_back);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the bean FamilyActivity reads; familyMumber takes the current number of users, and
     * role is passed in by the caller.
     */
    private static HttpResponseStruct.Family family(FamilyEndpoints.Family f, int role) {
        HttpResponseStruct.Family family = new HttpResponseStruct.Family();
        family.familyId = f.id;
        family.familyName = f.name;
        family.familyMumber = f.users.size();
        family.userRole = role;
        return family;
    }

    /**
     * Builds the member bean from the backend record; cellphone is the account's username.
     */
    private static HttpResponseStruct.Member member(FamilyEndpoints.FamilyUser u) {
        HttpResponseStruct.Member member = new HttpResponseStruct.Member();
        member.id = u.id;
        member.remark = u.remark;
        member.cellphone = u.account.username;
        member.userRole = u.userRole;
        return member;
    }
}
