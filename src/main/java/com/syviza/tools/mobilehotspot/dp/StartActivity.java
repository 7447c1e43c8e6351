/*
 * Drives the main hotspot screen: one toggle turns the device's Wi‑Fi hotspot on or off, and a
 * start button opens HomeActivity. Each tap first syncs the `action` flag and the On/Off label
 * with the real access‑point state. checkAction then flips the hotspot through AsyncTaskWifi and
 * starts or stops TrafficStatsService. When a session ends, its start time, end time, device list
 * and data usage are written to DBHelper. Two broadcast receivers and AsyncTaskWifi callbacks
 * close the progress dialog once the change lands. The same activity also loads a native ad,
 * handles consent, and runs the remove‑ads in‑app purchase, which is stored as the REMOVE_ADS
 * flag.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.syviza.tools.mobilehotspot.dp.AsyncTask.AsyncTaskWifi;
import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;
import com.syviza.tools.mobilehotspot.dp.receivers.ConnectReceiver;
import com.syviza.tools.mobilehotspot.dp.receivers.WifiHotspotReceiver;
import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.utils.HotspotHelper;
import com.syviza.tools.mobilehotspot.dp.utils.utilsall;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rb.exit.nativelibrary.MyExitView;

/**
 * The activity is its own listener for focus changes, tethering results from AsyncTaskWifi,
 * connectivity and hotspot‑state broadcasts, and Play Billing purchase updates, so all of these
 * callbacks run on this instance.
 */
