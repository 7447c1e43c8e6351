/*
 * Runs the screen that shows and controls the device's Wi-Fi hotspot: it reads the current hotspot
 * state, fills in the name and password, and starts, restarts or stops tethering through
 * AsyncTaskWifi when the user taps Save. HotspotHelper is the single source of hotspot state and
 * of the scheduled auto-off. The field action records whether the next Save starts the hotspot or
 * restarts it, and checkWifiHotspotState sets it from the real state before each Save. Three
 * receivers are registered in onResume and unregistered in onPause; they report connectivity,
 * hotspot state and traffic back through the listener methods, which update labels and dismiss the
 * progress dialog. On platform O and later, a local-only hotspot is started at creation, and its
 * generated credentials replace the typed ones. Banner and interstitial ads are loaded on resume
 * when the FastSave flags allow it, and the interstitial is shown on back before the screen
 * finishes.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.syviza.tools.mobilehotspot.dp.AsyncTask.AsyncTaskWifi;
import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;
import com.syviza.tools.mobilehotspot.dp.receivers.ConnectReceiver;
import com.syviza.tools.mobilehotspot.dp.receivers.TrafficChangeReceiver;
import com.syviza.tools.mobilehotspot.dp.receivers.WifiHotspotReceiver;
import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.utils.HotspotHelper;
import com.syviza.tools.mobilehotspot.dp.utils.utilsall;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Four of the five interfaces are callbacks from AsyncTaskWifi and from the receivers built in
 * onCreatestart; the fifth is the view focus listener handled in onFocusChange.
 */
