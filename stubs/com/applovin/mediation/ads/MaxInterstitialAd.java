/*
 * Never fills: loadAd posts no-fill, isReady stays false, and showAd does nothing.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Stand-in for AppLovin MAX's MaxInterstitialAd: a load never fills. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxError.post(() -> listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL));
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
