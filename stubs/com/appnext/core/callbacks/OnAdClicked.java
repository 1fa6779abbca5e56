package com.appnext.core.callbacks;

/** Stand-in for Appnext's OnAdClicked. */
public interface OnAdClicked {
    void adClicked();
}
