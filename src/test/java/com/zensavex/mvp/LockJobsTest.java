/*
 * Drives the door lock screens under Robolectric against the in-process REST backend. Before each
 * test, setUp signs in a user and registers one lock for them. The test then seeds the backend
 * with state reports, lock events, alarms or scenes and opens a screen, passing the lock's id in
 * the intent where the screen needs it. Loading is asynchronous, so each test polls with waitFor
 * until the views show the data and only then asserts on them.
 */
package com.zensavex.mvp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;
import com.zensavex.mvp.fragment.index.acitiviy.LockInfoActivity;
import com.zensavex.mvp.fragment.index.acitiviy.LockLinkSetActivity;
import com.zensavex.mvp.fragment.index.acitiviy.LockRecordMessageActivity;
import com.zensavex.mvp.fragment.index.acitiviy.LockWarnMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.rest.DeviceEndpoints;
import standin.rest.DeviceEndpoints.Device;
import standin.rest.RestBackend;
import standin.rest.SceneEndpoints;

import static com.zensavex.mvp.RestSteps.click;
import static com.zensavex.mvp.DeviceJobs.open;
import static com.zensavex.mvp.DeviceJobs.row;
import static com.zensavex.mvp.DeviceJobs.started;
import static com.zensavex.mvp.RestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's door lock screens against the REST stand-in: state, unread badges, records, warnings, link scene. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    /**
     * Account returned by DeviceJobs.signIn; the scene test adds its scenes to it.
     */
    private RestBackend.Account user;
    /**
     * Lock created fresh in setUp, so events and alarms from one test never reach another.
     */
    private Device lock;

    @Before
    public void setUp() {
        user = DeviceJobs.signIn();
        // The type "1203" and the name "大门锁" are the same values that the info test passes back in
        // its intent extras.
        lock = DeviceEndpoints.addDevice(user, "1203", "大门锁", 0);
    }

    @Test
    public void lockShowsItsStateAndOpensTheUnreadRecords() {
        // Reported state 2 is expected to show as "解锁" on the info screen, and the battery value
        // 64 as "64%".
        DeviceEndpoints.report(lock.id, 1, "state", 2);
        DeviceEndpoints.report(lock.id, 1, "batPercentage", 64);
        // Two events are recorded and none have been viewed, so the badge is expected to read "2".
        DeviceEndpoints.lockEvent(lock.id, "0300", "4");
        DeviceEndpoints.lockEvent(lock.id, "0302", "0");
        LockInfoActivity info = open(LockInfoActivity.class, new Intent().putExtra("deviceId", lock.id)
                .putExtra("deviceType", "1203").putExtra("deviceName", "大门锁"));
        TextView state = info.findViewById(R.id.tv_lockstate);
        TextView records = info.findViewById(R.id.tv_lock_message);
        // The labels start out in the same kind of parent, so the wait ends only once the records
        // label has been moved into another container type, which is where the badge sits.
        waitFor(() -> "解锁".equals(state.getText().toString()) && records.getParent().getClass() != info.findViewById(R.id.tv_lock_warn).getParent().getClass());
        // The badge is child 1 of the container that now holds the records label; casting it
        // relies on that layout.
        TextView badge = (TextView) ((ViewGroup) records.getParent()).getChildAt(1);
        assertEquals("2", badge.getText().toString());
        assertEquals("64%", ((TextView) info.findViewById(R.id.tv_electricity)).getText().toString());

        // Opening the records should clear the unread count, so the badge must end up GONE, not
        // merely show zero.
        click(records);
        Intent next = started(info);
        assertEquals(LockRecordMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(lock.id, next.getIntExtra("deviceId", 0));
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void recordsArePagedTenAtATime() {
        // Twelve events make one full page of ten plus two more; only the last, i == 11, is
        // "0302".
        for (int i = 0; i < 12; i++) {
            DeviceEndpoints.lockEvent(lock.id, i == 11 ? "0302" : "0300", "4");
        }
        LockRecordMessageActivity records = open(LockRecordMessageActivity.class, new Intent().putExtra("deviceId", lock.id));
        RecyclerView list = records.findViewById(R.id.rv_list);
        // The first load stops at ten even though twelve exist, which shows the page size.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Row 0 holds the first event added, "0300", expected as "锁具上锁".
        assertEquals("锁具上锁", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        ((SmartRefreshLayout) records.findViewById(R.id.smartRefresh)).autoLoadMore();
        // Loading more brings in the remaining two, and the last row is the "0302" event, "锁具解锁".
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("锁具解锁", ((TextView) row(list, 11).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void warningsListTheLocksAlarms() {
        // Alarm codes "0" and "5" are expected as "强行开锁" and "门虚掩", in the order they were added.
        DeviceEndpoints.lockAlarm(lock.id, "0");
        DeviceEndpoints.lockAlarm(lock.id, "5");
        LockWarnMessageActivity warnings = open(LockWarnMessageActivity.class, new Intent().putExtra("deviceId", lock.id));
        RecyclerView list = warnings.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("强行开锁", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("门虚掩", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void linkSetPicksOneScene() {
        // The scenes belong to the signed-in user, and the list is expected in the order they were
        // added, so "回家" is row 1.
        SceneEndpoints.addScene(user, "离家", 2, 1);
        SceneEndpoints.addScene(user, "回家", 1, 0);
        LockLinkSetActivity link = open(LockLinkSetActivity.class, new Intent());
        RecyclerView list = link.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("回家", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());

        // Tapping a row checks it and must leave every other row unchecked, so only one scene is
        // ever selected.
        click(row(list, 1));
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.check)).isChecked());
        assertTrue(!((CheckBox) row(list, 0).findViewById(R.id.check)).isChecked());
    }
}
