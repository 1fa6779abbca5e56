package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdSize. */
public final class AdSize {
    /**
     * Carries no dimensions here, while the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
