package com.bravilin.photolab;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bravilin.photolab.utils.PreferenceManager;

import java.util.Objects;

/**
 * Shows an interstitial before opening a target Intent. When a network fails to load or show, the
 * next network is chosen from PreferenceManager.getAdSetting(). A closed ad leads to
 * launchNextActivity. A setting that matches no case stops the chain on the current screen.
 */
public class InterstitialRouter {
    public Activity activity;
    public InterstitialAd interstitialAd;

    public InterstitialRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * AppLovin MAX attempt. On failure, "applovin" tries AdMob, "facebook" and "google" try
     * Appnext, and "appnext" navigates directly.
     */
    public void showApplovinAd(final Intent intent) {
        // The unit ID is read from preferences on each call, so a changed value applies to the
        // next attempt.
        String id = PreferenceManager.prefs.getString("applovin_ineterstitial_insides", "");
        final MaxInterstitialAd interstitialAd1 = new MaxInterstitialAd(id, activity);
        ((MaxInterstitialAd) interstitialAd1).setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Loaded but not ready is treated like a load failure and follows the same
                // routing.
                if (interstitialAd1.isReady())
                    interstitialAd1.showAd();
                else {
                    switch (PreferenceManager.getAdSetting()) {
                        case "applovin":
                            showAdMobAd(intent);
                            break;
                        case "facebook":
                            showAppnextAd(intent);
                            break;
                        case "appnext":
                            launchNextActivity(intent);

                            break;
                        case "google":
                            showAppnextAd(intent);
                            break;
                        default:
                            break;
                    }


                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                switch (PreferenceManager.getAdSetting()) {
                    case "applovin":
                        showAdMobAd(intent);
                        break;
                    case "facebook":
                        showAppnextAd(intent);
                        break;
                    case "appnext":
                        launchNextActivity(intent);
                        break;
                    case "google":
                        showAppnextAd(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Navigation proceeds only once the user has closed the ad.
                launchNextActivity(intent);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                switch (PreferenceManager.getAdSetting()) {
                    case "applovin":
                        showAdMobAd(intent);
                        break;
                    case "facebook":
                        showAppnextAd(intent);
                        break;
                    case "appnext":
                        launchNextActivity(intent);
                        break;
                    case "google":
                        showAppnextAd(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }
        });
        interstitialAd1.loadAd();
    }

    /**
     * Appnext attempt. On error, "appnext" tries AdMob and every other known setting navigates
     * directly.
     */
    public void showAppnextAd(final Intent intent) {
        try {
            final Interstitial interstitialAd1;
            interstitialAd1 = new Interstitial(activity, PreferenceManager.prefs.getString("appnext_ineterstitial_insides", ""));
            interstitialAd1.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerId) {
                    if (!interstitialAd1.isAdLoaded())
                        launchNextActivity(intent);
                    else
                        interstitialAd1.showAd();
                }
            });
            interstitialAd1.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });
            interstitialAd1.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            interstitialAd1.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    launchNextActivity(intent);
                }
            });
            interstitialAd1.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {

                    switch (PreferenceManager.getAdSetting()) {
                        case "applovin":
                            launchNextActivity(intent);
                            break;
                        case "facebook":
                            launchNextActivity(intent);
                            break;
                        case "appnext":
                            showAdMobAd(intent);
                            break;
                        case "google":
                            launchNextActivity(intent);

                            break;
                        default:
                            break;
                    }
                }
            });
            // A placement ID of "NA" turns this network off: it navigates at once without loading.
            if (!interstitialAd1.getPlacementID().equals("NA"))
                interstitialAd1.loadAd();
            else {
                activity.startActivity(intent);
                activity.finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the target and finishes the current activity, so Back does not return to it.
     */
    public void launchNextActivity(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Facebook Audience Network attempt. On error, "applovin" tries Appnext, "facebook" tries
     * AdMob, and "appnext" and "google" try AppLovin.
     */
    public void showFacebookAd(final Intent intent1) {


        try {
            final com.facebook.ads.InterstitialAd interstitialAd1;
            interstitialAd1 = new com.facebook.ads.InterstitialAd(activity, PreferenceManager.prefs.getString("fb_ineterstitial_insides", ""));

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    launchNextActivity(intent1);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("TAG", "ADD ERROR = " + adError.getErrorCode() + adError.getErrorMessage());
                    switch (PreferenceManager.getAdSetting()) {
                        case "applovin":
                            showAppnextAd(intent1);
                            break;
                        case "facebook":
                            showAdMobAd(intent1);
                            break;
                        case "appnext":
                            showApplovinAd(intent1);
                            break;
                        case "google":
                            showApplovinAd(intent1);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A load callback without a loaded ad navigates instead of waiting.
                    if (!interstitialAd1.isAdLoaded())
                        launchNextActivity(intent1);
                    else
                        interstitialAd1.show();
                    // Show the ad
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd1.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            // A placement ID of "NA" skips loading and navigates at once.
            if (!interstitialAd1.getPlacementId().equals("NA"))
                interstitialAd1.loadAd(loadAdConfig);
            else {
                activity.startActivity(intent1);
                activity.finish();

            }

        } catch (Exception e) {
            // If setup throws, the user is still taken to the target.
            activity.startActivity(intent1);
            activity.finish();
            e.printStackTrace();
        }
    }

    /**
     * AdMob attempt using the "admob" unit. A load failure does not consult the setting; it
     * retries once with the "adx" unit through loadAdMobAd.
     */
    public final void showAdMobAd(Intent intent1) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String id1 = PreferenceManager.prefs.getString("admob_ineterstitial_insides", "");
        InterstitialAd.load(activity, id1, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                // The ad is kept in a field so onAdShowedFullScreenContent can clear it.
                interstitialAd = interstitialAd1;
                Log.i("TAG", "onAdLoaded");
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            launchNextActivity(intent1);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            switch (PreferenceManager.getAdSetting()) {
                                case "applovin":
                                    showAdMobAd(intent1);
                                    break;
                                case "facebook":
                                    break;
                                case "appnext":
                                    showApplovinAd(intent1);
                                    break;
                                case "google":
                                    showApplovinAd(intent1);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Clearing the reference once shown keeps a used ad from being shown
                        // again.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            interstitialAd = null;
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                interstitialAd = null;
                loadAdMobAd(InterstitialRouter.this,intent1);

            }
        });
    }

    /**
     * Second AdMob attempt using the "adx" unit, acting on the given router's activity and field.
     * A null router throws before any request. A load failure here ends the chain by navigating
     * without an ad.
     */
    public static void loadAdMobAd(InterstitialRouter shareRouter, Intent intent1) {
        Objects.requireNonNull(shareRouter);
        AdRequest adRequest = new AdRequest.Builder().build();
        String id1 = PreferenceManager.prefs.getString("adx_ineterstitial_insides", "");
        InterstitialAd.load(shareRouter.activity, id1, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                shareRouter.interstitialAd = interstitialAd1;
                Log.i("TAG", "onAdLoaded");
                if (shareRouter.interstitialAd != null) {
                    shareRouter.interstitialAd.show(shareRouter.activity);
                    shareRouter.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("applovinadss", shareRouter.activity.getClass().getSimpleName());
                            shareRouter.launchNextActivity(intent1);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            switch (PreferenceManager.getAdSetting()) {
                                case "applovin":
                                    shareRouter.showAdMobAd(intent1);
                                    break;
                                case "facebook":
                                    break;
                                case "appnext":
                                    shareRouter.showApplovinAd(intent1);
                                    break;
                                case "google":
                                    shareRouter.showApplovinAd(intent1);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            shareRouter.interstitialAd = null;
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                shareRouter.interstitialAd = null;
                shareRouter.launchNextActivity(intent1);

            }
        });
    }
}
