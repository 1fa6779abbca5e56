/*
 * Deprecated callback for a mediation interstitial adapter that failed to receive an ad.
 */
package com.bravilin.photolab;

import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface InterstitialListener {
    void onFailedToReceiveAd(MediationInterstitialAdapter<?, ?> mediationInterstitialAdapter, AdErrorCode errorCode);
}
