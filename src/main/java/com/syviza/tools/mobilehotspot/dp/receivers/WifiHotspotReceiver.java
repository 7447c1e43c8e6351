package com.syviza.tools.mobilehotspot.dp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reports the access point turning on, or off or failing, from WIFI_AP_STATE_CHANGED.
 */
public class WifiHotspotReceiver extends BroadcastReceiver {
    private OnWifiHotspotStateChangeListener onWifiHotspotStateChangeListener;

    public void setOnWifiHotspotStateChangeListener(OnWifiHotspotStateChangeListener onWifiHotspotStateChangeListener) {
        this.onWifiHotspotStateChangeListener = onWifiHotspotStateChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // older and newer platform AP state values differ by 10: 1 disabled, 3 enabled, 4 failed
        int state = intent.getIntExtra("wifi_state", 0) % 10;
        if (state == 3) {
            onWifiHotspotStateChangeListener.onWifiHotspotEnable();
        } else if (state == 1 || state == 4) {
            onWifiHotspotStateChangeListener.onWifiHotspotDisable();
        }
    }

    public interface OnWifiHotspotStateChangeListener {
        void onWifiHotspotEnable();
        void onWifiHotspotDisable();
    }
}
