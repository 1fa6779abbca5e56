package com.google.ads.mediation;

/** Stand-in for Google Mobile Ads' old MediationInterstitialAdapter (used only as a parameter type). */
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
}
