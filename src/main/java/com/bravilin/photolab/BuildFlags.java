package com.bravilin.photolab;

import android.os.Build;

/**
 * Interface fields are implicitly static final, so the value is fixed once at class
 * initialization.
 */
public interface BuildFlags {
    /**
     * Set to true if the Android version is at or above API 27.
     */
    boolean isSdk27OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
}
