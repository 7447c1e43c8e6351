/*
 * Exercises StartActivity's on/off switch against DeviceShadows. The label and icon follow
 * apState, a tap starts or stops tethering, and turning off stores one session row in DBHelper,
 * using the start time and device lists kept in Preferences. Other cases cover a failed start, a
 * key of spaces, a denied write-settings permission and the start button. Each tap is followed by
 * grantLocationAsked, since the switch may ask for location first.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class StartActivityTest extends AppTestCase {

    /**
     * Set by each test, so that label and tapSwitch act on the activity under test.
     */
    private StartActivity activity;

    private String label() {
        return ((TextView) activity.findViewById(R.id.hotspot_on_off_txt)).getText().toString();
    }

    private void tapSwitch() {
        activity.findViewById(R.id.switch_on_off).performClick();
        grantLocationAsked();
    }

    @Test
    public void opensShowingTheAccessPointOff() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Hotspot Off", label());
        ImageView switch_on_off = activity.findViewById(R.id.switch_on_off);
        assertEquals(R.drawable.hotspot_off, shadowOf(switch_on_off.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchTurnsTheHotspotOnThenOffAndRecordsTheSession() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Preferences preferences = new Preferences(activity);
        // Stale values are written before the first tap. Starting must reset log_usage to 0, and
        // the row stored later has an empty usage, not "12 MB".
        preferences.setlog_usage(99);
        preferences.setdata_usage("12 MB");

        tapSwitch();
        assertEquals(Arrays.asList("start 0"), DeviceShadows.tetheringCalls);
        assertEquals("Hotspot On", label());
        // The start time is kept as two digits, a colon and two digits.
        assertTrue(preferences.getstart_timt().matches("\\d\\d:\\d\\d"));
        assertEquals(0, preferences.getlog_usage());

        // The device count and address lists are set before stopping. The stored row must copy
        // them exactly, trailing commas included.
        preferences.setdevice_no(1);
        preferences.setdevice_list_ip("127.0.0.2,");
        preferences.setdevice_list_mac("02:00:00:00:00:02,");
        tapSwitch();
        assertEquals(Arrays.asList("start 0", "stop 0"), DeviceShadows.tetheringCalls);
        assertEquals("Hotspot Off", label());
        // After a stop the progress dialog stays up until a WIFI_AP_STATE_CHANGED broadcast with
        // wifi_state 11 is received and the looper has run.
        assertTrue(activity.progressDialog.isShowing());
        activity.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 11));
        idle();
        assertFalse(activity.progressDialog.isShowing());

        List<CustomeListClass> rows = new DBHelper(activity).getlist();
        assertEquals(1, rows.size());
        CustomeListClass row = rows.get(0);
        // The name is the device model with spaces removed, and the password is that name plus
        // 123; a model "A B" would give AB and AB123.
        String model = Build.MODEL.replaceAll(" ", "");
        assertEquals(model, row.NAME);
        assertEquals(model + "123", row.PASSWORD);
        assertEquals(preferences.getstart_timt(), row.START_TIME);
        assertEquals("1", row.CONNECTED_DEVICES_NO);
        assertEquals("127.0.0.2,", row.CONNECTED_DEVICES_LIST);
        assertEquals("02:00:00:00:00:02,", row.CONNECTED_DEVICES_LIST_MAC);
        assertEquals("", row.USAGE_DATA);
    }

    @Test
    public void failedStartDismissesTheProgressDialog() {
        // Set before setup, so the first tap's startTethering throws after being logged.
        DeviceShadows.failTethering = true;
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        tapSwitch();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void aKeyOfSpacesIsRefusedWithoutLeavingTheProgressDialogUp() {
        // With apState 13 the screen opens showing on. The stored configuration's key is three
        // spaces, so the tap must be refused with a toast, with no tethering call, no row and no
        // progress dialog left showing.
        DeviceShadows.apState = 13;
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "Shared";
        config.preSharedKey = "   ";
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiApConfiguration(config);
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Hotspot On", label());

        tapSwitch();
        assertEquals("whitespace not allow in Password", ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceShadows.tetheringCalls.isEmpty());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(new DBHelper(app).getlist().isEmpty());
    }

    @Test
    public void withoutWriteSettingsTheSwitchAsksForThem() {
        // With write settings denied, the first tap only shows the permission dialog, and cancel
        // closes it. On the second tap, allow_btn opens the system write-settings screen and also
        // closes the dialog.
        denyWriteSettings();
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        tapSwitch();
        assertTrue(DeviceShadows.tetheringCalls.isEmpty());

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        tapSwitch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.allow_btn).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startOpensHomeWhenPermitted() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.start_btn).performClick();
        grantLocationAsked();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
