package com.syviza.tools.mobilehotspot.dp;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The application. It keeps the running instance for the helpers that have no context of their
 * own, and writes the two flags the screens read before they decide on ads.
 */
public class AppStarter extends Application {

    /**
     * ISO 3166 codes of the European Economic Area: the EU members, Iceland, Liechtenstein and
     * Norway.
     */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("at", "be", "bg", "hr", "cy",
            "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl",
            "pl", "pt", "ro", "sk", "si", "es", "se", "is", "li", "no");

    private static AppStarter instance;

    public static AppStarter getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FastSave.init(this);
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", "com.android.vending".equals(installer));
        FastSave.getInstance().saveBoolean("EEA_USER", EEA_COUNTRIES.contains(getCountry()));
    }

    /**
     * The SIM's country, else the mobile network's, else the locale's, in lower case.
     */
    private String getCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String country = telephonyManager.getSimCountryIso();
        if (country == null || country.isEmpty()) country = telephonyManager.getNetworkCountryIso();
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return country.toLowerCase(Locale.US);
    }
}
