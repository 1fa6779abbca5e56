/*
 * loadAd only posts a no-fill failure, and destroy does nothing.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/** Stand-in for AppLovin MAX's MaxNativeAdLoader: a load never fills. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxError.post(() -> listener.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL));
    }

    public void destroy(MaxAd ad) {
    }
}
