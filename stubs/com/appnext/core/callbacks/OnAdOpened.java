package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdOpened. */
public interface OnAdOpened {
    void adOpened();
}
