/*
 * Drives HotspotActivity's settings screen against the DeviceShadows access point. The cases are:
 * saving with a timer and a data limit, the SDK 25 path that saves the typed name and password,
 * the local-only hotspot network, refusal of a blank password, the password eye, traffic
 * broadcasts, and the tethering-settings and clock dialogs. Results are read from views, toasts,
 * the shadow alarm manager, App_Util's settings and TrafficStatsService's static limit.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.format.Formatter;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;
import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.services.TurnOffWifiHotspotService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class HotspotActivityTest extends AppTestCase {

    /**
     * setup runs create, start and resume and makes the window visible, so its views can be
     * clicked at once.
     */
    private HotspotActivity open() {
        return Robolectric.buildActivity(HotspotActivity.class).setup().get();
    }

    private String text(HotspotActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saveStartsTheHotspotWithTimerAndDataLimit() {
        // Mobile counters are zeroed and TrafficStatsService is started before the screen opens,
        // so a running service is there when the save sets the data limit.
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
        Robolectric.buildService(TrafficStatsService.class, new Intent()).create().startCommand(0, 1);
        HotspotActivity activity = open();

        activity.findViewById(R.id.time_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.min_15).performClick();
        assertEquals("15 minute", text(activity, R.id.time_txt));
        activity.findViewById(R.id.activity_main_cbLimitData).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mb_50).performClick();
        assertEquals("50 MB", text(activity, R.id.data_txt));

        // Taken just before saving. The alarm must fall within one minute of now + 15 × 60 × 1000
        // = now + 900,000 ms.
        long now = System.currentTimeMillis();
        activity.findViewById(R.id.save_rel).performClick();
        // Runs whatever the save left on the main looper before the tethering log, alarm, limit
        // and toast are read.
        idle();

        // Exactly one tethering start of type 0 and no stop.
        assertEquals(Collections.singletonList("start 0"), DeviceShadows.tetheringCalls);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(TurnOffWifiHotspotService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(Math.abs(alarm.triggerAtTime - (now + 15 * 60 * 1000)) < 60 * 1000);
        // The 50 MB choice is stored in bytes: 50 × 1024 × 1024 = 52,428,800.
        assertEquals(52428800, TrafficStatsService.getByteDataLimit());
        assertEquals("Hotspot set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upToApi25TheTypedNameAndPasswordAreTheOnesSaved() {
        // SDK_INT is a static field shared by every later test in the JVM, so it is saved here and
        // put back in finally.
        int sdk = Build.VERSION.SDK_INT;
        // Forcing 25 selects the path, named by the test, in which the typed name and password are
        // the ones saved and shown.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            HotspotActivity activity = open();
            ((EditText) activity.findViewById(R.id.activity_main_edtName)).setText("Cafe");
            ((EditText) activity.findViewById(R.id.activity_main_edtPass)).setText("coffee42");
            activity.findViewById(R.id.save_rel).performClick();
            idle();
            assertEquals("Cafe", App_Util.getInstance().getSetting().getWifiName());
            assertEquals("coffee42", App_Util.getInstance().getSetting().getWifiPass());
            assertEquals("Cafe", text(activity, R.id.activity_main_tvName));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void theLocalOnlyHotspotShowsItsNetworkAndStopsWithTheScreen() {
        // Fine location is granted before setup. The idle that follows runs the onStarted callback
        // the shadow posted, so the name and key on screen are the shadow network's LocalOnly and
        // local-key.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HotspotActivity> controller = Robolectric.buildActivity(HotspotActivity.class).setup();
        idle();
        assertEquals("LocalOnly", text(controller.get(), R.id.activity_main_tvName));
        assertEquals("local-key", text(controller.get(), R.id.activity_main_tvPass));
        // Tearing the screen down must call stopLocalOnlyHotspot exactly once and make no other
        // tethering call.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList("stop local-only"), DeviceShadows.tetheringCalls);
    }

    @Test
    public void passwordOfOnlySpacesIsRefused() {
        // A password of three spaces is stored before the screen opens, so the screen loads it and
        // the save is refused with a toast before any tethering call.
        App_Util.getInstance().getSetting().saveWifi("Home", "   ");
        HotspotActivity activity = open();
        activity.findViewById(R.id.save_rel).performClick();
        idle();
        assertTrue(DeviceShadows.tetheringCalls.isEmpty());
        assertTrue(ShadowToast.showedToast("Password has whitespace"));
    }

    @Test
    public void eyeHidesAndShowsThePassword() {
        HotspotActivity activity = open();
        ImageView eye = activity.findViewById(R.id.activity_main_ibtEye);
        EditText pass = activity.findViewById(R.id.activity_main_edtPass);
        // The first click hides the password: the eye shows eye_off and the field gets a password
        // transformation. The second click reverses both and sets the transformation to null.
        eye.performClick();
        assertEquals(R.drawable.eye_off, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertEquals(R.drawable.eye_on, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertEquals(null, pass.getTransformationMethod());
    }

    @Test
    public void trafficReportsShowTheLatestTotalsOnce() {
        HotspotActivity activity = open();
        Preferences preferences = new Preferences(activity);
        // A stale 1000 is written first, so the test can see it replaced rather than kept.
        preferences.setlog_usage(1000);
        // The same totals are sent twice. If the activity added reports together, log_usage would
        // be 500; it must be 200 + 50 = 250.
        for (int second = 0; second < 2; second++) {
            activity.sendBroadcast(new Intent("traffic_change").putExtra("data_receive", 200L).putExtra("data_transmit", 50L));
            idle();
        }
        assertEquals(250, preferences.getlog_usage());
        // The usage label shows the 250-byte sum in the system's short size format and the receive
        // label shows 200 alone. The saved data_usage string must match what the usage label
        // shows.
        assertEquals(Formatter.formatShortFileSize(activity, 250), text(activity, R.id.usage_txt));
        assertEquals(Formatter.formatShortFileSize(activity, 200), text(activity, R.id.activity_main_tvReceive));
        assertEquals(preferences.getdata_usage(), text(activity, R.id.usage_txt));
    }

    @Test
    public void tetheringSettingsAndClockOpenTheirDialogs() {
        HotspotActivity activity = open();
        activity.findViewById(R.id.setting_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_btn).performClick();
        // allow_btn on the explanation dialog opens the system tethering settings screen,
        // addressed by its class name.
        assertEquals("com.android.settings.TetherSettings", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.clock_btn).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 1:30 in the picker becomes 1 × 60 + 30 = 90 minutes in time_val, and the label spells
        // out hours and minutes.
        picker.updateTime(1, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1 hour 30 minute", text(activity, R.id.time_txt));
        assertEquals(90, activity.time_val);
    }
}
