/*
 * Routes a broadcast by its action to the one listener set on it; other actions are ignored.
 */
package com.syviza.tools.mobilehotspot.dp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands on TrafficStatsService's "traffic_change" counts and its "error".
 */
public class TrafficChangeReceiver extends BroadcastReceiver {
    /**
     * Needs to be set before a matching broadcast arrives, as onReceive calls it unchecked.
     */
    private OnDataTrafficListener onDataTrafficListener;

    public void setOnDataTrafficListener(OnDataTrafficListener onDataTrafficListener) {
        this.onDataTrafficListener = onDataTrafficListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("traffic_change".equals(intent.getAction())) {
            // A missing extra counts as 0 bytes: an intent with only data_receive of 500 reports
            // 500 received and 0 sent.
            onDataTrafficListener.onDataTrafficChange(intent.getLongExtra("data_receive", 0),
                    intent.getLongExtra("data_transmit", 0));
        } else if ("error".equals(intent.getAction())) {
            onDataTrafficListener.onDataTrafficError();
        }
    }

    public interface OnDataTrafficListener {
        void onDataTrafficChange(long dataReceived, long dataTransmit);
        void onDataTrafficError();
    }
}
