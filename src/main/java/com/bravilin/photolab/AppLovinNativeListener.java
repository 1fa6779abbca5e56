/*
 * Places each loaded AppLovin MAX native ad view in the FrameLayout. The ad is kept on the shared
 * AdManager so the previous one can be destroyed when a new one arrives.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Puts a loaded AppLovin native ad into the container, replacing the previous one; hides the
 * container when the load fails.
 */
public class AppLovinNativeListener extends MaxNativeAdListener {
    public final AdManager owner;
    public final FrameLayout container;

    public AppLovinNativeListener(AdManager owner, FrameLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        // The ad shown before is destroyed through the loader before applovinAd is overwritten, so
        // only the newest ad stays referenced.
        if (owner.applovinAd != null)
            owner.applovinNativeLoader.destroy(owner.applovinAd);
        owner.applovinAd = ad;
        // Clears the old native view so the container holds at most one ad view.
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        container.setVisibility(View.GONE);
    }
}
