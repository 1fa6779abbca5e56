package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (all events no-op). */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
