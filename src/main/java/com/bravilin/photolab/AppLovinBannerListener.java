/*
 * Listener for an AppLovin MAX banner that only reacts to a failed load, by hiding the
 * LinearLayout that holds it. Every other callback is left empty.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Hides the AppLovin banner's container when no banner loads.
 */
public class AppLovinBannerListener implements MaxAdViewAdListener {
    public final AdManager owner;
    public final LinearLayout container;

    public AppLovinBannerListener(AdManager owner, LinearLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // GONE rather than INVISIBLE, so the empty banner slot takes no layout space. No callback
        // here makes it visible again.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }
}
