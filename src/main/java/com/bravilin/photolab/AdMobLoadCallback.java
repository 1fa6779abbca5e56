package com.bravilin.photolab;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a loaded AdMob interstitial of the back-press chain; a failed load ends the chain on the
 * rate dialog.
 */
public class AdMobLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public AdMobLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored on the manager before it is shown.
        manager.adMobInterstitial = interstitialAd;
        interstitialAd.show(manager.activity);
        interstitialAd.setFullScreenContentCallback(new AdCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("TAG", loadAdError.getMessage());
        // Clears any earlier ad, so the manager does not keep a stale one.
        manager.adMobInterstitial = null;
        // A failed load skips the ad and goes straight to the rate dialog.
        manager.showRateDialog();
    }
}
