package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper (no counterpart in Google Mobile Ads): posts a no-fill report on the main thread. */
public final class NoFill {
    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
