package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdError. */
public interface OnAdError {
    void adError(String error);
}
