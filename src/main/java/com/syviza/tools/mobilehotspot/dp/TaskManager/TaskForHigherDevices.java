/*
 * Turns Wi-Fi tethering on or off on API 26 and later by calling ConnectivityManager's hidden
 * startTethering and stopTethering through reflection. Starting needs a callback object of the
 * hidden OnStartTetheringCallback type; TaskClassMaker builds that type at run time, and it is
 * constructed with the tethering type. Both methods return true once the call is made, not when
 * the tethering state actually changes. Reflection errors are thrown to the caller, which maps
 * them to its error code.
 */
package com.syviza.tools.mobilehotspot.dp.TaskManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syviza.tools.mobilehotspot.dp.AppStarter;

import java.lang.reflect.Method;

public class TaskForHigherDevices {

    private static final String TAG = "From android O" ;
    /**
     * The tethering type passed to both hidden methods and to the callback constructor.
     */
    private static final int TETHERING_WIFI = 0;

    public boolean startTethering() throws Exception {
        Context context = AppStarter.getInstance().getApplicationContext();
        Class<?> onStartTetheringCallbackClass = new TaskClassMaker().createClass(context);
        Object onStartTetheringCallback = onStartTetheringCallbackClass.getDeclaredConstructor(int.class).newInstance(TETHERING_WIFI);
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // getDeclaredMethod needs the exact parameter list; a mismatch throws
        // NoSuchMethodException to the caller.
        Method startTetheringMethod = manager.getClass().getDeclaredMethod("startTethering",int.class,boolean.class,Class.forName("android.net.ConnectivityManager$OnStartTetheringCallback"), Handler.class);
        if (startTetheringMethod == null) {
            Log.e(TAG, "startTetheringMethod is null");
            return false;
        }
        // The callback's results are delivered through a handler on the main looper.
        startTetheringMethod.invoke(manager,TETHERING_WIFI,false,onStartTetheringCallback,new Handler(Looper.getMainLooper()));
        return true;
    }

    public boolean stopTethering() throws Exception {
        Context context = AppStarter.getInstance().getContext().getApplicationContext();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Method stopTetheringMethod = manager.getClass().getDeclaredMethod("stopTethering",int.class);
        if (stopTetheringMethod == null) {
            Log.e(TAG,"stopTetheringMethod is null");
            return false;
        }
        stopTetheringMethod.invoke(manager, TETHERING_WIFI);
        return true;
    }
}
