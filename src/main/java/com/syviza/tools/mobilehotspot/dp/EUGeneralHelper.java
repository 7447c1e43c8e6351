package com.syviza.tools.mobilehotspot.dp;

/**
 * Ad unit ids, the remove-ads product id and the app-open ad flag shared by the screens.
 */
public class EUGeneralHelper {
    // AdMob's published sample ad units: they serve test ads only.
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/9214589741";
    public static String ad_mob_banner_rectangle_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";

    // The in-app product whose purchase removes the ads.
    public static String REMOVE_ADS_PRODUCT_ID = "remove_ads";

    public static boolean is_show_open_ad = false;
}
