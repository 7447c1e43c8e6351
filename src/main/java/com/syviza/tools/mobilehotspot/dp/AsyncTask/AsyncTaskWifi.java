/*
 * Runs a Wi-Fi hotspot switch off the main thread and reports the outcome to a listener on the
 * main thread. setEnable stores the SSID, password and wanted state, then starts the task.
 * doInBackground picks the reflective helper by API level and reduces its outcome to a code: 1 for
 * success, 0 for a call that reported failure, 2 for an exception. onPostExecute turns that code
 * into a listener call.
 */
package com.syviza.tools.mobilehotspot.dp.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.syviza.tools.mobilehotspot.dp.TaskManager.TaskForHigherDevices;
import com.syviza.tools.mobilehotspot.dp.TaskManager.TaskForLoverDevices;

public class AsyncTaskWifi extends AsyncTask<Boolean, Void, Integer> {

    /**
     * Set in the constructor only when the context implements the interface, otherwise null until
     * setOnWifiTetheringListener is called; while it is null, no result is delivered.
     */
    private OnWifiTetheringListener onWifiTetheringListener;
    private String name;
    private String pass;
    private boolean enable;
    public AsyncTaskWifi(Context context){
        if (context instanceof OnWifiTetheringListener) onWifiTetheringListener = (OnWifiTetheringListener) context;
    }
    @Override
    public Integer doInBackground(Boolean... params) {
        int result = 0;
        try {
            // Read from the argument rather than the field, though setEnable passes the same value
            // to both.
            boolean enable = params[0];
            // Above N_MR1, that is API 26 and later, name and pass are not used: the higher-device
            // helper toggles tethering without them.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                TaskForHigherDevices wifiToggle = new TaskForHigherDevices();
                result = (enable ? wifiToggle.startTethering() : wifiToggle.stopTethering()) ? 1 : 0;
            } else {
                TaskForLoverDevices wifiTaskForLoverDevices = new TaskForLoverDevices();
                result = (wifiTaskForLoverDevices.setWifiTetheringEnabled(enable,name,pass)) ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the reflective calls becomes code 2, including a null name or
            // pass reaching the lower-device path.
            result = 2;
        }
        return result;
    }

    @Override
    public void onPostExecute( Integer result) {
        super.onPostExecute(result);
        if (onWifiTetheringListener != null) {
            switch (result) {
                // The listener is told whether tethering is on now: a failed call leaves it as it was.
                case 0:
                    onWifiTetheringListener.onWifiTetheringEnabled(!enable);
                    break;
                case 1:
                    onWifiTetheringListener.onWifiTetheringEnabled(enable);
                    break;
                case 2:
                    onWifiTetheringListener.onWifiTetheringError();
                    break;
            }
        }
    }
    public void setEnable(boolean enable,String name,String pass) {
        this.name = name ;
        this.pass = pass ;
        this.enable = enable;
        // An AsyncTask runs only once, so each switch needs a new instance; calling setEnable
        // twice on one instance throws IllegalStateException.
        execute(enable);
    }

    public void setOnWifiTetheringListener(OnWifiTetheringListener onWifiTetheringListener) {
        this.onWifiTetheringListener = onWifiTetheringListener;
    }

    public interface OnWifiTetheringListener {
        void onWifiTetheringEnabled(boolean enabled);
        void onWifiTetheringError();
    }
}