public class StartActivity extends AppCompatActivity implements View.OnFocusChangeListener, AsyncTaskWifi.OnWifiTetheringListener
        , ConnectReceiver.OnConnectNetworkListener, WifiHotspotReceiver.OnWifiHotspotStateChangeListener, PurchasesUpdatedListener {

    /**
     * Static handle to the live instance, set in onCreate and handed to the exit dialogs in
     * onBackPressed.
     */
    public static Activity start_activity;
    ImageView switch_on_off;
    TextView hotspot_on_off_txt;
    private HotspotHelper hotspothelper;

    /**
     * Toggle state for checkAction. 0 means the next call starts the hotspot and 1 means it stops
     * it. checkWifiHotspotState, setStateWifiHotspotActive and setStateWifiHotspotInActive resync
     * it from the device.
     */
    private int action;
    /**
     * False until the first onResume, so the write‑settings re‑check runs only on later resumes.
     */
    private boolean isCreated;

    private IntentFilter intAPChange, intConnectChange;
    private ConnectReceiver connectReceiver;
    private WifiHotspotReceiver wifiHotspotReceiver;

    protected ProgressDialog progressDialog;
    public boolean isExitApp;

    /**
     * Current hotspot SSID. It comes from setNameWifiDefault, or from the live AP configuration
     * when the hotspot is already up.
     */
    String user_name;
    /**
     * Current hotspot key. It can become null when the AP configuration has no preSharedKey, which
     * is why checkAction substitutes a value for null.
     */
    String password = "";
    Preferences preferences;
    DBHelper db ;

    RelativeLayout rel_native_ad;
    ImageView img_info;
    ImageView img_ad_free;
    NativeAd ad_mob_native_ad;
    AdRequest native_ad_request;
    Animation push_animation;

    private BillingClient mBillingClient;
    LinearLayout start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        start_activity = this;
        MyExitView.init(this);
        InAppBillingSetup();

        img_info = findViewById(R.id.img_info);
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                Intent intent = new Intent(StartActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });

        img_ad_free = findViewById(R.id.img_ad_free);
        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(push_animation);
                ConformPurchaseDialog();
            }
        });

        preferences = new Preferences(this);
        db = new DBHelper(this);

        hotspot_on_off_txt = findViewById(R.id.hotspot_on_off_txt);

        switch_on_off = findViewById(R.id.switch_on_off);
        start_btn = findViewById(R.id.start_btn);


        switch_on_off.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        checkWifiHotspotState(false);

                        // The label text is the branch key, so every "Hotspot Off"/"Hotspot On"
                        // string set elsewhere must match these literals exactly. Here the hotspot
                        // is off, and checkAction (with action 0) starts it.
                        if(hotspot_on_off_txt.getText().toString().equals("Hotspot Off")) {
                            switch_on_off.setImageResource(R.drawable.hotspot_off);
                            hotspot_on_off_txt.setText("Hotspot Off");

                            if(utilsall.hasWriteSetting(StartActivity.this)){
                                checkAction();
                                utilsall.hideSoftInput(StartActivity.this);
                                String time = getCurrentTime();
                                // Opens a new session record: start time as "HH:mm", usage counter
                                // reset to 0, and data usage cleared. These values are read back
                                // into the database row when the hotspot is stopped.
                                preferences.setstart_timt(time);
                                preferences.setlog_usage(0);
                                preferences.setdata_usage("");

                            }
                            else{
                                allow_permission_dialog();
                            }
                        }
                        else{

                            // The hotspot is on, so checkAction (with action 1) stops it and flips
                            // the label back to Off. The On values set here are only interim.
                            switch_on_off.setImageResource(R.drawable.hotspot_on);
                            hotspot_on_off_txt.setText("Hotspot On");
                            preferences.setServiceOnOff(true);

                            if(utilsall.hasWriteSetting(StartActivity.this)){
                                checkAction();
                                utilsall.hideSoftInput(StartActivity.this);
                                // A refused key leaves the hotspot on and action at 1, so the
                                // session goes on and no row is written for it yet.
                                if (action != 0) return;

                                // Session values collected since the start are read from
                                // preferences. The end time is taken now, so a row looks like
                                // start "09:10", end "10:45".
                                int device_no = preferences.getdevice_no();
                                String device_list_mac = preferences.getdevice_list_mac();
                                String device_list_ip = preferences.getdevice_list_ip();
                                String start_time = preferences.getstart_timt();
                                String data_used = preferences.getdata_usage();

                                db.addDataItem(user_name,password,start_time,getCurrentTime(),String.valueOf(device_no),
                                        device_list_ip,device_list_mac,data_used);

                                // Resets the usage counter once the row is written, so the next
                                // session starts from 0.
                                preferences.setlog_usage(0);
                            }
                            else{
                                allow_permission_dialog();
                            }

                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {}

                };

                // The listener runs only after ACCESS_FINE_LOCATION is granted. The denial
                // callback is empty, so a refused request leaves the hotspot untouched.
                TedPermission.with(StartActivity.this)
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .setPermissionListener(permissionlistener)
                        .check();
            }
        });
        // Press animation scales the button and runs the push in 50 ms and the release in 125 ms.
        // The click itself goes through the same location check as the toggle.
        PushDownAnim.setPushDownAnimTo(start_btn)
                .setScale(1, 10)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // HomeActivity opens only when the write‑settings permission is
                                // also held. Otherwise the user is sent to the permission dialog
                                // instead.
                                if(utilsall.hasWriteSetting(StartActivity.this)) {
                                    Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                }
                                else{
                                    allow_permission_dialog();
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {}

                        };

                        TedPermission.with(StartActivity.this)
                                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                                .setPermissionListener(permissionlistener)
                                .check();

                    }
                });

        hotspothelper = HotspotHelper.getInstance();
        // action is reset before checkWifiHotspotState, which may raise it to 1 if the hotspot is
        // already running. Swapping these lines would lose that sync.
        action = 0;
        isCreated = false;
        isExitApp = false;

        checkWifiHotspotState(false);
        onCreatestart();
    }

    /**
     * Must run before onResume, because onResume registers the receivers and filters created here.
     * It is called at the end of onCreate for that reason.
     */
    public void onCreatestart() {
        // Filters are built lazily on the literal broadcast actions for access‑point state changes
        // and connectivity changes.
        if (intAPChange == null) intAPChange = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        if (intConnectChange == null) intConnectChange = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        // Fresh receiver instances are made on each call and wired back to this activity's
        // listener methods.
        wifiHotspotReceiver = new WifiHotspotReceiver();
        wifiHotspotReceiver.setOnWifiHotspotStateChangeListener(this);

        connectReceiver = new ConnectReceiver();
        connectReceiver.setOnConnectNetworkListener(this);

        // The dialog cannot be cancelled by the user. It is closed only through
        // dismissProgressDialog from the hotspot and tethering callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.text_msg_progressing));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a native ad is requested again each time the screen comes back.
        // This also picks up a REMOVE_ADS flag set in the background.
        AdMobConsent();

        if (isCreated) {
            // check the write setting permission again when returning to the screen
            if (!utilsall.hasWriteSetting(this)) allow_permission_dialog();
        }
        isCreated = true;

        // Registration here is paired with unregistration in onPause, so the receivers are active
        // only while the screen is in the foreground.
        registerReceiver(connectReceiver, intConnectChange);
        registerReceiver(wifiHotspotReceiver, intAPChange);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loaded native ad is released when the screen leaves the foreground. onResume
        // requests a new one.
        if (ad_mob_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            ad_mob_native_ad.destroy();
        }
        unregisterReceiver(connectReceiver);
        unregisterReceiver(wifiHotspotReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad_mob_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            ad_mob_native_ad.destroy();
        }
        // Drops references held by the activity. Any later call to the dialog helpers would find
        // progressDialog null, so they must not run after this point.
        user_name = null;
        password = null;
        hotspothelper = null;
        intAPChange = null;
        intConnectChange = null;
        connectReceiver = null;
        wifiHotspotReceiver = null;
        progressDialog = null;
    }

    @Override
    public void onBackPressed() {
        // Exit path: with ads removed, offline, or when GOOGLE_PLAY_STORE_USER_ONLY is false, the
        // plain exit dialog is used. Only an online user with that flag set gets the exit screen,
        // which receives the consent flags and the native ad unit id.
        boolean IsRemoveAds = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (IsRemoveAds) {
            EUGeneralClass.ExitDialog(this, start_activity);
        } else {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
                    MyExitView.OpenExitScreen(IsRemoveAds, FastSave.getInstance().getBoolean("EEA_USER", false), FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false), FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false), EUGeneralHelper.ad_mob_native_ad_id);
                } else {
                    EUGeneralClass.ExitDialog(this, start_activity);
                }
            } else {
                EUGeneralClass.ExitDialog(this, start_activity);
            }
        }
    }

    @Override
    public void onWifiHotspotDisable() {
        // Only closes the progress dialog. The label and action were already set by checkAction
        // before the broadcast arrived.
        dismissProgressDialog();
    }

    @Override
    public void onWifiHotspotEnable() {
        // A hotspot that comes up from outside the toggle still gets the On label and the traffic
        // service, because setWifiHotspotActive starts the service when it is not running.
        dismissProgressDialog();
        setWifiHotspotActive(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // v is cast to AppCompatEditText, so this listener may only be attached to views of that
        // type.
        if (hasFocus) {
            ((AppCompatEditText) v).setCursorVisible(true);
            // On API levels above 25 (N_MR1) focus is cleared immediately after the cursor is
            // shown.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) v.clearFocus();
        }
    }

    @Override
    public void onWifiTetheringEnabled(boolean enabled) {
        // Result from AsyncTaskWifi. Enabled starts the traffic service without a dialog. Disabled
        // stops the service and shows the progress dialog, which stays up until a hotspot
        // broadcast or a tethering error dismisses it.
        if (enabled) {
            setWifiHotspotActive(false);
        } else {
            setWifiHotspotInActive(true);
        }
    }

    @Override
    public void onWifiTetheringError() {
        dismissProgressDialog();
    }

    @Override
    public void onNoConnect() {
    }

    @Override
    public void onConnected(NetworkInfo networkInfo) {
        networkInfo.getType();
    }

    /**
     * Synchronized on the activity. The isShowing check prevents a second show, and isFinishing
     * prevents showing on a closing window.
     */
    private synchronized void showProgressDialog() {
        if (!isFinishing() && !progressDialog.isShowing()) progressDialog.show();
    }

    private synchronized void dismissProgressDialog() {
        if (!isFinishing() && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The dialog is shown before any work and must be dismissed on every early return, as the
     * whitespace branch does. Otherwise it stays up with no way to cancel it.
     */
    private void checkAction() {

        showProgressDialog();

        // A null key, for example from an AP configuration with no preSharedKey, is replaced
        // before the string checks below, which would otherwise throw.
        if(password == null){
            password = "1234567890";
        }
        String pass = password;

        // Rejects keys made only of whitespace, such as "   ". An empty key "" passes, because the
        // isEmpty test comes first.
        if (!pass.isEmpty() && pass.matches("^\\s*$")) {
            dismissProgressDialog();
            Toast.makeText(this, "whitespace not allow in Password", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each case updates the hotspot, the label, the stored service flag and action together,
        // so the next call does the opposite. Any other action value does nothing and leaves the
        // dialog showing.
        switch (action) {


            case 0:
                startOrStopHotspotWifi(true);
                switch_on_off.setImageResource(R.drawable.hotspot_on);
                hotspot_on_off_txt.setText("Hotspot On");
                preferences.setServiceOnOff(true);
                action = 1;
                break;

            case 1:
                startOrStopHotspotWifi(false);
                switch_on_off.setImageResource(R.drawable.hotspot_off);
                hotspot_on_off_txt.setText("Hotspot Off");
                preferences.setServiceOnOff(false);
                action = 0;
                break;


        }

    }

    /**
     * An empty SSID falls back to Build.MODEL and is also stored in user_name, so later readers
     * such as the session row and the traffic service see the same name.
     */
    private void startOrStopHotspotWifi(boolean isEnable) {
        String name = user_name;
        if (name.isEmpty()) name = user_name = Build.MODEL;
        String pass = password;

        // This activity is passed in as the listener, so the outcome arrives through
        // onWifiTetheringEnabled or onWifiTetheringError.
        new AsyncTaskWifi(this).setEnable(isEnable, name, pass);

        // remember the hotspot name and password if enabled in settings
        App_Util.Setting setting = App_Util.getInstance().getSetting();


        // Saved after the fallback above, so a remembered name is never empty.
        if (setting.isRememberWifi()) setting.saveWifi(name, pass);
    }

    // check status wifi hotspot on create, change view
    private void checkWifiHotspotState(boolean isChangeView) {
        try {
            // The cases match the platform access‑point states 10 to 14. Any other value changes
            // nothing, and any exception is printed and swallowed, leaving the previous view and
            // action as they were.
            switch (hotspothelper.getState()) {
                case 10: // disabling
                case 11: // disabled
                case 14: // failed
                    // isChangeView reaches setWifiHotspotInActive and decides whether the progress
                    // dialog is shown.
                    setNameWifiDefault();
                    setStateWifiHotspotInActive(isChangeView);
                    break;
                case 12: // enabling
                case 13: // enabled
                    WifiManager wm = hotspothelper.getWifiManager();

                    // Defaults are set first and then overwritten with the real SSID and key read
                    // from the running access point. If that read fails, the defaults remain.
                    setNameWifiDefault();
                    setStateWifiHotspotActive(wm);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // get name and password wifi hotspot if it't enable
    private void setNameAndPassWifiHotPostEnable(WifiManager wm) {
        try {
            // getWifiApConfiguration is reached through reflection. A missing method, a refused
            // call or a null result ends in the catch below, leaving user_name and password
            // unchanged.
            Method method = wm.getClass().getMethod("getWifiApConfiguration");
            if (method != null) {
                WifiConfiguration wifiConf = (WifiConfiguration) method.invoke(wm);
                user_name = wifiConf.SSID;
                password = wifiConf.preSharedKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // get name and password wifi hotspot default if it't not enable
    private void setNameWifiDefault() {

        App_Util.Setting setting = App_Util.getInstance().getSetting();

        boolean isRemember = setting.isRememberWifi();

        // Spaces are stripped from the model for the default name and key. For example, "Pixel 5"
        // gives name "Pixel5" and key "Pixel5123".
        String model =  Build.MODEL;
        model = model.replaceAll(" ","");
        String name = "";
        String pass = model+"123";

        if (isRemember) {
            // With remembered settings on API 25 or lower, missing values become "Wifi-" +
            // manufacturer + " " + the unstripped model, and an empty key.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                name = setting.getWifiName();
                pass = setting.getWifiPass();
                if (name == null || name.isEmpty())
                    name = "Wifi-" + Build.MANUFACTURER + " " + Build.MODEL;
                if (pass == null || pass.isEmpty()) pass = "";
            } else {
                // With remembered settings on API 26 and up, missing values become the stripped
                // model and the model followed by "123", so the key is never empty there.
                name = setting.getWifiName();
                pass = setting.getWifiPass();
                if (name == null || name.isEmpty()) name = model;
                if (pass == null || pass.isEmpty()) pass = model+"123";
            }
        } else {
            // Without remembered settings, API 26 and up gets the model‑based pair. Older versions
            // get an empty name and key, and the name later falls back to Build.MODEL in
            // startOrStopHotspotWifi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                name = model;
                pass = model+"123";
            } else {
                pass = "";
            }
        }

        user_name = name;
        password = pass;
    }

    // update view when wifi hotspot active
    private void setStateWifiHotspotActive(WifiManager wm) {
        // action is set to 1 so the next toggle through checkAction stops the hotspot instead of
        // starting it again.
        action = 1;
        switch_on_off.setImageResource(R.drawable.hotspot_on);
        hotspot_on_off_txt.setText("Hotspot On");
        preferences.setServiceOnOff(true);
        // The service is started before the SSID and key are read from the access point, so the
        // extras carry whatever values user_name and password held at that moment.
        setWifiHotspotActive(false);
        setNameAndPassWifiHotPostEnable(wm);
    }

    // update view when wifi hotspot in active
    private void setStateWifiHotspotInActive(boolean isChangeView) {
        // action is set to 0 so the next toggle starts the hotspot.
        action = 0;
        switch_on_off.setImageResource(R.drawable.hotspot_off);
        hotspot_on_off_txt.setText("Hotspot Off");
        preferences.setServiceOnOff(false);
        setWifiHotspotInActive(isChangeView);
        // When checkAlarmTurnOffWifiHotspot reports true, the helper's
        // stopServiceTurnOffWifiHotspot is called, since the hotspot is already off.
        if (hotspothelper.checkAlarmTurnOffWifiHotspot()) hotspothelper.stopServiceTurnOffWifiHotspot();
    }

    private void setWifiHotspotActive(boolean isChangeCurrent) {
        try {
            switch_on_off.setImageResource(R.drawable.hotspot_on);
            hotspot_on_off_txt.setText("Hotspot On");
            preferences.setServiceOnOff(true);
            // start foreground service checking traffic
            boolean is_running = TrafficStatsService.isRunning();
            if (is_running) {
                TrafficStatsService.getByteDataLimit();
            } else {
                App_Util.Setting setting = App_Util.getInstance().getSetting();
                if (setting.isRememberDataLimit()) {
                    setting.getByteDataLimit();

                }
            }
            // The service is started only when it is not already running, which avoids a second
            // start with the same SSID and key. ContextCompat picks startForegroundService on API
            // 26+ and startService below.
            if (!is_running) {
                Intent intentService = new Intent(this, TrafficStatsService.class);
                intentService.putExtra("wifi_name", user_name);
                intentService.putExtra("wifi_pass", password);
                ContextCompat.startForegroundService(this, intentService);
            }
            // Only callers that pass true show the progress dialog. The broadcast and tethering
            // callbacks pass false, because the change has already happened.
            if (isChangeCurrent) showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWifiHotspotInActive(boolean isChangeCurrent) {
        switch_on_off.setImageResource(R.drawable.hotspot_off);
        hotspot_on_off_txt.setText("Hotspot Off");
        preferences.setServiceOnOff(false);
        // stop foreground service checking traffic
        Intent intentService = new Intent(this, TrafficStatsService.class);
        stopService(intentService);
        if (isChangeCurrent) showProgressDialog();
    }

    /**
     * Used whenever the write‑settings permission is missing. Both buttons close the dialog, and
     * only "allow" calls utilsall.checkWriteSetting first.
     */
    public void allow_permission_dialog() {
        final Dialog dialog = new Dialog(StartActivity.this);
        dialog.setContentView(R.layout.allow_permission_dialog);

        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView allow_btn = dialog.findViewById(R.id.allow_btn);
        allow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utilsall.checkWriteSetting(StartActivity.this);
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
     * Returns a 24‑hour "HH:mm" string in the default locale, for example "14:05". No date is
     * included, so a session past midnight records an end time earlier than its start.
     */
    public String getCurrentTime() {
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(cal.getTime());
    }

    /**
     * Ad gating: REMOVE_ADS or no network hides the ad views. An EEA user without a stored consent
     * goes through DoConsentProcess. Everyone else continues to AdsProcess.
     */
    private void AdMobConsent() {
        boolean IsRemoveAds = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (IsRemoveAds) {
            HideViews();
        } else {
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
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is set. Otherwise the ad area is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobNativeAd();
        } else {
            HideViews();
        }
    }


    private void LoadAdMobNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, EUGeneralHelper.ad_mob_native_ad_id);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Each loaded ad inflates a new view and replaces whatever the FrameLayout held,
                // so repeated resumes never stack ads.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);

                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);

                PopulateAdMobNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load is only logged. The container keeps its previous content and the
                // ad area is not hidden.
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The "npa" = "1" extra is the AdMob network extra that requests non‑personalized ads. It
        // is attached only when SHOW_NON_PERSONALIZE_ADS is stored as true.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }

    private void PopulateAdMobNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        // The ad is kept in a field so onPause and onDestroy can release it.
        ad_mob_native_ad = nativeAd;

        // Register the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are shown only when present.
        NativeAd.Image icon = nativeAd.getIcon();

        // Optional assets are hidden when the ad lacks them. The icon is removed from layout with
        // GONE, while the others use INVISIBLE and keep their space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // These final settings override the per‑asset visibility chosen above. Body, store and
        // price end up GONE, and rating and advertiser end up VISIBLE whatever the ad supplied.
        adView.getBodyView().setVisibility(View.GONE);
        adView.getStarRatingView().setVisibility(View.VISIBLE);
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
        adView.getStoreView().setVisibility(View.GONE);
        adView.getPriceView().setVisibility(View.GONE);

        // Called last, after all asset views are registered and filled, so the SDK binds the ad to
        // the completed view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Hides both the ad container and the ad‑free button. Used for offline users, users without
     * ads, and after a successful remove‑ads purchase.
     */
    private void HideViews() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        img_ad_free = findViewById(R.id.img_ad_free);
        img_ad_free.setVisibility(View.GONE);
    }

    /**
     * Reuses the dialog_rate layout with purchase wording. "Purchase" starts the billing flow and
     * closes the dialog even if starting it throws.
     */
    private void ConformPurchaseDialog() {
        Dialog dialog_interstially = new Dialog(this, R.style.TransparentBackground);
        dialog_interstially.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_interstially.setContentView(R.layout.dialog_rate);

        Button dialog_conform_btn_yes = dialog_interstially.findViewById(R.id.dialog_conform_btn_yes);
        Button dialog_conform_btn_no = dialog_interstially.findViewById(R.id.dialog_conform_btn_no);

        TextView dialog_txt_header = dialog_interstially.findViewById(R.id.dialog_conform_txt_header);
        TextView dialog_txt_message = dialog_interstially.findViewById(R.id.dialog_conform_txt_message);


        dialog_txt_header.setText("Confirm Your In-App Purchase");
        dialog_txt_message.setText("With purchasing this item all ads from application will be removed.");

        dialog_conform_btn_yes.setText("Purchase");
        dialog_conform_btn_no.setText("Cancel");

        dialog_conform_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    InAppPurchase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog_interstially.dismiss();
            }
        });
        dialog_conform_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_interstially.dismiss();
            }
        });

        dialog_interstially.show();
    }

    private void InAppBillingSetup() {
        // enablePendingPurchases is required by the billing library before build. Purchase results
        // from the flow arrive in onPurchasesUpdated because this activity is the listener.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // The owned‑purchases query is issued straight after startConnection, and its answer
        // arrives in a callback.
        queryPurchases();
    }

    private void InAppPurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // Requests details for the single remove‑ads product. A null list ends here with no flow
        // launched.
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (skuDetailsList == null) {
                            return;
                        }
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            // The flow is launched only for the matching product. Its outcome
                            // comes back through onPurchasesUpdated, not through the returned
                            // BillingResult.
                            if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(sku)) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                BillingResult responseCode = mBillingClient.launchBillingFlow(StartActivity.this, billingFlowParams);
                                responseCode.getResponseCode();
                            }
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // OK with a list hands each purchase to handlePurchase. ITEM_ALREADY_OWNED sets the flag
        // and hides ads directly. A cancellation or any other code changes nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // nothing to do when the user cancels
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            HideViews();
        }
    }

    private void handlePurchase(Purchase purchase) {

        // Only PURCHASED purchases are processed, so pending ones are skipped until a later
        // update.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        HideViews();
                    }
                }
            };

            // Unacknowledged purchases are acknowledged first, and the flag is set only when the
            // acknowledgement returns OK. Already acknowledged ones are checked against the
            // product id and applied at once.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        listener);
            } else {
                List<String> products = purchase.getSkus();
                if (products.contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    HideViews();
                }

            }
        }
    }

    /**
     * Restores the remove‑ads flag from owned in‑app purchases. It only ever sets the flag to true
     * and does not hide views itself, so the change shows when AdMobConsent next reads the flag in
     * onResume.
     */
    private void queryPurchases() {
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> purchases) {
                        if (purchases == null) {

                            return;
                        }

                        // Every owned purchase is scanned, and any one that lists the remove‑ads
                        // product id sets the flag.
                        if (!purchases.isEmpty()) {
                            for (Purchase purchase : purchases) {
                                List<String> products = purchase.getSkus();
                                if (products.contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                                }
                            }
                        }
                    }
                });
    }
}
