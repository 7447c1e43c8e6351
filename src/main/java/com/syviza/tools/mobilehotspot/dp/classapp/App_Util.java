/*
 * Hands out the hotspot settings stored in the "hotspot_setting" preferences file, with a default
 * for each key that has never been written. Callers go through the lazily created App_Util and
 * then getSetting, which needs AppStarter's onCreate to have run first so that its instance is
 * set.
 */
package com.syviza.tools.mobilehotspot.dp.classapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.syviza.tools.mobilehotspot.dp.AppStarter;

/**
 * Gives the app's hotspot settings, kept in one preferences file.
 */
public class App_Util {
    private static App_Util app_util;

    /**
     * Creates the single instance on the first call; later calls return that same one.
     */
    public static App_Util getInstance() {
        if (app_util == null)
            app_util = new App_Util();
        return app_util;
    }

    public Setting getSetting() {
        // A new Setting on each call, each backed by the same preferences file.
        return new Setting(AppStarter.getInstance().getContext());
    }

    public static class Setting {
        private final SharedPreferences pref;

        Setting(Context context) {
            pref = context.getSharedPreferences("hotspot_setting", Context.MODE_PRIVATE);
        }

        /**
         * On unless switched off: the screens then offer the last name and password again.
         */
        public boolean isRememberWifi() {
            return pref.getBoolean("remember_wifi", true);
        }

        public String getWifiName() {
            return pref.getString("wifi_name", "");
        }

        public String getWifiPass() {
            return pref.getString("wifi_pass", "");
        }

        public void saveWifi(String name, String pass) {
            // commit writes synchronously before returning, so the next read sees both values; its
            // result is ignored.
            pref.edit().putString("wifi_name", name).putString("wifi_pass", pass).commit();
        }

        public boolean isRememberDataLimit() {
            return pref.getBoolean("remember_data_limit", false);
        }

        /**
         * -1 when no limit is stored.
         */
        public long getByteDataLimit() {
            return pref.getLong("byte_data_limit", -1);
        }

        public boolean isHiddenWifi() {
            return pref.getBoolean("hidden_wifi", false);
        }
    }
}
