package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for AppLovin MAX's MaxError; NO_FILL is what every load reports. */
public interface MaxError {
    MaxError NO_FILL = () -> "No Fill";

    String getMessage();

    /** Stand-in only: runs a no-fill report on the main thread. */
    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
