/*
 * Measures the mobile-network bytes received and sent since the service was created, broadcasts
 * those totals inside the app every second, and starts TurnOffWifiHotspotService once their sum
 * reaches a byte limit. onCreate records the starting counters, reads the saved limit and puts the
 * service in the foreground. On its first intent, onStartCommand stores the hotspot name and
 * password, registers the "limit_data" receiver and schedules run on the handler, which reposts
 * itself after each pass. The limit and baselines are static, so the static getters can read usage
 * while the service exists; -1 marks "no limit".
 */
package com.syviza.tools.mobilehotspot.dp.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.syviza.tools.mobilehotspot.dp.R;
import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;
import com.syviza.tools.mobilehotspot.dp.receivers.LimitDataReceiver;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class TrafficStatsService extends Service implements Runnable, LimitDataReceiver.OnLimitDataListener {
    private static final String ID_CHANNEL_NOTIFICATION = "TrafficStatsService";
    /**
     * Byte limit read by getByteDataLimit and run and changed by the receiver callbacks; -1 means
     * no limit, and null means no service instance exists.
     */
    private static AtomicLong dataLimit;
    private static boolean isRunning;
    /**
     * Baselines from onCreate; TrafficStats returns -1 when it cannot report mobile counters,
     * which onStartCommand treats as an error.
     */
    private static long mStartRX;
    private static long mStartTX;

    private Handler handler;
    private LimitDataReceiver limitDataReceiver;
    private Intent intTraffic;
    private String wifiName, wifiPass;
    /**
     * Makes the receiver registration and the handler loop happen once per instance, even when
     * start commands repeat.
     */
    private AtomicBoolean isStarted;

    /**
     * Usage is the sum of both deltas: a start of 1000 RX and 500 TX with current counters of 4000
     * and 1500 gives 3000 + 1000 = 4000 bytes.
     */
    public static long getByteDataExchange() {
        return (TrafficStats.getMobileRxBytes() - mStartRX) +
                (TrafficStats.getMobileTxBytes() - mStartTX);
    }

    /**
     * Returns -1 both when no limit is set and when the service is not created.
     */
    public static long getByteDataLimit() {
        return dataLimit != null ? dataLimit.get() : -1;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * The builder uses the channel ID that onCreate registers on API 26 and later, so this must
     * run after the channel exists.
     */
    private void runAsForeground() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ID_CHANNEL_NOTIFICATION);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.text_label_traffic_data));
        builder.setTicker(getString(R.string.app_name));
        startForeground(1357, builder.build());
    }

    /**
     * The "error" broadcast goes only to this app's package, and then the service stops itself.
     */
    private void setTrafficStatsError() {
        Intent errorIntent = new Intent("error");
        errorIntent.setPackage(getPackageName());
        sendBroadcast(errorIntent);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(
                    ID_CHANNEL_NOTIFICATION,
                    name,
                    NotificationManager.IMPORTANCE_LOW
            );
            nm.createNotificationChannel(channel);
        }
        runAsForeground();
        try {
            handler = new Handler();
            mStartRX = TrafficStats.getMobileRxBytes();
            mStartTX = TrafficStats.getMobileTxBytes();
            intTraffic = new Intent("traffic_change");
            intTraffic.setPackage(getPackageName());
            isRunning = true;
            App_Util.Setting setting = App_Util.getInstance().getSetting();
            // The stored limit is used only when the setting to remember it is on; otherwise
            // monitoring starts with no limit.
            dataLimit = new AtomicLong(setting.isRememberDataLimit() ? setting.getByteDataLimit() : -1);
            isStarted = new AtomicBoolean(false);
            limitDataReceiver = new LimitDataReceiver();
            // The listener is attached here, but the receiver only gets broadcasts after
            // onStartCommand registers it.
            limitDataReceiver.setOnLimitDataListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        try {
            // Removing pending callbacks keeps run from firing after the fields below are cleared.
            if (handler != null) handler.removeCallbacks(this);
            handler = null;
            mStartRX = 0;
            mStartTX = 0;
            intTraffic = null;
            isRunning = false;
            dataLimit = null;
            isStarted = null;
            unregisterReceiver(limitDataReceiver);
            limitDataReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onLimitDataCancel() {
        // Called through LimitDataReceiver; the null check ignores a callback that arrives once
        // onDestroy has cleared the limit.
        if (dataLimit != null) dataLimit.set(-1);
    }

    @Override
    public void onLimitDataEstablished(long byteDataLimit) {
        if (dataLimit != null) dataLimit.set(byteDataLimit);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A -1 baseline means mobile traffic counting is unavailable, so the service reports
            // an error and stops.
            if (mStartRX == -1 || mStartTX == -1) {
                setTrafficStatsError();
            } else {
                // A null intent or a repeated start is skipped, so a later start cannot replace
                // the stored name and password.
                if (intent != null && !isStarted.get()) {
                    wifiName = intent.getStringExtra("wifi_name");
                    wifiPass = intent.getStringExtra("wifi_pass");
                    ContextCompat.registerReceiver(this, limitDataReceiver, new IntentFilter("limit_data"),
                            ContextCompat.RECEIVER_NOT_EXPORTED);
                    // The first sample is taken one second after start.
                    handler.postDelayed(this, 1000L);
                    isStarted.set(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setTrafficStatsError();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        try {
            long receive = TrafficStats.getMobileRxBytes() - mStartRX;
            long transmit = TrafficStats.getMobileTxBytes() - mStartTX;
            intTraffic.putExtra("data_receive", receive);
            intTraffic.putExtra("data_transmit", transmit);
            sendBroadcast(intTraffic);
            // With a limit of 5000, receiving 3000 and sending 2500 gives 5500 ≥ 5000, so the
            // turn-off service starts; the limit is then set to -1 so this fires once per limit.
            if (dataLimit != null && dataLimit.get() > -1 && (receive + transmit) >= dataLimit.get()) {
                Intent intent = new Intent(this, TurnOffWifiHotspotService.class);
                intent.putExtra("wifi_name", wifiName);
                intent.putExtra("wifi_pass", wifiPass);
                startService(intent);
                dataLimit.set(-1);
            }
            handler.postDelayed(this, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
