package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads' AdMobAdapter (used only as the network-extras key). */
public final class AdMobAdapter {
}
