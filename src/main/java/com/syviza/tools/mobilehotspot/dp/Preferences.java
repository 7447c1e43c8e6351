/*
 * Keeps a few app settings in one private SharedPreferences file: a service on/off flag, a device
 * count, a usage counter, usage text, device IP and MAC list strings and a start time string. Each
 * setter writes through the single Editor made in the constructor and commits at once, so a getter
 * called right afterwards sees the new value.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private String PREFMANAGER_NAME = "Edge_Light_notification";
    SharedPreferences pref;
    /**
     * One Editor serves the object's whole life, which works because each setter puts one value
     * and commits it.
     */
    SharedPreferences.Editor editor;
    int APP_STA = 0;
    private String serviceoff = "serviceoff";
    private String data_usage = "data_usage";
    private String beforetxt = "beforetxt";
    /**
     * Unlike the other keys these two are public, so other code can use these entry names
     * directly.
     */
    public String device_no = "device_no";
    public String log_usage = "log_usage";
    private String start_timt = "start_timt";
    private String end_timt = "end_timt";
    private String device_list_ip = "device_list_ip";
    private String device_list_mac = "device_list_mac";

    public Preferences(Context context) {
        // Renaming this file or any key string makes earlier saved values unreadable.
        pref = context.getSharedPreferences(PREFMANAGER_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public boolean getServiceOnOff() {
        // A missing key reads as false, so the service counts as off until a value is stored.
        return this.pref.getBoolean(this.serviceoff, false);
    }

    public void setServiceOnOff(boolean value) {
        this.editor.putBoolean(this.serviceoff, value);
        // commit blocks until the change is written to disk, unlike apply.
        this.editor.commit();
    }

    public int getdevice_no() {
        return this.pref.getInt(this.device_no, 0);
    }

    public void setdevice_no(int value) {
        this.editor.putInt(this.device_no, value);
        this.editor.commit();
    }

    public String getdata_usage() {
        // An empty string means nothing was stored, and callers cannot tell it from a stored empty
        // value.
        return this.pref.getString(this.data_usage, "");
    }

    public void setdata_usage(String value) {
        this.editor.putString(this.data_usage, value);
        this.editor.commit();
    }

    public String getdevice_list_ip() {
        return this.pref.getString(this.device_list_ip, "");
    }

    public void setdevice_list_ip(String value) {
        this.editor.putString(this.device_list_ip, value);
        this.editor.commit();
    }

    public String getdevice_list_mac() {
        return this.pref.getString(this.device_list_mac, "");
    }

    public void setdevice_list_mac(String value) {
        this.editor.putString(this.device_list_mac, value);
        this.editor.commit();
    }

    public long getlog_usage() {
        // This key holds a long, so reading it with getInt would throw ClassCastException.
        return this.pref.getLong(this.log_usage, 0);
    }

    public void setlog_usage(long value) {
        this.editor.putLong(this.log_usage, value);
        this.editor.commit();
    }

    public String getstart_timt() {
        return this.pref.getString(this.start_timt, "");
    }

    public void setstart_timt(String value) {
        this.editor.putString(this.start_timt, value);
        this.editor.commit();
    }
}
