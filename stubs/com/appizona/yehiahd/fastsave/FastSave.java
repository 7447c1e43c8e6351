/*
 * Stand-in for the FastSave library, which no registry here serves: typed values kept in one
 * SharedPreferences file. Only what the app calls.
 */
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {
    private static FastSave instance;
    private final SharedPreferences pref;

    private FastSave(Context context) {
        pref = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new FastSave(context);
    }

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