public class HotspotActivity extends AppCompatActivity implements View.OnFocusChangeListener, AsyncTaskWifi.OnWifiTetheringListener,
        ConnectReceiver.OnConnectNetworkListener, TrafficChangeReceiver.OnDataTrafficListener, WifiHotspotReceiver.OnWifiHotspotStateChangeListener {
    ImageView activity_main_ibtEye;
    ImageView activity_main_ibtShare, clock_btn;
    private RelativeLayout acbLimitData, acbTurnOff;
    /**
     * 0 means the next Save starts the hotspot; 1 means it stops and restarts it. It is set from
     * the real state by setStateWifiHotspotActive and setStateWifiHotspotInActive, and changed
     * again by checkAction.
     */
    private int action;
    /**
     * Dismissed in onStop when showing, so the dialog does not stay attached to a screen that is
     * no longer visible.
     */
    private AlertDialog aldGrantWriteSetting;
    /**
     * Built once in onCreatestart and reused for every registration in onResume.
     */
    private IntentFilter intAPChange, intConnectChange, intFilterTraffic;
    /**
     * isCreated stays false until the first onResume, so the write-setting check there runs only
     * on later resumes, since onCreate already ran checkWriteSetting. isSetTimeTurnOffWifiHotspot
     * marks that this screen scheduled an auto-off.
     */
    private boolean isCreated, isSetTimeTurnOffWifiHotspot;
    public boolean isExitApp;
    private ConnectReceiver connectReceiver;
    private WifiHotspotReceiver wifiHotspotReceiver;
    private TrafficChangeReceiver trafficChangeReceiver;
    private HotspotHelper hotspothelper;
    TextView data_txt, time_txt, ip_address_txt;
    /**
     * Latest sum of the bytes received and sent, as reported to onDataTrafficChange.
     */
    long useddata = 0;
    /**
     * Created in onCreatestart; show and dismiss both test isShowing, so repeated calls do not
     * stack dialogs.
     */
    protected ProgressDialog progressDialog;
    RelativeLayout setting_rel_layout;
    private TextView usage_txt, tvMobileData;
    private EditText edtPass, edtWifi;
    ImageView setting_rel;
    LinearLayout user_password;
    Button save_rel;
    private TextView tvName, tvPass, tvReceive, tvTransmit;
    InterstitialAd ad_mob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    Preferences preferences;


    /**
     * True while the password is shown as plain text; the eye button flips it together with the
     * field's transformation method.
     */
    private boolean isShowPass = true;
    ImageView activity_main_imvContent;
    /**
     * Decides on each resume whether ads load. REMOVE_ADS or no network hides the ad area. An EEA
     * user whose consent is not yet recorded goes through EUGeneralClass's consent flow instead.
     * Everyone else goes on to AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * Ads are loaded only when GOOGLE_PLAY_STORE_USER_ONLY is set; otherwise the ad container is
     * collapsed.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }
    /**
     * Sets the shared open-ad flag back to true, because DisplayInterstitialAd clears it while a
     * full-screen ad is showing, and then closes the screen.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
    }
    /**
     * The callback closes the screen once the interstitial is dismissed or fails to show.
     * onAdShowedFullScreenContent clears the reference so the same ad object is not shown a second
     * time. ShowAdMobInterstitialAd checks for null before calling here.
     */
    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BackScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    ad_mob_interstitial = null;
                }
            });
        }
        ad_mob_interstitial.show(this);
        // Cleared while the interstitial is on screen; BackScreen sets it back to true when the ad
        // ends.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * GONE rather than INVISIBLE, so the empty ad area takes no space in the layout.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
    /**
     * The extra "npa" = "1" asks the AdMob adapter for non-personalized ads, and it is attached
     * only when SHOW_NON_PERSONALIZE_ADS is set. The banner is created in code with an adaptive
     * size from getAdSize, then placed in the container.
     */
    private void LoadAdMobBannerAd() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        AdView ad_mob_banner_ad_view = new AdView(HotspotActivity.this);
        ad_mob_banner_ad_view.setAdSize(getAdSize());
        ad_mob_banner_ad_view.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
        ad_mob_banner_ad_view.loadAd(banner_adRequest);
        // The banner of an earlier resume is replaced, so banners do not stack up.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(ad_mob_banner_ad_view);
    }
    /**
     * Loads asynchronously: ad_mob_interstitial stays null until onAdLoaded runs, so a back press
     * before then closes the screen without an ad. A failed load sets it back to null.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            InterstitialAd.load(this, EUGeneralHelper.ad_mob_interstitial_ad_id, interstitial_adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    ad_mob_interstitial = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    ad_mob_interstitial = interstitialAd;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the interstitial only when one has loaded and the whole app process is at least
     * STARTED, that is, in the foreground. In every other case the screen simply closes.
     */
    private void ShowAdMobInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                DisplayInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }
    /**
     * The progress dialog shown here is dismissed later by the hotspot-state and tethering
     * callbacks, not by this method.
     */
    private void checkAction() {
        showProgressDialog();
        String password = edtPass.getText().toString();
        // matches needs the whole string to fit, so ^\s*$ accepts only strings made entirely of
        // whitespace. An empty password skips the check, "   " is rejected with a toast, and "a b"
        // passes.
        if (!password.isEmpty() && password.matches("^\\s*$")) {
            dismissProgressDialog();
            Toast.makeText(this, "Password has whitespace", Toast.LENGTH_SHORT).show();
            return;
        }
        // With action 0 the hotspot is started and action becomes 1. With action 1 it is stopped
        // and started again, so the current name and password take effect. action is then left at
        // 0, but the Save handler resets it from the real state before it next reaches here.
        switch (action) {
            case 0: {
                startOrStopHotspotWifi(true);
                preferences.setServiceOnOff(true);
                action = 1;
            }
            break;
            case 1: {
                startOrStopHotspotWifi(false);
                preferences.setServiceOnOff(false);
                action = 0;
                startOrStopHotspotWifi(true);
                preferences.setServiceOnOff(true);
            }
            break;
        }
    }
    /**
     * true opens the data-limit dialog. false sends the "limit_data" broadcast with status 0, the
     * same action setdata sends with status 1.
     */
    private void checkLimitDataHotspot(boolean isClick) {
        if (isClick) {
            try {
                set_Data_duration();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Disable
            Intent intent = new Intent("limit_data");
            intent.putExtra("limit_data_status", 0);
            sendBroadcast(intent);
        }
    }

    /**
     * On click, any pending auto-off service is stopped before the dialog opens, so a new choice
     * replaces it. On the off path, nothing happens unless this screen scheduled the auto-off; if
     * it did, the service is stopped and the saved time removed.
     */
    private void checkTimeStopHotspot(boolean isClick) {
        if (isClick) {
            try {
                if (hotspothelper.checkAlarmTurnOffWifiHotspot()) {
                    hotspothelper.stopServiceTurnOffWifiHotspot();
                }
                set_time_duration();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (isSetTimeTurnOffWifiHotspot) {
                isSetTimeTurnOffWifiHotspot = false;
                hotspothelper.stopServiceTurnOffWifiHotspot();
                hotspothelper.removerTimeTurnOffWifiHotspot();
            }
        }
    }
    /**
     * Synchronized together with showProgressDialog, so a show and a dismiss cannot interleave. A
     * finishing activity's dialog is left alone so its window is not touched while closing.
     */
    private synchronized void dismissProgressDialog() {
        if (!isFinishing()) {
            if (progressDialog.isShowing()) {

                progressDialog.dismiss();
            }
        }
    }

    /**
     * Anchored adaptive banner sized to the current orientation's screen width in dp.
     */
    private AdSize getAdSize() {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp);
    }

    /**
     * Asks ConnectivityManager about the mobile network type only; while the screen is finishing
     * it reports false without asking.
     */
    private boolean isMobileDataNetworkAccessible() {
        if (!isFinishing()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without a mobile network, such as a Wi-Fi-only tablet, has no such info.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
        return false;
    }
    /**
     * The flag is set before scheduling, so checkTimeStopHotspot(false) can later cancel it. time
     * is a wall-clock moment in milliseconds, as set_time computes it. The service gets the
     * current field values.
     */
    private void setAutomaticTurnOffWifiHotspotByTime(long time) {
        try {
            isSetTimeTurnOffWifiHotspot = true;
            hotspothelper.startServiceTurnOffWifiHotspot(time, edtWifi.getText().toString(), edtPass.getText().toString());
            hotspothelper.saveTimeTurnOffWifiHotspot(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * getWifiApConfiguration is looked up by reflection on WifiManager. Any failure along the way,
     * such as a missing method, a denied call or a null configuration, ends in the catch and
     * leaves the fields as they were. On success the SSID and key go to both the labels and the
     * edit fields.
     */
    private void setNameAndPassWifiHotPostEnable(WifiManager wifiManager) {
        try {
            Method getWifiApConfiguration = wifiManager.getClass().getMethod("getWifiApConfiguration");
            if (getWifiApConfiguration != null) {
                WifiConfiguration wifiConfiguration = (WifiConfiguration) getWifiApConfiguration.invoke(wifiManager);
                setTextNameAndPassWifiHotspot(wifiConfiguration.SSID, wifiConfiguration.preSharedKey);
                edtWifi.setText(wifiConfiguration.SSID);
                edtPass.setText(wifiConfiguration.preSharedKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The default name is the model with its spaces removed, and the default password is that name
     * plus "123". For a model "AB 12" they are "AB12" and "AB12123".
     */
    private void setNameWifiDefault() {
        App_Util.Setting setting = App_Util.getInstance().getSetting();
        boolean isRememberWifi = setting.isRememberWifi();
        String wifiName = Build.MODEL.replaceAll(" ", "");
        String wifiPass = wifiName + "123";
        // When remembering is on: up to N_MR1, a missing saved name becomes "Wifi-" plus
        // manufacturer, a space and model, and a missing password becomes empty; on later
        // versions, missing saved values fall back to the defaults above. When remembering is off,
        // below O both fields are blanked, while O and later keep the defaults.
        if (isRememberWifi) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                String wn = setting.getWifiName();
                String wp = setting.getWifiPass();

                if (wn == null || wn.isEmpty()) {
                    wifiName = "Wifi-" + Build.MANUFACTURER + " " + Build.MODEL;
                } else {
                    wifiName = wn;
                }
                wifiPass = (wp == null || wp.isEmpty()) ? "" : wp;
            } else {
                String wn = setting.getWifiName();
                String wp = setting.getWifiPass();
                wifiName = (wn == null || wn.isEmpty()) ? wifiName : wn;
                wifiPass = (wp == null || wp.isEmpty()) ? wifiPass : wp;
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                wifiName = "";
                wifiPass = "";
            }
        }
        edtWifi.setText(wifiName);
        edtPass.setText(wifiPass);
        // Puts the cursor at the end of the name instead of its start.
        edtWifi.setSelection(edtWifi.getText().length());
        tvName.setText(wifiName);
        tvPass.setText(wifiPass);
    }
    /**
     * action 1 makes the next Save a restart. The fields are then overwritten with the live
     * hotspot configuration where reflection allows.
     */
    private void setStateWifiHotspotActive(WifiManager wifiManager) {
        action = 1;
        setWifiHotspotActive(false);
        setNameAndPassWifiHotPostEnable(wifiManager);
    }
    /**
     * action 0 makes the next Save a fresh start. A pending auto-off service is stopped because
     * there is no running hotspot left to turn off.
     */
    private void setStateWifiHotspotInActive(boolean showProgress) {
        action = 0;
        setWifiHotspotInActive(showProgress);
        if (hotspothelper.checkAlarmTurnOffWifiHotspot()) {
            hotspothelper.stopServiceTurnOffWifiHotspot();
        }
    }
    /**
     * The empty-string concatenation turns a null SSID into the text "null", while a null key is
     * replaced by an empty string first.
     */
    private void setTextNameAndPassWifiHotspot(String ssid, String key) {
        tvName.setText(ssid + "");
        tvPass.setText((key == null ? "" : key) + "");
    }
    /**
     * Shows the turn-off and data-limit controls and the "on" image. TrafficStatsService is
     * started as a foreground service with the current name and password only when it is not
     * already running, so repeated enable callbacks do not start it twice.
     */
    private void setWifiHotspotActive(boolean isShowProgressDialog) {
        try {

            acbTurnOff.setVisibility(View.VISIBLE);
            acbLimitData.setVisibility(View.VISIBLE);
            activity_main_imvContent.setImageResource(R.drawable.hospot_on);
            boolean isDataLimitRunning = TrafficStatsService.isRunning();
            if (isDataLimitRunning) {
                TrafficStatsService.getByteDataLimit();
            } else {
                App_Util.Setting setting = App_Util.getInstance().getSetting();
                if (setting.isRememberDataLimit()) {
                    setting.getByteDataLimit();
                }
            }
            if (!isDataLimitRunning) {
                Intent startOrStopIntent = new Intent(HotspotActivity.this, TrafficStatsService.class);
                startOrStopIntent.putExtra("wifi_name", edtWifi.getText().toString());
                startOrStopIntent.putExtra("wifi_pass", edtPass.getText().toString());
                ContextCompat.startForegroundService(HotspotActivity.this, startOrStopIntent);
            }
            if (isShowProgressDialog) {
                showProgressDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the "off" image and stops the traffic service; the progress dialog is shown only when
     * asked.
     */
    private void setWifiHotspotInActive(boolean isShowProgressDialog) {
        activity_main_imvContent.setImageResource(R.drawable.hospot_off);
        stopService(new Intent(this, TrafficStatsService.class));
        if (isShowProgressDialog) {
            showProgressDialog();
        }
    }
    /**
     * Shares the text of the labels, not of the edit fields, so it sends what the screen currently
     * shows as the active name and password.
     */
    private void shareWifi() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String line1 = "Hotspot name : " + tvName.getText().toString();
        String line2 = "Hotspot password : " + tvPass.getText().toString();
        intent.putExtra(Intent.EXTRA_TEXT, line1 + "\n" + line2);
        startActivity(intent);
    }
    private synchronized void showProgressDialog() {
        if (!isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }
    /**
     * A 24-hour picker starting at 00:00, whose choice is read as a duration rather than a clock
     * time.
     */
    private void showTimePickerDialog() {
        // Set the onTimeSetListener
        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int selectedHour,
                                  int selectedMinute) {
                StringBuffer sb = new StringBuffer();
                // For example, 0:45 gives "45 minute", 2:00 gives "2 hour", and 1:30 gives "1 hour
                // 30 minute". 0:00 takes the first branch and gives "0 minute".
                if (selectedHour == 0) {
                    sb.append(selectedMinute);
                    sb.append(" minute");
                }
                else if (selectedMinute == 0) {
                    sb.append(selectedHour);
                    sb.append(" hour");
                }
                else {
                    sb.append(selectedHour);
                    sb.append(" hour ");
                    sb.append(selectedMinute);
                    sb.append(" minute");
                }
                time_txt.setText(sb.toString());
                // Minutes in total; 1:30 gives 1*60+30 = 90. Save schedules an auto-off only when
                // this is non-zero, so 00:00 schedules nothing.
                time_val = selectedHour*60+selectedMinute;
                Toast.makeText(HotspotActivity.this, "" + time_val, Toast.LENGTH_SHORT).show();
            }
        };

        // Create TimePickerDialog:
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.MyDialogTheme, timePickerListener, 0, 0, true);
        timePickerDialog.setTitle("Please select time\n          (HH : mm)");
        timePickerDialog.show();
    }
    /**
     * An empty name falls back to the device model and is written back to the field, so later
     * reads of edtWifi see the same name. The labels are updated before the task runs, and the
     * credentials are saved on both start and stop when remembering is on.
     */
    private void startOrStopHotspotWifi(boolean isEnable) {
        String name = edtWifi.getText().toString();
        if (name.isEmpty()) {
            name = Build.MODEL;
            edtWifi.setText(name);
        }
        String pass = edtPass.getText().toString();
        setTextNameAndPassWifiHotspot(name, pass);
        // AsyncTaskWifi reports the outcome through onWifiTetheringEnabled or
        // onWifiTetheringError.
        new AsyncTaskWifi(this).setEnable(isEnable, name, pass);
        App_Util.Setting setting = App_Util.getInstance().getSetting();
        if (setting.isRememberWifi()) {
            setting.saveWifi(name, pass);
        }
    }
    /**
     * States 12 and 13 are treated as active, and 10, 11 and 14 as inactive. Any other value
     * changes nothing. Each handled case first resets the fields with setNameWifiDefault; the
     * active cases then overwrite them from the live configuration.
     */
    private void checkWifiHotspotState(boolean isShowProgress) {
        try {
            int state = hotspothelper.getState();
            switch (state) {
                case 10: {
                    setNameWifiDefault();
                    setStateWifiHotspotInActive(isShowProgress);
                }
                break;
                case 11: {
                    setNameWifiDefault();
                    setStateWifiHotspotInActive(isShowProgress);
                }
                break;
                case 12: {
                    setNameWifiDefault();
                    setStateWifiHotspotActive(hotspothelper.getWifiManager());
                }
                break;
                case 13: {
                    setNameWifiDefault();
                    setStateWifiHotspotActive(hotspothelper.getWifiManager());
                }
                break;
                case 14: {
                    setNameWifiDefault();
                    setStateWifiHotspotInActive(isShowProgress);
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Walks the interfaces in the order NetworkInterface reports them and returns the first
     * non-loopback IPv4 address, which may belong to any interface. It returns null when none is
     * found or when listing fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }
    /**
     * Byte limit chosen in the data dialog; 0 means no limit, and Save then sends no limit
     * broadcast.
     */
    long data_val = 0;
    /**
     * Credentials reported by the local-only hotspot. They stay "***" until its onStarted callback
     * runs, and on O and later Save copies them into the fields and labels.
     */
    String oreoname = "***",oreopass = "***";
    Animation push_animation;
    /**
     * The Allow button opens the system tethering settings screen through an explicit component in
     * com.android.settings, started as a new task. Cancel only closes the dialog.
     */
    public void go_setting_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.set_up_dialog);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView allow_btn = dialog.findViewById(R.id.allow_btn);
        allow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                intent.setComponent(cn);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * One-element array so that the anonymous callback can store the reservation; onDestroy closes
     * it.
     */
    WifiManager.LocalOnlyHotspotReservation[] mReservation;
    /**
     * Runs only on O and later and returns silently without fine-location permission. The callback
     * arrives on a Handler of the calling thread. On success, the reservation's SSID and key fill
     * the labels and fields and are kept in oreoname and oreopass for the Save handler. Any
     * exception shows a toast.
     */
    public void startLocalOnlyHotspot(){
        try {
            WifiManager manager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            mReservation = new WifiManager.LocalOnlyHotspotReservation[1];

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                manager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {

                    @Override
                    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                        if (reservation != null) {
                            mReservation[0] = reservation;

                            if (mReservation[0] != null) {
                                String pass = mReservation[0].getWifiConfiguration().preSharedKey;
                                String name = mReservation[0].getWifiConfiguration().SSID;
                                tvName.setText("" + name);
                                tvPass.setText("" + pass);
                                edtWifi.setText("" + name);
                                edtPass.setText("" + pass);
                                oreoname = name;
                                oreopass = pass;
                            }
                        } else {
                            Toast.makeText(HotspotActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailed(int reason) {
                        // Failure and stop only call the base class, so the screen keeps whatever
                        // credentials it showed.
                        super.onFailed(reason);
                    }
                    @Override
                    public void onStopped() {
                        super.onStopped();
                    }

                }, new Handler());
            }
        } catch (Exception ex) {
            Toast.makeText(HotspotActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The interstitial is attempted only for GOOGLE_PLAY_STORE_USER_ONLY users who have not
     * removed ads; everyone else leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowAdMobInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Shows ON only when the connected network is mobile; a Wi-Fi connection shows OFF.
     */
    @Override
    public void onConnected(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            tvMobileData.setText("ON");
        } else {
            tvMobileData.setText("OFF");
        }
    }

    /**
     * Views are bound before checkWifiHotspotState, which writes to them. That call passes false
     * because the progress dialog is created later, in onCreatestart. Only
     * Resources.NotFoundException is caught here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);

        try {

            // One animation object shared by every button's press effect.
            push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
            preferences = new Preferences(this);

            hotspothelper = HotspotHelper.getInstance();
            edtWifi = findViewById(R.id.activity_main_edtName);
            edtPass = findViewById(R.id.activity_main_edtPass);
            tvName = findViewById(R.id.activity_main_tvName);
            tvPass = findViewById(R.id.activity_main_tvPass);
            ip_address_txt=findViewById(R.id.ip_address_txt);
            time_txt = findViewById(R.id.time_txt);
            data_txt = findViewById(R.id.data_txt);

            activity_main_imvContent = findViewById(R.id.activity_main_imvContent);
            tvMobileData = findViewById(R.id.activity_main_tvDataMobile);
            usage_txt = findViewById(R.id.usage_txt);
            tvReceive = findViewById(R.id.activity_main_tvReceive);
            tvTransmit = findViewById(R.id.activity_main_tvTransmit);
            acbTurnOff = findViewById(R.id.activity_main_cbTurnOff);
            acbLimitData = findViewById(R.id.activity_main_cbLimitData);
            user_password=findViewById(R.id.user_password);
            save_rel=findViewById(R.id.save_rel);
            setting_rel_layout=findViewById(R.id.setting_rel_layout);
            setting_rel=findViewById(R.id.setting_rel);





            clock_btn = findViewById(R.id.clock_btn);
            clock_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(push_animation);
                    showTimePickerDialog();
                }
            });


            setting_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(push_animation);

                    go_setting_dialog();

                }
            });


            save_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(push_animation);

                    // Re-reads the real hotspot state first so that action matches it before
                    // checkAction picks a fresh start or a restart. This also rewrites both fields
                    // through setNameWifiDefault, so up to N_MR1, where the user types in them,
                    // the typed name and password are put back before checkAction reads them.
                    String typed_name = edtWifi.getText().toString(), typed_pass = edtPass.getText().toString();
                    checkWifiHotspotState(false);
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        edtWifi.setText(typed_name);
                        edtPass.setText(typed_pass);
                    }
                    checkAction();
                    utilsall.hideSoftInput(HotspotActivity.this);
                    // The auto-off time and the data limit are applied after the hotspot start or
                    // restart, each only when chosen (non-zero).
                    if(time_val!=0){
                        set_time();
                    }

                    if(data_val!=0){
                        setdata();
                    }



                    // On O and later, the local-only hotspot's credentials replace the fields and
                    // labels again after Save.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        tvName.setText("" + oreoname);
                        tvPass.setText("" + oreopass);
                        edtWifi.setText("" + oreoname);
                        edtPass.setText("" + oreopass);
                    }


                    Toast.makeText(HotspotActivity.this, "Hotspot set successfully", Toast.LENGTH_SHORT).show();


                }
            });


            time_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.startAnimation(push_animation);
                    checkTimeStopHotspot(true);
                }
            });

            acbLimitData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.startAnimation(push_animation);
                    checkLimitDataHotspot(true);
                }
            });

            activity_main_ibtShare = findViewById(R.id.activity_main_ibtShare);
            activity_main_ibtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(push_animation);
                    shareWifi();
                }
            });
            // Starts as a fresh start; checkWifiHotspotState below sets it to 1 if the hotspot is
            // already active.
            action = 0;
            isSetTimeTurnOffWifiHotspot = false;
            activity_main_ibtEye = findViewById(R.id.activity_main_ibtEye);
            activity_main_ibtEye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is saved and restored around the change of transformation
                    // method, so the caret stays where it was.
                    int start = edtPass.getSelectionStart();
                    int end = edtPass.getSelectionEnd();
                    if (isShowPass) {
                        // Hide password
                        activity_main_ibtEye.setImageResource(R.drawable.eye_off);
                        edtPass.setTransformationMethod(new PasswordTransformationMethod());
                        isShowPass = false;
                    } else {
                        // Show password
                        activity_main_ibtEye.setImageResource(R.drawable.eye_on);
                        isShowPass = true;
                        edtPass.setTransformationMethod(null);
                    }
                    edtPass.setSelection(start, end);
                }
            });
            isCreated = false;
            isExitApp = false;
            // Asks for the system write-settings permission through utilsall; onResume checks it
            // again on later resumes.
            utilsall.checkWriteSetting(this);
            checkWifiHotspotState(false);
            // The address is read once at creation and is not refreshed when networks change.
            String ip_address=getLocalIpAddress();
            ip_address_txt.setText(ip_address);

            onCreatestart();

            // Above N_MR1 the fields cannot be edited; the settings button is shown and the share
            // button hidden.
            if(Build.VERSION.SDK_INT> Build.VERSION_CODES.N_MR1) {
                edtWifi.setFocusable(false);
                edtPass.setFocusable(false);
                setting_rel_layout.setVisibility(View.VISIBLE);
                activity_main_ibtShare.setVisibility(View.GONE);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                // Needs ACCESS_FINE_LOCATION. Without it, startLocalOnlyHotspot returns without
                // starting anything, and the fields keep what setNameWifiDefault put there.
                startLocalOnlyHotspot();

            }

        }catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run before onResume registers the receivers and before anything shows the progress
     * dialog. The filters are built only if missing, while the receivers and dialog are recreated
     * on every call.
     */
    public void onCreatestart() {
        if (intFilterTraffic == null) {
            intFilterTraffic = new IntentFilter();
            // The two actions the traffic receiver listens for, covering traffic updates and the
            // error reported to onDataTrafficError.
            intFilterTraffic.addAction("traffic_change");
            intFilterTraffic.addAction("error");
        }
        if (intAPChange == null) {
            // The platform's hotspot-state broadcast, given as a literal action string.
            intAPChange = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        }
        if (intConnectChange == null) {
            intConnectChange = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        trafficChangeReceiver = new TrafficChangeReceiver();
        trafficChangeReceiver.setOnDataTrafficListener(this);
        wifiHotspotReceiver = new WifiHotspotReceiver();
        wifiHotspotReceiver.setOnWifiHotspotStateChangeListener(this);
        connectReceiver = new ConnectReceiver();
        connectReceiver.setOnConnectNetworkListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.text_msg_progressing));
    }
    @Override
    public void onDataTrafficChange(long dataReceived, long dataTransmit) {
        // Byte counts are turned into short human-readable sizes for the labels.
        tvReceive.setText(Formatter.formatShortFileSize(this, dataReceived));
        tvTransmit.setText(Formatter.formatShortFileSize(this, dataTransmit));
        // Each report holds the running totals since the service started, so the data used is this
        // report's sum. For example, 200 received and 50 sent gives 250.
        useddata = dataReceived + dataTransmit;
        // Stored both raw and formatted, so other screens can read either form.
        preferences.setlog_usage(useddata);
        usage_txt.setText(Formatter.formatShortFileSize(this,useddata));
        preferences.setdata_usage(Formatter.formatShortFileSize(this,useddata));

    }
    /**
     * When traffic reading fails, the data-limit control is hidden because no limit can be
     * enforced.
     */
    @Override
    public void onDataTrafficError() {
        acbLimitData.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy() {
        // Drops the references to views, receivers and the dialog. onPause, which always runs
        // before this, has already unregistered the receivers. The local-only hotspot started by
        // startLocalOnlyHotspot is stopped with the screen.
        super.onDestroy();
        if (mReservation != null && mReservation[0] != null) mReservation[0].close();
        acbTurnOff = null;
        tvTransmit = null;
        tvReceive = null;
        usage_txt = null;
        tvMobileData = null;
        tvName = null;
        tvPass = null;
        edtPass = null;
        edtWifi = null;
        hotspothelper = null;
        aldGrantWriteSetting = null;
        intFilterTraffic = null;
        intAPChange = null;
        intConnectChange = null;
        connectReceiver = null;
        wifiHotspotReceiver = null;
        trafficChangeReceiver = null;
        progressDialog = null;
    }
    /**
     * Above N_MR1, focus is dropped at once, so the fields cannot be edited there. The cast
     * expects the focused view to be an AppCompatEditText.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((AppCompatEditText) view).setCursorVisible(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                view.clearFocus();
            }
        }
    }
    @Override
    public void onNoConnect() {
        tvMobileData.setText("OFF");
    }
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * for example when registration failed in onResume, so the calls are wrapped together.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            unregisterReceiver(connectReceiver);
            unregisterReceiver(wifiHotspotReceiver);
            unregisterReceiver(trafficChangeReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Registration happens here and unregistration in onPause, so callbacks arrive only while the
     * screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isCreated) {
                utilsall.hasWriteSetting(this);
            }
            isCreated = true;
            registerReceiver(connectReceiver, intConnectChange);
            registerReceiver(wifiHotspotReceiver, intAPChange);
            registerReceiver(trafficChangeReceiver, intFilterTraffic);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The ad decision runs on every resume, so a consent or purchase change made elsewhere
        // applies on return.
        AdMobConsent();
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // Refreshes the mobile-data label each time the screen becomes visible, since no
            // receiver is registered while stopped.
            if (isMobileDataNetworkAccessible()) {
                tvMobileData.setText("ON");
            } else {
                tvMobileData.setText("OFF");
            }
            if (hotspothelper.checkAlarmTurnOffWifiHotspot()) {
                hotspothelper.getTimeTurnOffWifiHotspot();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (aldGrantWriteSetting != null && aldGrantWriteSetting.isShowing()) {
                aldGrantWriteSetting.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Hotspot state broadcasts only close the progress dialog on disable; enabling also restores
     * the active controls.
     */
    @Override
    public void onWifiHotspotDisable() {
        dismissProgressDialog();
    }
    @Override
    public void onWifiHotspotEnable() {
        dismissProgressDialog();
        setWifiHotspotActive(false);
    }
    @Override
    public void onWifiTetheringEnabled(boolean isStart) {
        if (isStart) {
            setWifiHotspotActive(false);
        } else {
            setWifiHotspotInActive(true);
        }
    }
    /**
     * On error only the progress dialog is closed, leaving the controls as they were.
     */
    @Override
    public void onWifiTetheringError() {
        dismissProgressDialog();
    }


/**
 * Auto-off duration in minutes, shared by the time picker and the duration dialog; 0 means none.
 */
int time_val = 0;
String time_string;
    /**
     * Adds the minutes to the current time; at 10:00 with 90 minutes the result is 11:30, passed
     * on in milliseconds.
     */
    public void set_time() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, time_val);
        setAutomaticTurnOffWifiHotspotByTime(calendar.getTimeInMillis());
    }

    /**
     * time_val is reset to 0 when the dialog opens, so closing it with the X button leaves no
     * auto-off for the next Save, although time_txt keeps its earlier text. Each option sets the
     * minutes and the label together and closes the dialog.
     */
    public void set_time_duration(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.select_time_dialog);

        final RadioButton none_btn = dialog.findViewById(R.id.none_time);
        final RadioButton min_15_btn = dialog.findViewById(R.id.min_15);
        final RadioButton min_30_btn = dialog.findViewById(R.id.min_30);
        final RadioButton min_60_btn = dialog.findViewById(R.id.min_60);
        final RadioButton min_90_btn = dialog.findViewById(R.id.min_90);
        final RadioButton min_120_btn = dialog.findViewById(R.id.min_120);
        final RadioButton min_150_btn = dialog.findViewById(R.id.min_150);
        final RadioButton min_180_btn = dialog.findViewById(R.id.min_180);
        final ImageView close_btn = dialog.findViewById(R.id.close_btn);
        time_val = 0;
        none_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 0;
                time_string = "None";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_15_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 15;
                time_string = "15 minute";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });

        min_30_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 30;
                time_string = "30 minute";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_60_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 60;
                time_string = "1 hour";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_90_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 90;
                time_string = "1 hour 30 minute";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_120_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 120;
                time_string = "2 hour";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_150_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 150;
                time_string = "2 hour 30 minute";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        min_180_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time_val = 180;
                time_string = "3 hour";
                time_txt.setText(time_string);
                dialog.dismiss();
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

String data_string;
    /**
     * data_val is reset to 0 on opening, as in the time dialog. Each option stores its size in
     * binary units; for example, 50 MB is 50*1024*1024 = 52428800 bytes.
     */
    public void set_Data_duration(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.select_data_dialog);
        final RadioButton none_btn = dialog.findViewById(R.id.none_btn);
        final RadioButton mb_50 = dialog.findViewById(R.id.mb_50);
        final RadioButton mb_100 = dialog.findViewById(R.id.mb_100);
        final RadioButton mb_200 = dialog.findViewById(R.id.mb_200);
        final RadioButton mb_500 = dialog.findViewById(R.id.mb_500);
        final RadioButton gb_1 = dialog.findViewById(R.id.gb_1);
        final RadioButton gb_2 = dialog.findViewById(R.id.gb_2);
        final RadioButton gb_5 = dialog.findViewById(R.id.gb_5);
        final ImageView close_btn = dialog.findViewById(R.id.close_btn);
        data_val = 0;
        none_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 0;
                data_string = "None";
                dialog.dismiss();
                data_txt.setText(data_string);
            }
        });
        mb_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 52428800;
                data_string = "50 MB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        mb_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 104857600;
                data_string = "100 MB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        mb_200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 209715200;
                data_string = "200 MB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        mb_500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 524288000;
                data_string = "500 MB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        gb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 1073741824;
                data_string = "1 GB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        gb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 GB is 2147483648, one more than the largest int, so the literal needs the L
                // suffix; 5 GB (5368709120) needs it too.
                data_val = 2147483648L;
                data_string = "2 GB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        gb_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data_val = 5368709120L;
                data_string = "5 GB";
                data_txt.setText(data_string);
                dialog.dismiss();
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sends the "limit_data" broadcast with status 1 and the byte limit as a long extra;
     * checkLimitDataHotspot(false) sends status 0 on the same action.
     */
    public void setdata() {
        Intent intent = new Intent("limit_data");
        intent.putExtra("limit_data_status", 1);
        intent.putExtra("limit_data_byte", data_val);
        sendBroadcast(intent);
    }
}
