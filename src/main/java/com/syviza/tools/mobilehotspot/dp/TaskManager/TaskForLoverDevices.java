/*
 * Turns the Wi-Fi hotspot on or off on API 25 and earlier through WifiManager's hidden
 * setWifiApEnabled, called by reflection. Station Wi-Fi is first set to the opposite state. A
 * WifiConfiguration is then built from the given SSID and password and passed along with the
 * wanted state, and the reflected method's boolean result is returned.
 */
package com.syviza.tools.mobilehotspot.dp.TaskManager;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.syviza.tools.mobilehotspot.dp.AppStarter;
import com.syviza.tools.mobilehotspot.dp.classapp.App_Util;

import java.lang.reflect.Method;

public class TaskForLoverDevices {
    public boolean setWifiTetheringEnabled(boolean enable, String name, String pass) throws Exception {
        Context context =  AppStarter.getInstance().getApplicationContext();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Station Wi-Fi is switched to the opposite state first: enabling the hotspot turns Wi-Fi
        // off, and disabling it turns Wi-Fi back on.
        manager.setWifiEnabled(!enable);
        Method wifiApControlMethod = manager.getClass().getDeclaredMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        if (wifiApControlMethod == null) {
            return false;
        }
        WifiConfiguration configuration = new WifiConfiguration();
        // An empty password gives an open network with no key management. pass must not be null,
        // or isEmpty throws and the caller gets an exception.
        if (pass.isEmpty()) {
            configuration.SSID = name;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (!name.isEmpty() || !pass.isEmpty()) {
            // With a password, the network uses WPA-PSK with TKIP and CCMP ciphers, and whether
            // the SSID is hidden comes from the app's stored setting.
            App_Util.Setting setting =  App_Util.getInstance().getSetting();
            configuration.SSID = name;
            configuration.preSharedKey = pass;
            configuration.hiddenSSID = setting.isHiddenWifi();
            configuration.status = WifiConfiguration.Status.ENABLED;
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }
        // The configuration is passed even when disabling; the reflected call returns an Object,
        // which is cast to boolean here.
        return (boolean) wifiApControlMethod.invoke(manager,configuration,enable);
    }
}
