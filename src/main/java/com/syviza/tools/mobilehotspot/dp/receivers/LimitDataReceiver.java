/*
 * Passes a data-limit broadcast's extras on to the one listener set on it.
 */
package com.syviza.tools.mobilehotspot.dp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands on a "limit_data" broadcast: status 1 sets the limit in bytes, status 0 clears it.
 */
public class LimitDataReceiver extends BroadcastReceiver {
    private OnLimitDataListener onLimitDataListener;

    public void setOnLimitDataListener(OnLimitDataListener onLimitDataListener) {
        this.onLimitDataListener = onLimitDataListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status reads as -1, and any status other than 1 or 0 is ignored.
        int status = intent.getIntExtra("limit_data_status", -1);
        if (status == 1) {
            // A missing byte count reaches the listener as -1, the same value App_Util's settings
            // give when no limit is stored.
            onLimitDataListener.onLimitDataEstablished(intent.getLongExtra("limit_data_byte", -1));
        } else if (status == 0) {
            onLimitDataListener.onLimitDataCancel();
        }
    }

    public interface OnLimitDataListener {
        void onLimitDataEstablished(long byteDataLimit);
        void onLimitDataCancel();
    }
}
