/*
 * Replaces the access point and tethering behaviour of WifiManager and ConnectivityManager with a
 * small model held in static fields. getWifiApState reports apState. Each tethering start or stop
 * appends a line to tetheringCalls and moves apState, and failTethering makes a start throw. A
 * local-only hotspot request posts onStarted, with a fixed network, to the caller's handler.
 * Because the fields are static, they carry over from test to test unless reset is called.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.net.ConnectivityManager;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no access point: these stand in for the device's. The test sets the access
 * point's state; tethering calls are recorded and move that state.
 */
public class DeviceShadows {
    /**
     * Starts at 11, the value stopTethering writes back. StartActivityTest expects the screen to
     * show the hotspot off at 11 and on at 13, which startTethering writes.
     */
    public static int apState = 11;
    /**
     * When true, startTethering logs the call and then throws before apState changes, so a refused
     * start leaves the state where it was.
     */
    public static boolean failTethering;
    public static final List<String> tetheringCalls = new ArrayList<>();

    /**
     * tetheringCalls is final, so it is cleared rather than replaced; any reference a test already
     * holds still sees the same list.
     */
    public static void reset(int state) {
        apState = state;
        failTethering = false;
        tetheringCalls.clear();
    }

    @Implements(WifiManager.class)
    public static class AccessPointWifiManager extends ShadowWifiManager {
        /**
         * Robolectric injects the WifiManager this shadow belongs to. LocalOnlyHotspotReservation
         * is an inner class and can only be created through such an instance.
         */
        @RealObject
        private WifiManager accessPoint;

        @Implementation
        protected int getWifiApState() {
            return apState;
        }

        /** The system starts a local-only hotspot at once, on a network of its own choosing. */
        @Implementation
        protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
            SoftApConfiguration network = new SoftApConfiguration.Builder().setSsid("LocalOnly")
                    .setPassphrase("local-key", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
            WifiManager.LocalOnlyHotspotReservation reservation = accessPoint.new LocalOnlyHotspotReservation(network);
            // onStarted runs only when the handler's looper is run, so a test must idle the main
            // looper before it can see the network's name and key.
            handler.post(() -> callback.onStarted(reservation));
        }

        @Implementation
        protected void stopLocalOnlyHotspot() {
            // Only logged: apState is untouched, just as startLocalOnlyHotspot never changes it.
            tetheringCalls.add("stop local-only");
        }
    }

    @Implements(ConnectivityManager.class)
    public static class TetheringConnectivityManager extends ShadowConnectivityManager {
        @Implementation
        protected void startTethering(int type, boolean showProvisioningUi,
                                      ConnectivityManager.OnStartTetheringCallback callback, Handler handler) {
            // The call is recorded before the failure check, so a refused start still appears in
            // the log. The callback and handler are never used, so a successful start shows only
            // through apState.
            tetheringCalls.add("start " + type);
            if (failTethering) throw new IllegalStateException("tethering refused");
            apState = 13;
        }

        @Implementation
        protected void stopTethering(int type) {
            tetheringCalls.add("stop " + type);
            // Always goes back to 11, whatever type is passed.
            apState = 11;
        }
    }
}
