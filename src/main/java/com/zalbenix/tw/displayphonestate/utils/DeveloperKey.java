/*
 * Holds the ad-related identifier constants as compile-time strings. ScreenshotActivity reads the
 * two banner unit IDs when it builds its top and bottom ad views.
 */
package com.zalbenix.tw.displayphonestate.utils;

public class DeveloperKey {
    //設定google AdMob應用程式ID
    public static final String GOOGLE_ADMOB_APP_KEY = "YOUR_ADMOB_APP_ID";
    //設定AdMob地區廣告ID
    public static final String GOOGLE_AD_KEY_BANNER_TOP = "YOUR_ADMOB_BANNER_TOP_UNIT_ID";
    public static final String GOOGLE_AD_KEY_BANNER_BOTTOM = "YOUR_ADMOB_BANNER_BOTTOM_UNIT_ID";
    //Flurry監控廣告App ID
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    //Flurry監控廣告space ID
    public static final String FLURRY_BANNER_ADSPACE= "DeviceIDTopBanner";
}
