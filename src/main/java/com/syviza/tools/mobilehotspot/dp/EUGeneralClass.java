/*
 * Shared dialogs and a connectivity check used by the screens. DoConsentProcess stores the user's
 * ad choice in FastSave for the screens to read later, ExitDialog finishes the given activity on
 * Yes, and isOnline reports whether any network is connected.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check, the ad consent question and the exit question shared by the screens.
 */
public class EUGeneralClass {

    /**
     * True only when an active network exists and is connected; with no active network the null
     * info gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks an EEA user which ads to show and stores the answer. The screens load ads on their next
     * resume, once ADS_CONSENT_SET is true.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // Not cancelable, so back or an outside tap can't close it without an answer and leave
        // ADS_CONSENT_SET unset.
        new AlertDialog.Builder(activity)
                .setMessage("May ads in this app be personalised to your interests? With No you still see ads, but they are not personalised.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes means personalised ads, so the non-personalised flag is stored
                        // false.
                        saveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No still shows ads, only non-personalised ones, so the flag is stored
                        // true.
                        saveConsent(true);
                    }
                })
                .show();
    }

    private static void saveConsent(boolean showNonPersonalizeAds) {
        // Written before ADS_CONSENT_SET, so a reader that sees consent set also finds the choice
        // stored.
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", showNonPersonalizeAds);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }

    public static void ExitDialog(Context context, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes closes the screen that asked; No only dismisses the dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
