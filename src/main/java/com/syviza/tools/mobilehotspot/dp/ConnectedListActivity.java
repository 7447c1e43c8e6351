/*
 * Lists the devices connected to the hotspot. On create, on each resume and on refresh it asks
 * hotspot_Manager for clients; above Android Q it shows a dialog instead. Each result becomes a
 * Device, setadap shows the list, and makestring stores the count with comma-joined IPs and MACs
 * in Preferences. Each resume also reads FastSave flags to load a banner and an interstitial or to
 * hide the ad area. Leaving the screen goes through onBackPressed, which may show the loaded
 * interstitial before BackScreen sets EUGeneralHelper.is_show_open_ad to true and finishes.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.syviza.tools.mobilehotspot.dp.classapp.Device;
import com.syviza.tools.mobilehotspot.dp.hospotconnectedlist.FinishScanListener;
import com.syviza.tools.mobilehotspot.dp.hospotconnectedlist.get_devices_status;
import com.syviza.tools.mobilehotspot.dp.hospotconnectedlist.hotspot_Manager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices list is shared with the adapter and is refilled in place by every scan.
 */
public class ConnectedListActivity extends AppCompatActivity {
    // Declare Variables
    public List<Device> devices;
    RelativeLayout Refresh_btn;
    TextView no_device_connect;
    /**
     * Gives setadap the service on/off flag and receives the stored count and address strings.
     */
    Preferences preferences;
    hotspot_Manager hotspotmanager;

    RecyclerView recyclerView;
    private DevicesConnectRecyclerViewAdapter adapter;
    /**
     * Holds the last dialog shown so the next scan can dismiss it before opening another.
     */
    Dialog setting_dialog;

