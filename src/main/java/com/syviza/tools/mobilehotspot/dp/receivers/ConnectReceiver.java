/*
 * Turns each broadcast it receives into a callback by asking ConnectivityManager for the active
 * network at that moment, not by reading the intent.
 */
package com.syviza.tools.mobilehotspot.dp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports each connectivity change as the active network, or as no connection.
 */
public class ConnectReceiver extends BroadcastReceiver {
    /**
     * Must be set before the receiver gets a broadcast, since onReceive calls it without a null
     * check.
     */
    private OnConnectNetworkListener onConnectNetworkListener;

    public void setOnConnectNetworkListener(OnConnectNetworkListener onConnectNetworkListener) {
        this.onConnectNetworkListener = onConnectNetworkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but isn't connected yet counts as no connection.
        if (info != null && info.isConnected()) {
            onConnectNetworkListener.onConnected(info);
        } else {
            onConnectNetworkListener.onNoConnect();
        }
    }

    public interface OnConnectNetworkListener {
        void onConnected(NetworkInfo info);
        void onNoConnect();
    }
}
