package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdLoaded. */
public interface OnAdLoaded {
    void adLoaded(String bannerId);
}
