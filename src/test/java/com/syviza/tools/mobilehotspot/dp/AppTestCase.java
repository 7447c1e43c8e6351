package com.syviza.tools.mobilehotspot.dp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.Process;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gun0912.tedpermission.TedPermissionActivity;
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

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the app from the manifest's AppStarter with the device stood in by DeviceShadows, and
 * resets the statics that outlive one test in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.AccessPointWifiManager.class, DeviceShadows.TetheringConnectivityManager.class})
public abstract class AppTestCase {
    protected Application app;

    @Before
    public void resetDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceShadows.reset(11);
        ReflectionHelpers.setStaticField(HotspotHelper.class, "hotspothelper", null);
        ReflectionHelpers.setStaticField(TrafficStatsService.class, "isRunning", false);
        ReflectionHelpers.setStaticField(TrafficStatsService.class, "dataLimit", null);
        EUGeneralHelper.is_show_open_ad = false;
        // the process's lifecycle owner is one per process but outlives a test here: it starts each test as new
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ReflectionHelpers.setStaticField(Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized", new AtomicBoolean());
        // Android creates the manifest's providers at process start, Robolectric only when first asked for
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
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
