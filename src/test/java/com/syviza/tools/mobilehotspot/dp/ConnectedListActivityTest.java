/*
 * Robolectric tests of the connected-devices screen, reading an ARP table written to a temporary
 * file. Each test points hotspot_Manager at a two-entry file and sets the platform level to 29,
 * then restores both, since static fields outlive a test in the sandbox. The scan runs on its own
 * thread, so tests poll the stored device count while idling the main looper.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syviza.tools.mobilehotspot.dp.hospotconnectedlist.hotspot_Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class ConnectedListActivityTest extends AppTestCase {
    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The real platform level, kept so restore can put it back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private Preferences preferences;

    @Before
    public void writeArpTable() throws Exception {
        File arp = folder.newFile("arp");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         02:00:00:00:00:02     *        wlan0\n"
                + "127.0.0.3        0x1         0x0         02:00:00:00:00:03     *        wlan0\n").getBytes());
        hotspot_Manager.arp_table_path = arp.getPath();
        // 29 keeps the screen below the level at which it refuses to list devices.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        preferences = new Preferences(app);
        // -1 matches no real count, so openAndScan waits for this test's scan even when the
        // expected count is 0.
        preferences.setdevice_no(-1);
    }

    @After
    public void restore() {
        hotspot_Manager.arp_table_path = "/proc/net/arp";
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private ConnectedListActivity openAndScan(int expectedCount) throws InterruptedException {
        ConnectedListActivity activity = Robolectric.buildActivity(ConnectedListActivity.class).setup().get();
        // Up to 250 rounds of 20 ms, about 5 seconds; each idle runs the result the scan posted to
        // the main looper.
        for (int i = 0; i < 250 && preferences.getdevice_no() != expectedCount; i++) {
            Thread.sleep(20);
            idle();
        }
        return activity;
    }

    private String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachDeviceOfTheArpTableAndStoresThem() throws Exception {
        // Marks the hotspot on; without this the screen lists nothing, as the next test shows.
        preferences.setServiceOnOff(true);
        ConnectedListActivity activity = openAndScan(2);
        assertEquals(2, preferences.getdevice_no());
        // Both entries are stored, the incomplete one too, in table order, each followed by a
        // comma.
        assertEquals("127.0.0.2,127.0.0.3,", preferences.getdevice_list_ip());
        assertEquals("02:00:00:00:00:02,02:00:00:00:00:03,", preferences.getdevice_list_mac());

        RecyclerView list = activity.findViewById(R.id.activity_devices_connected_rcvContent);
        // Measuring and laying out makes the RecyclerView create its rows so they can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View connected = list.getChildAt(0), disconnected = list.getChildAt(1);
        assertEquals(": 127.0.0.2", rowText(connected, R.id.row_recycler_view_device_connect_tvIP));
        assertEquals(": 02:00:00:00:00:02", rowText(connected, R.id.row_recycler_view_device_connect_tvMAC));
        // The complete entry shows as Connected with the connected icon, the 0x0 one as
        // Disconnected.
        assertEquals("Connected", rowText(connected, R.id.status_txt));
        assertEquals(R.drawable.device_connected, shadowOf(((ImageView) connected.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals("Disconnected", rowText(disconnected, R.id.status_txt));
        assertEquals(R.drawable.device_disconnected, shadowOf(((ImageView) disconnected.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.no_device_connect).getVisibility());
    }

    @Test
    public void withTheHotspotOffNothingIsListed() throws Exception {
        ConnectedListActivity activity = openAndScan(0);
        assertEquals(0, preferences.getdevice_no());
        assertEquals("", preferences.getdevice_list_ip());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_device_connect).getVisibility());
    }

    @Test
    public void aboveApi29ItExplainsThatTheListIsNotAllowed() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ActivityController<ConnectedListActivity> controller = Robolectric.buildActivity(ConnectedListActivity.class).setup();
        controller.pause().resume();
        // Exactly one showing dialog after pause and resume: resuming must not stack a second.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ConnectedListActivity activity = controller.get();
        // Cancel closes the dialog but keeps the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.Refresh_btn).performClick();
        // After Refresh, the allow button of the latest dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
