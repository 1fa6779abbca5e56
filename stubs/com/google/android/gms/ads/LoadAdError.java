package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError. */
public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
