/*
 * Robolectric tests of the ad rules, the remove-ads purchase, the exit question and the info
 * screen. Most tests first restart the application as a Play Store install, since AppStarter
 * writes the installer and EEA flags in onCreate and the screens read them before showing ads. Ad
 * state is checked through FastSave keys, view visibility and child counts.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class AdsPurchaseExitInfoTest extends AppTestCase {

    /** Restarts the application as installed from the Play Store, so that AppStarter sets its flags again. */
    private void installFromPlayStore() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // The flags are written in onCreate, so it runs again after the installer is changed.
        app.onCreate();
    }

    private boolean removeAds() {
        return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Test
    public void removeAdsPurchaseAnswersUnpaidUntilAPurchaseIsReported() throws Exception {
        installFromPlayStore();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View adLayout = activity.findViewById(R.id.ad_layout);
        // Tapping the ad-free image opens the purchase confirmation rather than buying at once.
        activity.findViewById(R.id.img_ad_free).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Confirm Your In-App Purchase", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        assertEquals("Purchase", ((TextView) dialog.findViewById(R.id.dialog_conform_btn_yes)).getText().toString());
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        idle();
        // Confirming alone sets nothing: ads stay until a purchase is reported.
        assertFalse(removeAds());
        assertEquals(View.VISIBLE, adLayout.getVisibility());

        // A cancelled purchase, with no purchase list, must leave ads on.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertFalse(removeAds());

        // An acknowledged purchase of the remove-ads product id, built from the JSON form the
        // billing library parses.
        Purchase purchase = new Purchase("{\"productId\":\"" + EUGeneralHelper.REMOVE_ADS_PRODUCT_ID
                + "\",\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"token\"}", "signature");
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        // Reporting it sets REMOVE_ADS and hides both the ad area and the ad-free button.
        assertTrue(removeAds());
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void playStoreInstallShowsTheNativeAdOnlyOnline() {
        installFromPlayStore();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = controller.get();
        ViewGroup nativeAd = activity.findViewById(R.id.native_ad_layout);
        // Online, the native ad is inflated into the layout once and shows the loaded ad's
        // headline.
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(activity.ad_mob_native_ad.getHeadline(),
                ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());

        // With no active network isOnline is false, and the next resume hides the whole ad area.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void aScreenShowsOneBannerHoweverOftenItResumes() {
        installFromPlayStore();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, HotspotActivity.class, StatisticListActivity.class, ConnectedListActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // A pause and resume must not add a second banner to ad_layout; the screen's name
            // labels a failure.
            controller.pause().resume();
            assertEquals(screen.getSimpleName(), 1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
        }
    }

    @Test
    public void eeaUserIsAskedForConsentAndTheAnswerIsStored() {
        // The SIM country is set before onCreate runs, since AppStarter reads it there: "de" is in
        // its EEA list, so EEA_USER becomes true.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        installFromPlayStore();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ViewGroup nativeAd = controller.get().findViewById(R.id.native_ad_layout);
        // Until consent is stored, an EEA user gets no native ad.
        assertEquals(0, nativeAd.getChildCount());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No stores SHOW_NON_PERSONALIZE_ADS true along with ADS_CONSENT_SET.
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        // Ads load on the next resume once consent is set.
        controller.pause().resume();
        assertEquals(1, nativeAd.getChildCount());
    }

    @Test
    public void backShowsAPlayStoreUserTheInterstitialBeforeTheScreenClosesUnlessAdsAreRemoved() {
        installFromPlayStore();
        for (Class<? extends Activity> screen : Arrays.asList(HotspotActivity.class, StatisticListActivity.class, ConnectedListActivity.class)) {
            // The open-ad flag is reset for each screen and each case, so every assertion sees
            // only this back press's effect.
            EUGeneralHelper.is_show_open_ad = false;
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            Activity adFree = Robolectric.buildActivity(screen).setup().get();
            // With ads removed, back finishes the screen at once and sets the open-ad flag.
            adFree.onBackPressed();
            assertTrue(adFree.isFinishing());
            assertTrue(EUGeneralHelper.is_show_open_ad);

            EUGeneralHelper.is_show_open_ad = false;
            FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Read by reflection from the screen's field named ad_mob_interstitial.
            assertNotNull(ReflectionHelpers.getField(activity, "ad_mob_interstitial"));
            activity.onBackPressed();
            // Back shows the interstitial first, so the screen must still be open.
            assertFalse(screen.getSimpleName() + " closed under its ad", activity.isFinishing());
            // After the main looper idles, the interstitial field is cleared and the screen
            // finishes, with the open-ad flag set.
            idle();
            assertNull(ReflectionHelpers.getField(activity, "ad_mob_interstitial"));
            assertTrue(activity.isFinishing());
            assertTrue(EUGeneralHelper.is_show_open_ad);
        }
    }

    @Test
    public void exitAsksAndYesFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Back on the start screen asks before exiting instead of finishing.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // No only dismisses: the screen stays open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes finishes the screen once the main looper has run the click's work.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoShowsTheVersion() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.img_info).performClick();
        // The tap's intent is taken from the shadow application and used to start InfoActivity, so
        // the test opens exactly what the tap asked for.
        Intent info = shadowOf(app).getNextStartedActivity();
        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        // Expects the build's version name to be 1.7.
        assertEquals("Version 1.7", ((TextView) infoActivity.findViewById(R.id.info_version)).getText().toString());
    }
}
