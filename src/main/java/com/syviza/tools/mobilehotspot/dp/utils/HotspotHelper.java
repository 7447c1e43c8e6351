/*
 * Provides one helper instance, created on first use with the context from AppStarter, that
 * manages the timed hotspot shutdown. It schedules and cancels a repeating alarm that starts
 * TurnOffWifiHotspotService, saves the chosen turn-off time in SharedPreferences, and reads the
 * raw AP state by reflection. The schedule, check and cancel methods each build an intent for the
 * same service with request code 0, so they all match one PendingIntent; extras are not part of
 * that match.
 */
package com.syviza.tools.mobilehotspot.dp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.syviza.tools.mobilehotspot.dp.AppStarter;
import com.syviza.tools.mobilehotspot.dp.services.TurnOffWifiHotspotService;

import java.lang.reflect.Method;

public class HotspotHelper {
    
    private WifiManager wifiManager;
    private Context context;
    private static HotspotHelper hotspothelper;

    public HotspotHelper(){
        this.context = AppStarter.getInstance().getContext();
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static final HotspotHelper getInstance() {
        if (hotspothelper == null)
            hotspothelper = new HotspotHelper();
        return hotspothelper;
    }

    /**
     * FLAG_NO_CREATE returns null when no matching PendingIntent exists, so true means the
     * turn-off alarm's PendingIntent has not been cancelled.
     */
    public boolean checkAlarmTurnOffWifiHotspot() {
        Intent intent = new Intent(context, TurnOffWifiHotspotService.class);
        PendingIntent pendingIntent = PendingIntent.getService(
                context, 0, intent, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    /**
     * Returns the raw value, without the modulo-10 step used in TurnOffWifiHotspotService.
     */
    public int getState() {
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            int actualState = (Integer) method.invoke(wifiManager);
            Log.d("State", "" + actualState);
            return actualState;
        } catch (Exception e) {
            e.printStackTrace();
            // AP state "failed"
            return 14;
        }
    }

    public long getTimeTurnOffWifiHotspot(){
        SharedPreferences preferences = context.getSharedPreferences("TimeTurnOffWifiHotspot", Context.MODE_PRIVATE);
        // Returns -1 when no time has been saved.
        return preferences.getLong("time_turn_off_wifi_hotspot", -1);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void removerTimeTurnOffWifiHotspot(){
        SharedPreferences preferences = context.getSharedPreferences("TimeTurnOffWifiHotspot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("time_turn_off_wifi_hotspot");
        // commit writes synchronously, so a later read sees the removal.
        editor.commit();
    }

    public void saveTimeTurnOffWifiHotspot(long timeTurnOff){
        SharedPreferences preferences = context.getSharedPreferences("TimeTurnOffWifiHotspot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time_turn_off_wifi_hotspot", timeTurnOff);
        editor.commit();
    }

    public void startServiceTurnOffWifiHotspot(long timeTurnOff, String wiFiName, String wiFiPassword) {
        Intent intent = new Intent(context, TurnOffWifiHotspotService.class);
        intent.putExtra("wifi_name", wiFiName);
        intent.putExtra("wifi_pass", wiFiPassword);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT gives an existing PendingIntent for this service the new name and
        // password.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // timeTurnOff is wall-clock milliseconds; after it passes, the service starts every 5000
        // ms until stopServiceTurnOffWifiHotspot cancels the alarm, and each start does nothing
        // unless the hotspot is enabled.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, timeTurnOff, 5000L, pendingIntent);
    }

    public void stopServiceTurnOffWifiHotspot() {
        Intent intent = new Intent(context, TurnOffWifiHotspotService.class);
        // With flags 0 this returns the matching PendingIntent if one exists, so the alarm and the
        // PendingIntent are both cancelled, and checkAlarmTurnOffWifiHotspot then returns false.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
        pendingIntent.cancel();
    }
}
