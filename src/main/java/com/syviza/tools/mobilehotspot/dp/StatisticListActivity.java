/*
 * Shows the saved session records with the order from DBHelper reversed, lets the user delete them
 * all, and shows AdMob banner and interstitial ads depending on stored flags. onCreate starts
 * GetStatusTask, which reads the list in the background and binds it in onPostExecute, toggling
 * the empty message and the delete button. Confirming the delete dialog clears the table and
 * reruns the task. Each onResume runs the consent check, which either hides the ad area or loads
 * both ads. Leaving the screen goes through BackScreen, which sets the shared open-ad flag and
 * finishes, possibly after an interstitial.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;

public class StatisticListActivity extends AppCompatActivity{
    ArrayList<CustomeListClass> session_list = new ArrayList<>();
    /**
     * Reassigned on each GetStatusTask run to the list read from the database; its size drives the
     * empty-state view.
     */
    ChatRecyclerViewAdapter adapter;
    RecyclerView recycler_view_pkg;
    TextView no_ststisctic;
    DBHelper db;
    ProgressDialog pDialog;
    /**
     * A fresh task is made for each load, since an AsyncTask instance can run only once.
     */
    GetStatusTask get_status_task;
    RelativeLayout delete_btn;

    /*Ad Mob Setting*/
    AdRequest banner_adRequest,interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;
    RelativeLayout rel_ad_layout;
    /*Ad Mob Setting*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_list);
        try {
            recycler_view_pkg = findViewById(R.id.recycler_view_pkg);
            no_ststisctic = findViewById(R.id.no_ststisctic);
            delete_btn = findViewById(R.id.delete_btn);
            // A one-column grid, which lays rows out like a vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),1);
            recycler_view_pkg.setLayoutManager(layoutManager);
            db = new DBHelper(this);
            session_list.clear();
            get_status_task = new GetStatusTask();
            get_status_task.execute();
            delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete_dialog();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public void delete_dialog(){
        final Dialog dialog = new Dialog(StatisticListActivity.this);
        dialog.setContentView(R.layout.delete_all_dialog);
        TextView no_btn,yes_btn;
        no_btn=dialog.findViewById(R.id.no_btn);
        yes_btn=dialog.findViewById(R.id.yes_btn);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs on the main thread before the reload starts, so the task finds
                // an empty table, shows the no-data message and hides the delete button.
                db.deleteAllData();
                get_status_task = new GetStatusTask();
                get_status_task.execute();
                dialog.dismiss();
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public class GetStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onDestroy can dismiss it; it is not cancelable, so the screen
            // stays blocked until the load ends.
            pDialog = new ProgressDialog(StatisticListActivity.this);
            pDialog.setMessage("Wait for a second ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The database read, the reversal and the adapter build all run off the main thread;
            // only binding the adapter and switching views are left for onPostExecute.
            session_list = (ArrayList<CustomeListClass>) db.getlist();
            Collections.reverse(session_list);
            adapter = new ChatRecyclerViewAdapter(StatisticListActivity.this, session_list);

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            recycler_view_pkg.setAdapter(adapter);
            // Zero records, as after delete all, show the message and hide the delete button; one
            // or more do the reverse.
            if(session_list.size()==0){
                no_ststisctic.setVisibility(View.VISIBLE);
                delete_btn.setVisibility(View.GONE);
            }
            else{
                no_ststisctic.setVisibility(View.GONE);
                delete_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A list task still running would leave its dialog behind; its onPostExecute's cancel
        // then does nothing.
        if (pDialog != null) pDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change to the remove-ads flag or to the connection state
        // takes effect when the user returns to this screen.
        AdMobConsent();
    }
    /*Ad Mob Code*/
    private void HideViews(){
        // Looks the ad container up itself, so it works whether or not a banner was loaded before.
        rel_ad_layout=findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
    /**
     * Ads load only for users flagged as Play Store users; for anyone else the ad area is hidden.
     */
    private void AdsProcess(){
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)){
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        }
        else
            HideViews();
    }
    /**
     * Checks run in this order: remove-ads hides the ads; being offline hides them; an EEA user
     * with no stored consent goes to the consent process instead of loading; everyone else
     * continues to AdsProcess.
     */
    private void AdMobConsent()
    {
        if(FastSave.getInstance().getBoolean("REMOVE_ADS",false))
            HideViews();
        else{
            if(EUGeneralClass.isOnline(this)){
                if(FastSave.getInstance().getBoolean("EEA_USER",false)){
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                        AdsProcess();
                    else
                        EUGeneralClass.DoConsentProcess(this,StatisticListActivity.this);
                }
                else
                    AdsProcess();
            }
            else{
                HideViews();
            }
        }
    }
    private void LoadAdMobBannerAd(){
            // The npa extra asks AdMob for non-personalized ads; it is attached only when the
            // stored flag asks for it, otherwise a plain request is built.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else{
            banner_adRequest = new AdRequest.Builder()
                    .build();
        }
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        adView.loadAd(banner_adRequest);
        // The banner of an earlier resume is replaced, so banners do not stack up.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView);
    }
    private AdSize getAdSize() {
        // The adaptive banner width is the current screen width in dp, for example 411 on a
        // 411dp-wide screen, so the banner height suits the present orientation.
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidth);
    }
    private void LoadAdMobInterstitialAd(){
        try{
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else{
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // Loading is asynchronous, so until a callback runs the field keeps its earlier value,
            // a previous ad or null; a back press before then may find null and leave at once.
            InterstitialAd.load(this,EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            ad_mob_interstitial=interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            ad_mob_interstitial = null;
                        }
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private void ShowAdMobInterstitialAd(){
        if(ad_mob_interstitial!=null){
            // The app-wide lifecycle must be at least STARTED, so no full-screen ad is shown while
            // the app is in the background; in that case the screen just closes.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){
                DisplayInterstitialAd();
            }
            else
                BackScreen();
        }
        else
            BackScreen();
    }
    private void DisplayInterstitialAd(){
        if(ad_mob_interstitial!=null) {
            // Leaving happens in the dismiss or failure callback, so finish waits until the user
            // closes the ad.
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown; the ad can only be shown once.
                    ad_mob_interstitial=null;
                }
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    BackScreen();
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    BackScreen();
                }
            });
        }
        ad_mob_interstitial.show(StatisticListActivity.this);
        // The shared is_show_open_ad flag is cleared while the interstitial is up; BackScreen sets
        // it back to true when the screen closes.
        EUGeneralHelper.is_show_open_ad=false;
    }

    private void BackScreen(){
        EUGeneralHelper.is_show_open_ad=true;
        finish();
    }
    /*Ad Mob Code*/
    @Override
    public void onBackPressed() {
        // Only Play Store users without remove-ads get the interstitial; everyone else leaves
        // directly.
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)){
            if(!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                ShowAdMobInterstitialAd();
            else
                BackScreen();
        }
        else
            BackScreen();
    }
}
