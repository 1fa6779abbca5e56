package com.appnext.banners;

import com.appnext.core.AppnextError;

/** Stand-in for Appnext's BannerListener (only the error event, the one a no-fill load reports). */
public abstract class BannerListener {
    public void onError(AppnextError error) {
    }
}
