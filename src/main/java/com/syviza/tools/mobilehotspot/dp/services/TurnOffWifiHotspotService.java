/*
 * Turns the Wi-Fi hotspot off when started, either by the repeating alarm from HotspotHelper or by
 * TrafficStatsService when the data limit is reached. It reads the AP state by reflection, and
 * only when the hotspot is enabled does it pass the name and password to AsyncTaskWifi with enable
 * set to false. The tethering callback then stops TrafficStatsService if it is still running. The
 * work is in onStart, so it runs on the main thread and onHandleIntent does nothing.
 */
package com.syviza.tools.mobilehotspot.dp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.syviza.tools.mobilehotspot.dp.AsyncTask.AsyncTaskWifi;

import java.lang.reflect.Method;

public class TurnOffWifiHotspotService extends IntentService implements AsyncTaskWifi.OnWifiTetheringListener {
    private static final String TAG = "TurnOffWifiHotspotService";

    public TurnOffWifiHotspotService() {
        super("TurnOffWifiHotspotService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        String wifiName = intent.getStringExtra("wifi_name");
        String wifiPass = intent.getStringExtra("wifi_pass");
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            // older and newer platform AP state values differ by 10; 3 means enabled
            int actualState = ((Integer) method.invoke(wifiManager)) % 10;
            if (actualState == 3) {
                AsyncTaskWifi task = new AsyncTaskWifi(this);
                task.setOnWifiTetheringListener(this);
                task.setEnable(false, wifiName, wifiPass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWifiTetheringEnabled(boolean isEnabledTethering) {
        // Only a result showing tethering is off stops the traffic monitor; errors are ignored.
        if (!isEnabledTethering && TrafficStatsService.isRunning()) {
            stopService(new Intent(this, TrafficStatsService.class));
        }
    }

    @Override
    public void onWifiTetheringError() {
    }
}
