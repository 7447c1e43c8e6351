/*
 * Tests TrafficStatsService, which reports mobile traffic counted from its own start, along with
 * TurnOffWifiHotspotService and HotspotHelper's turn-off alarm. The shadow traffic counters are
 * set before the service starts, so its baseline is known, and are moved afterwards. tick advances
 * the main looper one second so the service reports. Results are read from the broadcasts and
 * services the application recorded.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.services.TurnOffWifiHotspotService;
import com.syviza.tools.mobilehotspot.dp.utils.HotspotHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class TrafficStatsServiceTest extends AppTestCase {

    /**
     * The counters given here become the service's baseline. The name and password in the intent
     * are what later reach TurnOffWifiHotspotService.
     */
    private ServiceController<TrafficStatsService> startTrafficStats(int rx, int tx) {
        ShadowTrafficStats.setMobileRxBytes(rx);
        ShadowTrafficStats.setMobileTxBytes(tx);
        Intent intent = new Intent().putExtra("wifi_name", "Home").putExtra("wifi_pass", "secret123");
        return Robolectric.buildService(TrafficStatsService.class, intent).create().startCommand(0, 1);
    }

    private void tick() {
        // Moves the main looper's clock on by one second and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Searches from the newest broadcast backwards and returns the latest one with the action, or
     * null if there is none.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) return broadcasts.get(i);
        }
        return null;
    }

    @Test
    public void broadcastsTheTrafficSinceItsStartEachSecond() {
        ServiceController<TrafficStatsService> service = startTrafficStats(1000, 400);
        assertEquals(app.getString(R.string.text_label_traffic_data),
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());
        // From the baseline of 1000 received and 400 sent, one tick must report 1700 − 1000 = 700
        // received and 450 − 400 = 50 sent.
        ShadowTrafficStats.setMobileRxBytes(1700);
        ShadowTrafficStats.setMobileTxBytes(450);
        tick();
        Intent traffic = lastBroadcast("traffic_change");
        assertEquals(700, traffic.getLongExtra("data_receive", -1));
        assertEquals(50, traffic.getLongExtra("data_transmit", -1));
    }

    @Test
    public void withoutMobileCountersItReportsAnErrorAndStops() {
        // Counters of -1, the value TrafficStats gives when mobile counters are unsupported, must
        // make the service broadcast error and stop itself.
        ServiceController<TrafficStatsService> service = startTrafficStats(-1, -1);
        assertNotNull(lastBroadcast("error"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void reachedLimitTurnsTheHotspotOffOnce() {
        startTrafficStats(0, 0);
        // A 100-byte limit is set. Once 80 are received and 30 sent, the total of 110 passes it,
        // and two ticks must start TurnOffWifiHotspotService only once, carrying the name and
        // password given at start.
        app.sendBroadcast(new Intent("limit_data").putExtra("limit_data_status", 1).putExtra("limit_data_byte", 100L));
        idle();
        ShadowTrafficStats.setMobileRxBytes(80);
        ShadowTrafficStats.setMobileTxBytes(30);
        tick();
        tick();
        Intent turnOff = shadowOf(app).getNextStartedService();
        assertEquals(TurnOffWifiHotspotService.class.getName(), turnOff.getComponent().getClassName());
        assertEquals("Home", turnOff.getStringExtra("wifi_name"));
        assertEquals("secret123", turnOff.getStringExtra("wifi_pass"));
        assertNull(shadowOf(app).getNextStartedService());

        // Status 0 clears the limit, which then reads back as -1.
        app.sendBroadcast(new Intent("limit_data").putExtra("limit_data_status", 0));
        idle();
        assertEquals(-1, TrafficStatsService.getByteDataLimit());
    }

    @Test
    public void turnOffStopsTetheringAndTrafficWhileTheAccessPointIsOn() {
        startTrafficStats(0, 0);
        // Set after the traffic service starts, so the turn-off service finds the access point on.
        DeviceShadows.apState = 13;
        Robolectric.buildService(TurnOffWifiHotspotService.class, new Intent()).create().startCommand(0, 1);
        idle();
        assertEquals(Collections.singletonList("stop 0"), DeviceShadows.tetheringCalls);
        assertEquals(TrafficStatsService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // By this second run stopTethering has put apState back to 11, so the log must not gain
        // another stop.
        Robolectric.buildService(TurnOffWifiHotspotService.class, new Intent()).create().startCommand(0, 2);
        idle();
        assertEquals(Collections.singletonList("stop 0"), DeviceShadows.tetheringCalls);
    }

    @Test
    public void turnOffAlarmIsScheduledSeenAndCancelled() {
        HotspotHelper helper = HotspotHelper.getInstance();
        // There is no alarm and the saved time reads -1 until scheduling. Scheduling and saving
        // the time are separate calls, and so are cancelling and removing it; both have to be
        // undone for the check and the time to read empty again.
        assertFalse(helper.checkAlarmTurnOffWifiHotspot());
        assertEquals(-1, helper.getTimeTurnOffWifiHotspot());
        helper.startServiceTurnOffWifiHotspot(12345L, "Home", "secret123");
        helper.saveTimeTurnOffWifiHotspot(12345L);
        assertTrue(helper.checkAlarmTurnOffWifiHotspot());
        assertEquals(12345L, helper.getTimeTurnOffWifiHotspot());
        helper.stopServiceTurnOffWifiHotspot();
        helper.removerTimeTurnOffWifiHotspot();
        assertFalse(helper.checkAlarmTurnOffWifiHotspot());
        assertEquals(-1, helper.getTimeTurnOffWifiHotspot());
    }
}