    /**
     * Null until a load succeeds, and cleared again after a failed load or once the ad has been
     * shown.
     */
    InterstitialAd ad_mob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    RelativeLayout rel_ad_layout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_list);

        // Any exception during setup is only printed, so the screen stays open with whatever had
        // been set up before it.
        try {
            preferences = new Preferences(this);
            devices = new ArrayList<>();
            recyclerView = findViewById(R.id.activity_devices_connected_rcvContent);
            Refresh_btn = findViewById(R.id.Refresh_btn);
            no_device_connect = findViewById(R.id.no_device_connect);
            hotspotmanager = new hotspot_Manager(this);
           // onResume follows onCreate and scans as well, so the first opening runs two scans.
           scan();

            // The refresh button gets a press-down animation and runs a fresh scan when tapped.
            PushDownAnim.setPushDownAnimTo( Refresh_btn )
                    .setScale( 1, 10 )
                    .setDurationPush( 50L )
                    .setDurationRelease( 125L )
                    .setInterpolatorPush( PushDownAnim.DEFAULT_INTERPOLATOR )
                    .setInterpolatorRelease( PushDownAnim.DEFAULT_INTERPOLATOR )
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scan();
                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * FastSave returns false for missing keys. So an online user without REMOVE_ADS who is not
     * marked as an EEA user goes straight to AdsProcess, while an EEA user with no stored consent
     * is sent to EUGeneralClass's consent process and gets no ads from this call. Offline users
     * and users with REMOVE_ADS get the ad area hidden.
     */
    private void AdMobConsent(){

        Boolean is_remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS",false);

        if(!is_remove_ads){

            Boolean is_online = EUGeneralClass.isOnline(this);

            if(is_online){

                Boolean is_eea_user = FastSave.getInstance().getBoolean("EEA_USER",false);

                if(is_eea_user){
                    Boolean ads_consent = FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false);
                    if(ads_consent){
                        AdsProcess();
                    }else{
                        EUGeneralClass.DoConsentProcess(this,this);
                    }
                }else{
                    AdsProcess();
                }
            }else{
                HideViews();
            }
        }else{
            HideViews();
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the ad area is hidden.
     */
    private void AdsProcess(){

        Boolean is_gmobile_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false);

        if(is_gmobile_user){
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        }else{
            HideViews();
        }
    }

    private void HideViews(){
        // The container is looked up here because this can run before any banner load has assigned
        // the field.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd(){
        //*** ADMOB BANNER ADS LOADING CODE HERE ***//


        Bundle extras = new Bundle();
        // The "npa"="1" extras are AdMob's request for non-personalized ads, but they are attached
        // only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        Boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false);
        if(show_non_personalize_ads){
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }else{
            banner_adRequest = new AdRequest.Builder().build();
        }


        rel_ad_layout = findViewById(R.id.ad_layout);
        // The container is made visible again, since a call to HideViews on an earlier resume may
        // have hidden it.
        rel_ad_layout.setVisibility(View.VISIBLE);

        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        adView.loadAd(banner_adRequest);
        // The banner of an earlier resume is replaced, so banners do not stack up.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(adView);
    }

    /**
     * An anchored adaptive banner sized to the current screen width in dp, so its size follows the
     * current orientation.
     */
    private AdSize getAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                getResources().getConfiguration().screenWidthDp);

    }

    private void LoadAdMobInterstitialAd(){
        //*** ADMOB INTERSTITIAL ADS LOADING CODE HERE ***//
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            Boolean show_non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false);
            if(show_non_personalize_ads){
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }else{
                interstitial_adRequest = new AdRequest.Builder().build();
            }



            // Loading is asynchronous and the field is set only in the callback. A back press
            // before then finds it null and finishes at once.
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The ad_mob_interstitial reference will be null until
                            // an ad is loaded.
                            ad_mob_interstitial = interstitialAd;

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            ad_mob_interstitial = null;
                        }

                    });

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * The interstitial is shown only if one has loaded and the process is at least STARTED; in
     * every other case the screen finishes at once through BackScreen.
     */
    private void ShowAdMobInterstitialAd(){

        if (ad_mob_interstitial != null) {

            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                //app is running in foreground. call show() with a "Context" argument.
                DisplayInterstitialAd();

            }
            // else app is running in background. Just return back
            else{
                BackScreen();
            }
        } else {
            BackScreen();
        }

    }

    /**
     * The callback is registered before show() so that dismissal and a failure to show both end in
     * BackScreen. Clearing the reference once the ad is shown stops it from being shown twice.
     */
    private void DisplayInterstitialAd(){

        if (ad_mob_interstitial != null) {

            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    ad_mob_interstitial = null;
                }
            });

        }

        // This line is outside the null check, so it relies on ShowAdMobInterstitialAd, the only
        // caller, having checked for null first.
        ad_mob_interstitial.show(ConnectedListActivity.this);
        // The flag stays false while the interstitial is up; BackScreen sets it back to true when
        // the screen closes.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Every exit path of this screen ends here.
     */
    private void BackScreen(){
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }


    private void scan() {

        // Above API 29 no scan runs; the user gets the dialog, and the list and stored values keep
        // their previous contents.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            go_setting_dialog();
        } else {
            hotspotmanager.getClientList(false, new FinishScanListener() {

                @Override
                public void onFinishScan(final ArrayList<get_devices_status> clients) {
                    // onDestroy sets devices to null, so a scan result that arrives after the
                    // screen is destroyed is dropped here.
                    if (devices != null){
                        devices.clear();

                        // The list is cleared and rebuilt on every scan, so devices that have left
                        // disappear. Flag records whether each client was reachable.
                        for (get_devices_status clientScanResult : clients) {
                            Device device = new Device();
                            device.MAC = clientScanResult.getHWAddr();
                            device.IP = clientScanResult.getIpAddr();
                            device.Flag = clientScanResult.isReachable();
                            devices.add(device);

                        }

                        setadap();

                    }

                }

            });

        }

    }

    /**
     * Allow calls onBackPressed, which may show an interstitial or close the screen at once.
     * Cancel only closes the dialog and leaves the screen open.
     */
    public void go_setting_dialog() {

        // Create and every resume both scan, so a dialog still up is replaced, not stacked.
        if (setting_dialog != null) setting_dialog.dismiss();
        final Dialog dialog = setting_dialog = new Dialog(this);
        dialog.setContentView(R.layout.not_allow_dialog);
        TextView cancel = dialog.findViewById(R.id.cancel_btn);
        TextView allow = dialog.findViewById(R.id.allow_btn);
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Each address is followed by a comma, so two devices give "a,b," with a count of 2, and an
     * empty list gives "" and 0. Splitting on "," then yields exactly one entry per device.
     */
    public void makestring(){
        StringBuilder ip = new StringBuilder();

        for (int i = 0; i < devices.size(); i++) {
            ip.append(devices.get(i).IP + ",");
        }

        StringBuilder mac = new StringBuilder();

        for (int i = 0; i < devices.size(); i++) {
            mac.append(devices.get(i).MAC + ",");
        }

        preferences.setdevice_no(devices.size());
        preferences.setdevice_list_ip(ip.toString());
        preferences.setdevice_list_mac(mac.toString());

    }

    /**
     * super is never called, so the screen closes only through BackScreen's finish().
     */
    @Override
    public void onBackPressed() {

        // Store users without REMOVE_ADS go through the interstitial path, which finishes the
        // screen once the ad is gone. Everyone else finishes directly.
        Boolean is_gmobile_user = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false);
        if(is_gmobile_user) {
            Boolean is_remove_ads = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
            if (!is_remove_ads) {

                ShowAdMobInterstitialAd();

            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing devices is what lets a late scan callback return early.
        adapter =  null;
        devices = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescanning on every resume refreshes the list after the user comes back. AdMobConsent
        // also reruns, and each run replaces the banner.
        scan();
        AdMobConsent();
    }

    /**
     * When the service flag is on, each call builds a new layout manager and adapter over the
     * shared list and shows the no-device text only when that list is empty. When the flag is off,
     * the list is emptied and makestring stores 0 with empty address strings.
     */
    public void setadap() {
        if (preferences.getServiceOnOff()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new DevicesConnectRecyclerViewAdapter(devices,this);
            recyclerView.setAdapter(adapter);
            if (devices.size()==0){
                no_device_connect.setVisibility(View.VISIBLE);
            }
            else {
                no_device_connect.setVisibility(View.GONE);
            }
            makestring();
        } else {
            devices.clear();
            no_device_connect.setVisibility(View.VISIBLE);
            makestring();
        }

    }
}
