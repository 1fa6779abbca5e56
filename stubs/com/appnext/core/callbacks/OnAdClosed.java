package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdClosed. */
public interface OnAdClosed {
    void onAdClosed();
}
