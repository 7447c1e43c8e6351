package com.syviza.tools.mobilehotspot.dp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.syviza.tools.mobilehotspot.dp.services.TrafficStatsService;
import com.syviza.tools.mobilehotspot.dp.utils.HotspotHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app from the manifest's AppStarter with the device stood in by DeviceShadows, and
 * resets the statics that outlive one test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.AccessPointWifiManager.class, DeviceShadows.TetheringConnectivityManager.class})
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void resetDevice() {
        app = RuntimeEnvironment.getApplication();
        DeviceShadows.reset(11);
        ReflectionHelpers.setStaticField(HotspotHelper.class, "hotspothelper", null);
        ReflectionHelpers.setStaticField(TrafficStatsService.class, "isRunning", false);
        ReflectionHelpers.setStaticField(TrafficStatsService.class, "dataLimit", null);
        TedPermissionProvider.context = null;
        // AsyncTask's background work runs at once; its result waits for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the TedPermission request that a tap started, with location granted.
     */
    protected void grantLocationAsked() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent request = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(TedPermissionActivity.class, request).setup();
        idle();
    }

    protected void denyWriteSettings() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }
}
