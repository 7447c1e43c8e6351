/*
 * Tests StatisticListActivity's list of stored hotspot sessions. Before each test two rows are
 * added through DBHelper, the activity is opened, and its RecyclerView is measured and laid out by
 * hand so that both rows exist as child views. The tests cover row order and fields, each row's
 * details panel, DBHelper's update by name, and the delete-all dialog.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class StatisticListActivityTest extends AppTestCase {
    private DBHelper db;
    private StatisticListActivity activity;
    private RecyclerView list;

    @Before
    public void storeTwoSessions() {
        db = new DBHelper(app);
        // Older has an empty usage; the list shows it as 0 kb.
        db.addDataItem("Older", "pass1", "09:00", "10:00", "1", "127.0.0.2,", "02:00:00:00:00:02,", "");
        db.addDataItem("Newer", "pass2", "11:00", "12:30", "2", "127.0.0.3,127.0.0.4,", "02:00:00:00:00:03,02:00:00:00:00:04,", "2.0 MB");
        activity = Robolectric.buildActivity(StatisticListActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view_pkg);
        // Laying the list out at 1000 × 4000 makes it create and bind both rows, so getChildAt can
        // reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsShowNewestFirst() {
        // The row inserted later is child 0, so the screen lists the newest first.
        View newer = list.getChildAt(0), older = list.getChildAt(1);
        assertEquals("Newer", text(newer, R.id.hos_name));
        assertEquals("pass2", text(newer, R.id.hos_pass));
        assertEquals("11:00", text(newer, R.id.hos_st));
        assertEquals("12:30", text(newer, R.id.hos_et));
        assertEquals("2", text(newer, R.id.no_of_devices));
        assertEquals("2.0 MB", text(newer, R.id.hos_usage_txt));
        assertEquals("Older", text(older, R.id.hos_name));
        assertEquals("0 kb", text(older, R.id.hos_usage_txt));
        assertEquals(View.GONE, activity.findViewById(R.id.no_ststisctic).getVisibility());
    }

    @Test
    public void detailsToggleAndShowOnlyTheirRowsDevices() {
        View newer = list.getChildAt(0);
        LinearLayout details = newer.findViewById(R.id.list_of_detail);
        // Opening the two-device row adds three text views per device, 6 in all. Index 3 is the
        // second device's IP line, numbered 2, and index 5 is that device's MAC line.
        newer.findViewById(R.id.more_detail).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(6, details.getChildCount());
        assertEquals("\n2 IP Address :127.0.0.4", ((TextView) details.getChildAt(3)).getText().toString());
        assertEquals("\t MAC Address :02:00:00:00:00:04", ((TextView) details.getChildAt(5)).getText().toString());
        newer.findViewById(R.id.more_detail).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // the row's views recycled for the older session
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(newer), 1);
        assertEquals(3, details.getChildCount());
        assertEquals("\n1 IP Address :127.0.0.2", ((TextView) details.getChildAt(0)).getText().toString());
    }

    @Test
    public void updatingASessionChangesOnlyTheRowsOfItsName() {
        // The update matches by name, so only Older's password changes. getlist returns Older
        // first, the reverse of the screen's order.
        db.UpdateDATAItem("Older", "pass9");
        List<CustomeListClass> sessions = db.getlist();
        assertEquals("pass9", sessions.get(0).PASSWORD);
        assertEquals("pass2", sessions.get(1).PASSWORD);
    }

    @Test
    public void deleteAllEmptiesTheListOnlyOnYes() {
        activity.findViewById(R.id.delete_btn).performClick();
        // No leaves both rows. Yes, once the looper has run, empties the table and the adapter,
        // shows the empty message and hides the delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_btn).performClick();
        assertEquals(2, db.getlist().size());

        activity.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        idle();
        assertTrue(db.getlist().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_ststisctic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_btn).getVisibility());
    }
}
