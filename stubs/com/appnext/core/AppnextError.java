package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Appnext's AppnextError; NO_ADS is what every load reports. */
public class AppnextError {
    public static final String NO_ADS = "No Ads";

    public String getErrorMessage() {
        return NO_ADS;
    }

    /** Stand-in only: runs a no-fill report on the main thread. */
    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
