/*
 * Holds mutable static settings for ad unit IDs, ad timing and the privacy policy page, public so
 * any class can read or replace them.
 */
package com.cyritro.firecracker.isAdsConfig;

public class Settings {

    /**
     * A boxed Boolean, so it can be set to null; unboxing null throws NullPointerException.
     */
    public static Boolean ADS_ONLINE = false;
    public static String ADMOB_INTER = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static String ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_ID";
    public static String MAX_BANNER = "YOUR_MAX_BANNER_ID";
    public static String MAX_INTERS = "YOUR_MAX_INTERSTITIAL_ID";
    public static String MAX_NATIVE = "YOUR_MAX_NATIVE_ID";
    public static int INTERVAL = 1;

    //Privacy Policy URL Here
    public static String Privacy_police = "file:///android_asset/privacy_policy.html";
    public static int COUNTER = 0;
    public static final String URL_ADS = "#";

}
