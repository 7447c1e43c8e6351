package com.syviza.tools.mobilehotspot.dp.TaskManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * Gives the class of the callback that the hidden ConnectivityManager.startTethering takes. That
 * callback type is not in the public SDK, so TaskForHigherDevices makes it by reflection through
 * its int constructor.
 */
public class TaskClassMaker {

    public Class<?> createClass(Context context) {
        return OnStartTetheringCallback.class;
    }

    public static class OnStartTetheringCallback extends ConnectivityManager.OnStartTetheringCallback {
        private static final String TAG = "OnStartTetheringCallback";
        private final int type;

        public OnStartTetheringCallback(int type) {
            this.type = type;
        }

        @Override
        public void onTetheringStarted() {
            Log.d(TAG, "tethering " + type + " started");
        }

        @Override
        public void onTetheringFailed() {
            Log.e(TAG, "tethering " + type + " failed");
        }
    }
}
