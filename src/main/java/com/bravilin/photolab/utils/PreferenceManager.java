/*
 * Sets up app-wide state at process start: opens one shared preferences file, keeps it and an
 * editor in static fields for the static accessors, initializes the Mobile Ads SDK, and starts
 * loading an app-open ad unless a stored setting turns it off.
 */
package com.bravilin.photolab.utils;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.R;
import com.bravilin.photolab.ads.AppOpenAdManager;

public class PreferenceManager extends Application {
    /**
     * Null until onCreate runs, so every static accessor here needs the Application created first.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static int getAdCounter(){
        return prefs.getInt("ad_of_counter", 0);
    }

    public static void setAdCounter(int counter){
         // commit writes synchronously on the calling thread.
         prefsEditor.putInt("ad_of_counter", counter).commit();
    }

    public static String getAdSetting(){
        return prefs.getString("ad_setting", "");
    }

    public static String getAppLink(){
        return prefs.getString("app_link_new", "");
    }

    public static String getInsidesAds(){
        return prefs.getString("insides_ads", "");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        prefsEditor = prefs.edit();
        MobileAds.initialize(this);

        // A missing open_ads_onoff value counts as on, so the ad loads by default.
        if (prefs.getString("open_ads_onoff", "on").equals("on")) {
            AppOpenAdManager.AppOpenAdLoader appOpenAdLoader = new AppOpenAdManager.AppOpenAdLoader(this, prefs.getString("admob_openads", ""));
            appOpenAdLoader.setEnabled(true);
            appOpenAdLoader.load();
        }
    }
}
