package com.bravilin.photolab;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Shows a Facebook banner or native container when its ad loads and hides it when the load fails.
 */
public class FacebookBannerListener implements NativeAdListener {
    public final AdManager owner;
    public final View container;

    public FacebookBannerListener(AdManager owner, View container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load hides the container so that no empty gap remains.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container shows only after an ad loads. The other callbacks change nothing.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
