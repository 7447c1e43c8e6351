/*
 * Home screen of a mobile hotspot tool. It opens the hotspot, statistics and connected-device
 * screens once the needed permissions are in place, keeps the traffic service and stored on/off
 * flag in step with the hotspot state, and shows a banner ad when the stored flags allow it.
 * onCreate reads the current access point state through HotspotHelper, derives the hotspot name
 * and password into user_name/password, and starts or stops TrafficStatsService to match. It then
 * builds the receivers and the progress dialog in onCreatestart. onResume registers the receivers
 * and onPause unregisters them, and their callbacks dismiss the progress dialog and start or stop
 * the service again.
 */
package com.syviza.tools.mobilehotspot.dp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.syviza.tools.mobilehotspot.dp.AsyncTask.AsyncTaskWifi;
import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;
import com.syviza.tools.mobilehotspot.dp.receivers.ConnectReceiver;
import com.syviza.tools.mobilehotspot.dp.receivers.WifiHotspotReceiver;
import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.utils.HotspotHelper;
import com.syviza.tools.mobilehotspot.dp.utils.utilsall;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Acts as the listener for both receivers, for tethering results (onWifiTetheringEnabled /
 * onWifiTetheringError) and for edit-text focus changes.
 */
public class HomeActivity extends AppCompatActivity
    implements View.OnFocusChangeListener, AsyncTaskWifi.OnWifiTetheringListener,
        ConnectReceiver.OnConnectNetworkListener,
        WifiHotspotReceiver.OnWifiHotspotStateChangeListener {
  /**
   * Filled by setNameWifiDefault or from the access point configuration, and passed as extras to
   * TrafficStatsService when setWifiHotspotActive starts it.
   */
  String user_name;
  String password = "";
  protected ProgressDialog progressDialog;
  private HotspotHelper hotspothelper;
  private IntentFilter intAPChange;
  private IntentFilter intConnectChange;
  private WifiHotspotReceiver wifiHotspotReceiver;
  private ConnectReceiver connectReceiver;
  LinearLayout statistic_list;
  LinearLayout setting_btn, connected_list;
  /**
   * Static handle to the live instance; onDestroy clears it only while it still points to this
   * instance, so a newer instance's handle survives an older one's destruction.
   */
  public static Activity start_activity;
  Animation push_animation;
  Preferences preferences;
  DBHelper db;
  /**
   * Set to 1 when the state check finds the hotspot enabling or enabled, and to 0 when it finds it
   * off or failed.
   */
  int action = 0;
  /**
   * False after onCreate and true after the first onResume, so the write-settings prompt is
   * skipped on the first resume and shown on later ones.
   */
  private boolean isCreated;
  public boolean isExitApp;
  RelativeLayout rel_ad_layout;
  AdRequest banner_adRequest;
  /**
   * Records which button led onward: 1 for the hotspot screen, 2 for statistics, 3 for the
   * connected list.
   */
  int OnNextClick;

  @Override
  public void onBackPressed() {
    // The default back handling runs first, then BackScreen raises the open-ad flag and finishes
    // the activity.
    super.onBackPressed();
    BackScreen();
  }

  /**
   * Removed ads or no connection hide the ad layout. An EEA user without stored consent goes to
   * the consent process instead of loading a banner. Everyone else goes to AdsProcess. Example:
   * EEA_USER true and ADS_CONSENT_SET false lead to DoConsentProcess, and no banner is loaded
   * here.
   */
  private void AdMobConsent() {
    if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
      if (EUGeneralClass.isOnline(HomeActivity.this)) {
        if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
          if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
            AdsProcess();
          } else {
            EUGeneralClass.DoConsentProcess(HomeActivity.this, HomeActivity.this);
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
   * A banner is loaded only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; otherwise the ad
   * area is hidden.
   */
  private void AdsProcess() {
    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
      LoadAdMobBannerRectangleAd();
    } else {
      HideViews();
    }
  }

  private void StatisticListScreen() {
    startActivity(new Intent(HomeActivity.this, StatisticListActivity.class));
  }

  private void ConnectedListScreen() {
    startActivity(new Intent(HomeActivity.this, ConnectedListActivity.class));
  }

  private void HotspotScreen() {
    startActivity(new Intent(HomeActivity.this, HotspotActivity.class));
  }

  /**
   * Looks the layout up on every call, so it also works when no banner was ever loaded.
   */
  private void HideViews() {
    rel_ad_layout = findViewById(R.id.ad_layout);
    rel_ad_layout.setVisibility(View.GONE);
  }

  /**
   * The "npa"="1" extras bundle goes into the request only when non-personalized ads are stored as
   * wanted; otherwise a plain request is built. This runs on every resume through AdMobConsent, so
   * each resume creates and loads a new medium-rectangle AdView.
   */
  private void LoadAdMobBannerRectangleAd() {
    Bundle extras = new Bundle();
    extras.putString("npa", "1");
    if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
      banner_adRequest =
          new AdRequest.Builder()
              .addNetworkExtrasBundle(AdMobAdapter.class, extras)
              .build();
    } else {
      banner_adRequest = new AdRequest.Builder().build();
    }
    rel_ad_layout = findViewById(R.id.ad_layout);
    rel_ad_layout.setVisibility(View.VISIBLE);
    AdView adView = new AdView(HomeActivity.this);
    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
    adView.loadAd(banner_adRequest);
    // The banner of an earlier resume is replaced, so banners do not stack up.
    rel_ad_layout.removeAllViews();
    rel_ad_layout.addView(adView);
  }

  /**
   * Sets the shared open-ad flag before finishing, so the flag is already up when the next screen
   * resumes.
   */
  private void BackScreen() {
    EUGeneralHelper.is_show_open_ad=true;
    finish();
  }

  /**
   * Reads the live access point name and password through reflection on WifiManager. Any failure
   * is caught and logged, and user_name/password keep their previous values; this includes a
   * missing method, a refused call or a null configuration.
   */
  private void setNameAndPassWifiHotPostEnable(WifiManager wifiManager) {
    try {
      Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
      if (method != null) {
        WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
        this.user_name = config.SSID;
        this.password = config.preSharedKey;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Derives the hotspot name and password from the saved setting, the device model and the API
   * level. Example: model "Pixel 4" gives nameDefault "Pixel4" and passDefault "Pixel4123".
   */
  private void setNameWifiDefault() {
    String name;
    String pass;
    boolean isGetPassword = false;
    App_Util.Setting setting = App_Util.getInstance().getSetting();
    String nameDefault = Build.MODEL.replaceAll(" ", "");
    String passDefault = nameDefault + "123";
    if (setting.isRememberWifi()) {
      // Up to API 25 an empty saved name becomes "Wifi-" + manufacturer + " " + model, and the
      // fallback password is empty.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        // set name
        name = setting.getWifiName();
        if (name == null || name.isEmpty()) {
          name = "Wifi-" + Build.MANUFACTURER + " " + Build.MODEL;
        }
        passDefault = "";
      } else {
        name = setting.getWifiName();
        if (name == null || name.isEmpty()) {
          name = nameDefault;
        }
      }
      isGetPassword = true;
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      name = "";
      passDefault = "";
    } else {
      name = nameDefault;
    }
    // The saved password is used only when the remember option is on, and an empty or null saved
    // value falls back to passDefault.
    if (isGetPassword) {
      pass = setting.getWifiPass();
      if (pass == null || pass.isEmpty()) {
        pass = passDefault;
      }
    } else {
      pass = passDefault;
    }

    this.user_name = name;
    this.password = pass;
  }

  /**
   * Clears the stored on/off flag and stops the traffic service; the progress dialog is shown only
   * on request.
   */
  private void setWifiHotspotInActive(boolean isShowProgress) {
    this.preferences.setServiceOnOff(false);
    this.stopService(new Intent(this, TrafficStatsService.class));
    if (isShowProgress) {
      showProgressDialog();
    }
  }

  /**
   * Marks the service as on and starts TrafficStatsService in the foreground only if it is not
   * already running. The service receives the current user_name/password, so those must be set
   * before this call. Any exception is logged and stops the remaining steps.
   */
  private void setWifiHotspotActive(boolean isShowProgress) {
    try {
      this.preferences.setServiceOnOff(true);

      // Read once, so the data-limit branch and the start decision below use the same snapshot.
      boolean isRunning = TrafficStatsService.isRunning();
      if (isRunning) {
        TrafficStatsService.getByteDataLimit();
      } else {
        App_Util.Setting setting = App_Util.getInstance().getSetting();
        if (setting.isRememberDataLimit()) {
          setting.getByteDataLimit();
        }
      }

      // Start traffic
      if (!isRunning) {
        Intent mIntent = new Intent(this, TrafficStatsService.class);
        mIntent.putExtra("wifi_name", this.user_name);
        mIntent.putExtra("wifi_pass", this.password);
        ContextCompat.startForegroundService(this, mIntent);
      }

      // Check show progress dialog
      if (isShowProgress) {
        showProgressDialog();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The service is started before the access point configuration is read. A newly started service
   * therefore gets the name and password from setNameWifiDefault, and only afterwards are the
   * fields replaced by the live values.
   */
  private void setStateWifiHotspotActive(WifiManager wifiManager) {
    this.action = 1;
    this.preferences.setServiceOnOff(true);
    this.setWifiHotspotActive(false);
    this.setNameAndPassWifiHotPostEnable(wifiManager);
  }

  /**
   * Besides stopping the service, this cancels a pending automatic hotspot turn-off if the helper
   * reports one.
   */
  private void setStateWifiHotspotInActive(boolean isShowProgress) {
    this.action = 0;
    this.preferences.setServiceOnOff(false);
    this.setWifiHotspotInActive(isShowProgress);
    // check alarm running to cancel
    if (this.hotspothelper.checkAlarmTurnOffWifiHotspot()) {
      this.hotspothelper.stopServiceTurnOffWifiHotspot();
    }
  }

  /**
   * Every handled state first resets the name and password from settings. Disabling, disabled and
   * failed count as off, while enabling and enabled count as on. Any other value changes nothing.
   */
  private void checkWifiHotspotState(boolean isShowProgress) {
    try {
      // 10..14 are the WifiManager access point states: disabling, disabled, enabling, enabled, failed
      switch (this.hotspothelper.getState()) {
        case 10:
          setNameWifiDefault();
          setStateWifiHotspotInActive(isShowProgress);
          break;
        case 11:
          this.setNameWifiDefault();
          setStateWifiHotspotInActive(isShowProgress);
          break;
        case 12:
          this.setNameWifiDefault();
          // Enabling is treated the same as enabled, so the service starts before the access point
          // is fully up.
          setStateWifiHotspotActive(this.hotspothelper.getWifiManager());
          break;
        case 13:
          this.setNameWifiDefault();
          setStateWifiHotspotActive(this.hotspothelper.getWifiManager());
          break;
        case 14:
          this.setNameWifiDefault();
          setStateWifiHotspotInActive(isShowProgress);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNoConnect() {
  }

  @Override
  public void onConnected(NetworkInfo info) {
    // The network info is read only for its type, and the result is not kept.
    info.getType();
  }

  /**
   * The hotspot came up, so the wait dialog closes and the service is started if it is not
   * running.
   */
  @Override
  public void onWifiHotspotEnable() {
    this.dismissProgressDialog();
    this.setWifiHotspotActive(false);
  }

  /**
   * A true result starts the service without a dialog; a false result stops it and shows the
   * progress dialog until a later callback dismisses it.
   */
  @Override
  public void onWifiTetheringEnabled(boolean enabled) {
    if (enabled) {
      this.setWifiHotspotActive(false);
    } else {
      this.setWifiHotspotInActive(true);
    }
  }

  @Override
  public void onWifiTetheringError() {
    this.dismissProgressDialog();
  }

  @Override
  public void onWifiHotspotDisable() {
    this.dismissProgressDialog();
  }

  /**
   * Casts the view to AppCompatEditText, so it must only be attached to such views. Above API 25
   * the focus is dropped right after the cursor is shown.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      ((AppCompatEditText) v).setCursorVisible(true);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        v.clearFocus();
      }
    }
  }

  /**
   * Needs the dialog created in onCreatestart and not yet cleared by onDestroy. It is skipped
   * while the activity is finishing.
   */
  private synchronized void dismissProgressDialog() {
    if (!this.isFinishing()) {
      if (this.progressDialog.isShowing()) {
        this.progressDialog.dismiss();
      }
    }
  }

  /**
   * Guards against showing the dialog twice and against showing it on a finishing activity.
   */
  private synchronized void showProgressDialog() {
    if (!this.isFinishing()) {
      if (!this.progressDialog.isShowing()) {
        this.progressDialog.show();
      }
    }
  }

  /**
   * Allow hands off to utilsall.checkWriteSetting and then closes the dialog; Cancel only closes
   * it.
   */
  public void allow_permission_dialog(){
    final Dialog dialog=new Dialog(HomeActivity.this);
    dialog.setContentView(R.layout.allow_permission_dialog);
    TextView cancel_btn=dialog.findViewById(R.id.cancel_btn);
    TextView allow_btn=dialog.findViewById(R.id.allow_btn);
    allow_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
       utilsall.checkWriteSetting(HomeActivity.this);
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
   * Wires the buttons and reads the hotspot state, then builds the receivers and dialog. Only
   * Resources.NotFoundException is caught, and it skips all later steps, including onCreatestart.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
      try {
          push_animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.view_push);
          start_activity = HomeActivity.this;
          preferences = new Preferences(this);
          db = new DBHelper(this);
          setting_btn = findViewById(R.id.setting_btn);
          connected_list = findViewById(R.id.connected_list);
          statistic_list = findViewById(R.id.staticstic_list);

          // The settings button opens the hotspot screen once fine location is granted and
          // write-settings access is held; without write-settings access the permission dialog
          // appears instead. A denial does nothing.
          PushDownAnim.setPushDownAnimTo(setting_btn)
                  .setScale(1, 10.0f)
                  .setDurationPush(50L)
                  .setDurationRelease(125L)
                  .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          TedPermission.with(HomeActivity.this)
                                  .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                                  .setPermissionListener(new PermissionListener() {
                                      @Override
                                      public void onPermissionGranted() {
                                          if(utilsall.hasWriteSetting(HomeActivity.this)) {
                                              OnNextClick = 1;
                                              HotspotScreen();
                                          }else {
                                              allow_permission_dialog();
                                          }
                                      }

                                      @Override
                                      public void onPermissionDenied(List<String> deniedPermissions) {

                                      }
                                  })
                                  .check();
                      }
                  });

          // Statistics needs only the location permission, not write-settings access.
          PushDownAnim.setPushDownAnimTo(statistic_list)
                  .setScale(1, 10.0f)
                  .setDurationPush(50L)
                  .setDurationRelease(125L)
                  .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          TedPermission.with(HomeActivity.this)
                                  .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                                  .setPermissionListener(new PermissionListener() {
                                      @Override
                                      public void onPermissionGranted() {
                                          OnNextClick = 2;
                                          StatisticListScreen();
                                      }

                                      @Override
                                      public void onPermissionDenied(List<String> deniedPermissions) {

                                      }
                                  })
                                  .check();
                      }
                  });

          // The connected list needs both the location permission and write-settings access, like
          // the hotspot screen.
          PushDownAnim.setPushDownAnimTo(connected_list)
                  .setScale(1, 10.0f)
                  .setDurationPush(50L)
                  .setDurationRelease(125L)
                  .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                  .setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          TedPermission.with(HomeActivity.this)
                                  .setPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
                                  .setPermissionListener(new PermissionListener() {
                                      @Override
                                      public void onPermissionGranted() {
                                          if(utilsall.hasWriteSetting(HomeActivity.this)) {
                                              OnNextClick = 3;
                                              ConnectedListScreen();
                                          }else {
                                              allow_permission_dialog();
                                          }
                                      }

                                      @Override
                                      public void onPermissionDenied(List<String> deniedPermissions) {

                                      }
                                  })
                                  .check();
                      }
                  });
          this.hotspothelper = HotspotHelper.getInstance();
          this.action = 0;
          this.isCreated = false;
          this.isExitApp = false;
          // Runs before onCreatestart, so it passes false and never touches the progress dialog,
          // which is still null at this point.
          this.checkWifiHotspotState(false);
          this.onCreatestart();
      } catch (Resources.NotFoundException e) {
          e.printStackTrace();
      }

  }

  /**
   * The filters are created only once, but the receivers and the dialog are rebuilt on each call.
   * The dialog cannot be cancelled, so only dismissProgressDialog closes it.
   */
  public void onCreatestart()
  {
    if (this.intAPChange == null) {
      this.intAPChange = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
    }
    if (this.intConnectChange == null) {
      this.intConnectChange = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }
    this.wifiHotspotReceiver = new WifiHotspotReceiver();
    this.wifiHotspotReceiver.setOnWifiHotspotStateChangeListener(this);
    this.connectReceiver = new ConnectReceiver();
    this.connectReceiver.setOnConnectNetworkListener(this);
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setCancelable(false);
    this.progressDialog.setMessage(this.getString(R.string.text_msg_progressing));

  }

  /**
   * Drops the references so nothing held by this instance outlives it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.user_name = null;
    this.password = null;
    this.hotspothelper = null;
    this.intAPChange = null;
    this.intConnectChange = null;
    this.connectReceiver = null;
    this.wifiHotspotReceiver = null;
    this.progressDialog = null;
    if (start_activity == this) start_activity = null;
  }

  /**
   * Unregistering a receiver that is not registered throws, for example after a failed onResume.
   * That exception is caught and logged here.
   */
  @Override
  protected void onPause() {
    super.onPause();
    try {
      this.unregisterReceiver(this.connectReceiver);
      this.unregisterReceiver(this.wifiHotspotReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ad handling runs on every resume. Registration mirrors onPause, so the receivers are active
   * only while the screen is in the foreground.
   */
  @Override
  public void onResume() {
    super.onResume();
    AdMobConsent();
    try {
      if (this.isCreated) {
        if (!utilsall.hasWriteSetting(this)) {
          allow_permission_dialog();
        }
      }
      this.isCreated = true;
      this.registerReceiver(connectReceiver, intConnectChange);
      this.registerReceiver(wifiHotspotReceiver, intAPChange);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
