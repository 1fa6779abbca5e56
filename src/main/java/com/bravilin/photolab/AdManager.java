/*
 * Chooses which of four ad networks serves interstitial, banner and native ads, using the string
 * from PreferenceManager.getAdSetting() ("google", "facebook", "applovin" or "appnext") and ad
 * unit ids read from PreferenceManager.prefs at call time. Interstitials sit between screens:
 * showAd or showAdWithCounter builds a progress dialog and asks one network for an ad. Each
 * network's failure callback then passes the same intent and activity_state to another network,
 * and the chain ends in startNextActivity. startNextActivity closes the shared adDialog and
 * performs the navigation coded by activity_state. Banner and native methods inflate a layout into
 * a caller's LinearLayout and hand the created views to separate listener classes, hiding that
 * layout when offline.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdkUtils;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

public class AdManager {
    /**
     * Progress dialog shared by every interstitial path. startNextActivity reads isShowing() on
     * most of its branches, so the dialog must be non-null before any chain ends there. That is
     * why showAd and showAdWithCounter create it before anything else can reach startNextActivity.
     */
    public Dialog adDialog;
    /**
     * Context for every dialog, inflater and ad SDK object here, and the activity that
     * startNextActivity starts from or finishes.
     */
    public Activity activity;
    public LinearLayout adLayout;
    /**
     * Set by the "google" case of showBannerAd; each such call replaces it with the newest banner.
     */
    public AdView admobBanner;
    /**
     * Set inline by the "facebook" case of showBannerAd, then used to build its load config;
     * replaced on each such call.
     */
    public com.facebook.ads.AdView facebookBanner;
    /**
     * Set by the "facebook" case of showNativeAd just before its load is requested.
     */
    public NativeAd facebookNativeAd;
    /**
     * Set by the "applovin" case of showNativeAd; replaced on each such call.
     */
    public MaxNativeAdLoader applovinNativeLoader;
    public MaxAd applovinAd;

    /**
     * Nothing is loaded here. Every show method reads the ad setting and unit ids when called, so
     * preference changes take effect on the next call.
     */
    public AdManager(Activity activity) {
        this.activity = activity;
    }


    // Open Another Activity After Ads
    public void showAd(Intent intent, int activity_state, boolean showProgress) {
        // Offline calls skip ads entirely. Online, the dialog is rebuilt from dialog_for_ads on
        // every call, with a transparent window, and is not cancelable by the user. Only the ad
        // callbacks or startNextActivity close it.
        if (isNetworkAvailable()) {
            adDialog=new Dialog(activity);
            adDialog.setContentView(R.layout.dialog_for_ads);
            adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            adDialog.setCancelable(false);
            // showProgress only controls visibility; the dialog is created either way so later
            // code can call isShowing() and dismiss() on it.
            if (showProgress)
                adDialog.show();

            // Each case picks the first network; the failure callbacks switch on the same setting,
            // so load failures try every network once. For "facebook" the order is Facebook,
            // showGoogleInterstitialFallback, showGoogleInterstitial, AppLovin, then Appnext,
            // whose error calls startNextActivity. A setting matching none of the four cases
            // requests no ad, and nothing here calls startNextActivity.
            switch (PreferenceManager.getAdSetting()){
                case "google":
                    showGoogleInterstitialFallback(intent, activity_state);
                    break;
                case "facebook":
                    showFacebookInterstitial(intent, activity_state);
                    break;
                case "applovin":
                    showAppLovinInterstitial(intent, activity_state);
                    break;
                case "appnext":
                    showAppnextInterstitial(intent, activity_state);
                    break;
            }
        } else {
            // startNextActivity calls adDialog.isShowing(), so a never-created dialog would throw
            // there. An existing dialog is reused.
            if (adDialog == null)
                adDialog = new Dialog(activity);
            startNextActivity(intent, activity_state);
        }
    }

    // Open Another Activity After Ads , with Ad Halt Counter
    public void showAdWithCounter(Intent intent, int activity_state, boolean showProgress) {

        // The dialog is built before the network check, so every branch, including the offline
        // one, reaches startNextActivity with a non-null adDialog.
        adDialog=new Dialog(activity);
        adDialog.setContentView(R.layout.dialog_for_ads);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCancelable(false);
        if (isNetworkAvailable()) {
            // The counter cycles from 0 up to the limit, which is the "ad_counter" preference
            // (default 2); only a counter of 0 shows an ad. With limit 2, the first call sees 0,
            // stores 1 and shows an ad. The second sees 1, stores 2 and skips. The third sees 2,
            // resets to 0 and skips. That gives one ad per three calls. The limit test runs first,
            // so a limit of 0 resets and skips on every call.
            if (PreferenceManager.getAdCounter() == PreferenceManager.prefs.getInt("ad_counter", 2)) {
                PreferenceManager.setAdCounter(0);
                startNextActivity(intent, activity_state);
            } else if (PreferenceManager.getAdCounter() == 0) {
                // The counter is advanced before the ad is requested, so a failing ad chain still
                // counts as the ad turn.
                PreferenceManager.setAdCounter(PreferenceManager.getAdCounter() + 1);
                if (showProgress)
                    adDialog.show();
                switch (PreferenceManager.getAdSetting()){
                    case "google":
                        showGoogleInterstitialFallback(intent, activity_state);
                        break;
                    case "facebook":
                        showFacebookInterstitial(intent, activity_state);
                        break;
                    case "applovin":
                        showAppLovinInterstitial(intent, activity_state);
                        break;
                    case "appnext":
                        showAppnextInterstitial(intent, activity_state);
                        break;
                }
            } else {
                // Counter values between 1 and limit-1 only advance the cycle and navigate at
                // once.
                PreferenceManager.setAdCounter(PreferenceManager.getAdCounter() + 1);
                startNextActivity(intent, activity_state);
            }
        } else {
            // Offline calls leave the counter unchanged, so the cycle resumes where it was once
            // the network returns.
            startNextActivity(intent, activity_state);
        }
    }

    // Show Admob Intersititial Ads
    public void showGoogleInterstitial(Intent intent, int activity_state) {
        // Second AdMob attempt, reached from showGoogleInterstitialFallback with the
        // "adx_ineterstitial_counter" unit. An exception during setup or loading skips ads and
        // navigates.
        try {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // If the ad is not ready inside onAdLoaded, the flow navigates directly rather
                    // than entering the failure chain, so the dialog is not left up.
                    if (!interstitialAd.isLoaded()) {
                        if (adDialog.isShowing())
                            adDialog.dismiss();
                        startNextActivity(intent, activity_state);
                    } else {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the ad is the success path: the progress dialog goes away, then
                    // navigation runs.
                    if (adDialog.isShowing())
                        adDialog.dismiss();
                    startNextActivity(intent, activity_state);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when the interstitial ad is failed to load.
                    switch (PreferenceManager.getAdSetting()) {
                        // Load failure continues the chain according to the setting. "google",
                        // "appnext" and "applovin" have not tried Facebook yet at this point and
                        // go there. "facebook" started with Facebook, so it moves on to AppLovin.
                        case "applovin":
                            showFacebookInterstitial(intent, activity_state);
                            break;
                        case "facebook":
                            showAppLovinInterstitial(intent, activity_state);
                            break;
                        case "appnext":
                            showFacebookInterstitial(intent, activity_state);
                            break;
                        case "google":
                            showFacebookInterstitial(intent, activity_state);
                            break;
                    }
                }
            });

            interstitialAd.setAdUnitId(PreferenceManager.prefs.getString("adx_ineterstitial_counter", ""));
            // A unit id of "NA" skips the request and navigates directly, ending the chain without
            // trying other networks.
            if (interstitialAd.getAdUnitId().equals("NA")) {
                if (adDialog.isShowing())
                    adDialog.dismiss();
                startNextActivity(intent, activity_state);
            }
            else
                interstitialAd.loadAd(buildAdRequest());

        } catch (Exception e) {
            // Setup exceptions are printed, and the user still reaches the next screen.
            startNextActivity(intent, activity_state);
            e.printStackTrace();
        }
    }

    // Applovin Intersititial Ads
    public void showAppLovinInterstitial(Intent intent, int activity_state) {
        // Load failure, display failure and a not-ready ad inside onAdLoaded all use the same
        // switch, so each leads to the same next step.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(PreferenceManager.prefs.getString("applovin_ineterstitial_counter", ""), activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (!interstitialAd.isReady()) {
                    // A not-ready ad is routed exactly like onAdLoadFailed.
                    switch (PreferenceManager.getAdSetting()) {
                        case "appnext":
                            startNextActivity(intent, activity_state);
                            break;
                        case "facebook":
                            showAppnextInterstitial(intent, activity_state);
                            break;
                        case "google":
                            showAppnextInterstitial(intent, activity_state);
                            break;
                        case "applovin":
                            showGoogleInterstitialFallback(intent, activity_state);
                            break;
                    }
                } else {
                    interstitialAd.showAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hiding a shown ad is the success path; startNextActivity also dismisses the
                // progress dialog.
                startNextActivity(intent, activity_state);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // "applovin" started with AppLovin, so it goes to the AdMob pair via
                // showGoogleInterstitialFallback. "facebook" and "google" go on to Appnext, the
                // last untried network. For "appnext", AppLovin is the final network in the chain,
                // so it navigates.
                switch (PreferenceManager.getAdSetting()) {
                    case "appnext":
                        startNextActivity(intent, activity_state);
                        break;
                    case "facebook":
                        showAppnextInterstitial(intent, activity_state);
                        break;
                    case "google":
                        showAppnextInterstitial(intent, activity_state);
                        break;
                    case "applovin":
                        showGoogleInterstitialFallback(intent, activity_state);
                        break;
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failure is routed like a load failure, so the user still moves on when
                // an ad loads but cannot be shown.
                switch (PreferenceManager.getAdSetting()) {
                    case "appnext":
                        startNextActivity(intent, activity_state);
                        break;
                    case "facebook":
                        showAppnextInterstitial(intent, activity_state);
                        break;
                    case "google":
                        showAppnextInterstitial(intent, activity_state);
                        break;
                    case "applovin":
                        showGoogleInterstitialFallback(intent, activity_state);
                        break;
                }
            }
        });
        interstitialAd.loadAd();
    }

    // Facebook Interstitial Ads
    public void showFacebookInterstitial(Intent intent, int activity_num) {
        try {
            // Placement id comes from "fb_ineterstitial_counter"; activity_num plays the same role
            // as activity_state in the other methods.
            com.facebook.ads.InterstitialAd facebookInterstitial = new com.facebook.ads.InterstitialAd(activity,
                    PreferenceManager.prefs.getString("fb_ineterstitial_counter", ""));
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            startNextActivity(intent, activity_num);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.d("TAG", "ADD ERROR = " + adError.getErrorCode() + adError.getErrorMessage());
                            // "facebook" started here and goes to the AdMob pair via
                            // showGoogleInterstitialFallback. "google" and "appnext" reach
                            // Facebook third and continue to AppLovin. "applovin" has tried
                            // everything except Appnext, so it goes there.
                            switch (PreferenceManager.getAdSetting()) {
                                case "appnext":
                                    showAppLovinInterstitial(intent, activity_num);
                                    break;
                                case "facebook":
                                    showGoogleInterstitialFallback(intent, activity_num);
                                    break;
                                case "google":
                                    showAppLovinInterstitial(intent, activity_num);
                                    break;
                                case "applovin":
                                    showAppnextInterstitial(intent, activity_num);
                                    break;
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // A not-ready ad navigates directly instead of trying another network.
                            if (!facebookInterstitial.isAdLoaded()) {
                                startNextActivity(intent, activity_num);
                            } else {
                                facebookInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    }).build();
            // The check runs after the config is built but before loadAd, so a "NA" placement only
            // navigates and makes no request.
            if (facebookInterstitial.getPlacementId().equals("NA")) {
                startNextActivity(intent, activity_num);
            } else
                facebookInterstitial.loadAd(loadAdConfig);

        } catch (Exception e) {
            startNextActivity(intent, activity_num);
            e.printStackTrace();
        }
    }

    // Appnext Interstitial Ads
    public void showAppnextInterstitial(Intent intent, int activity_state) {
        try {
            // Placement id comes from "appnext_ineterstitial_counter"; all callbacks are
            // registered before loadAd so none of them can be missed.
            Interstitial appnextInterstitial = new Interstitial(activity,
                    PreferenceManager.prefs.getString("appnext_ineterstitial_counter", ""));


            appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    // A not-ready ad navigates directly instead of trying another network.
                    if (!appnextInterstitial.isAdLoaded()) {
                        startNextActivity(intent, activity_state);
                    } else {
                        appnextInterstitial.showAd();
                    }
                }
            });
            appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });
            appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });
            appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    // Closing the ad is the success path.
                    startNextActivity(intent, activity_state);
                }
            });
            appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    // Only "appnext", which started here, continues, to
                    // showGoogleInterstitialFallback. For "facebook", "google" and "applovin",
                    // Appnext is the last network of the chain, so they navigate.
                    switch (PreferenceManager.getAdSetting()) {
                        case "appnext":
                            showGoogleInterstitialFallback(intent, activity_state);
                            break;
                        case "facebook":
                            startNextActivity(intent, activity_state);
                            break;
                        case "google":
                            startNextActivity(intent, activity_state);
                            break;
                        case "applovin":
                            startNextActivity(intent, activity_state);
                            break;
                    }
                }
            });

            // A "NA" placement skips the request and navigates.
            if (appnextInterstitial.getPlacementID().equals("NA")) {
                startNextActivity(intent, activity_state);
            } else
                appnextInterstitial.loadAd();

        } catch (Exception e) {
            startNextActivity(intent, activity_state);
            e.printStackTrace();
        }
    }

    // Show Banner Ads
    public void showBannerAd(LinearLayout linearLayout) {
        // Each online call appends another inflated banner_ads_layout to linearLayout; offline
        // only the visibility changes.
        if (isNetworkAvailable()) {
            linearLayout.setVisibility(View.VISIBLE);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.banner_ads_layout, null);
            linearLayout.addView(inflate);

            switch (PreferenceManager.getAdSetting()) {
                case "applovin":
                    // The AppLovin banner is placed in the facebook_banner container from
                    // banner_ads_layout.
                    LinearLayout bannerLayout = inflate.findViewById(R.id.facebook_banner).findViewById(R.id.facebook_banner);
                    MaxAdView adView = new MaxAdView(PreferenceManager.prefs.getString("applovin_banner", ""), activity);
                    adView.setListener(new AppLovinBannerListener(this, bannerLayout));
                    boolean isTablet = AppLovinSdkUtils.isTablet(activity);
                    // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels. For
                    // example, 50 dp at density 2.0 gives 100 px; width matches the parent.
                    int heightPx = AppLovinSdkUtils.dpToPx(activity, isTablet ? 90 : 50);
                    adView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx));
                    bannerLayout.addView(adView);
                    adView.loadAd();
                    break;

                case "google":
                    // The container id is taken from the AppLovin SDK's resource class rather than
                    // the app's R.
                    FrameLayout admobBannerLayout = inflate.findViewById(com.applovin.sdk.R.id.ad_view_container);
                    admobBanner = new AdView(activity);
                    admobBanner.setAdUnitId(PreferenceManager.prefs.getString("admob_banner", ""));
                    admobBannerLayout.addView(admobBanner);
                    AdSize adSize = AdSize.BANNER;
                    // Size and unit id are set before loadAd; the AdVisibilityListener is attached
                    // afterwards with the container holding the banner.
                    admobBanner.setAdSize(adSize);
                    admobBanner.loadAd(buildAdRequest());
                    admobBanner.setAdListener(new AdVisibilityListener(AdManager.this, admobBannerLayout));
                    break;
                case "appnext":
                    // The Appnext BannerView already exists in the inflated layout; it is made
                    // visible before and after loadAd, and its listener receives the view itself.
                    BannerView appNextBanner = inflate.findViewById(R.id.banner_ads);
                    appNextBanner.setVisibility(View.VISIBLE);
                    appNextBanner.setPlacementId(PreferenceManager.prefs.getString("appnext_banner", ""));
                    appNextBanner.loadAd(new BannerAdRequest());
                    appNextBanner.setVisibility(View.VISIBLE);
                    appNextBanner.setBannerListener(new AppnextBannerListener(this, appNextBanner));
                    break;
                case "facebook":
                    // The new AdView is stored in facebookBanner as it is added. Its listener gets
                    // the container and is passed through buildLoadAdConfig.
                    LinearLayout facebookBannerLayout = inflate.findViewById(R.id.facebook_banner);
                    facebookBannerLayout.addView(facebookBanner = new com.facebook.ads.AdView(activity
                            , PreferenceManager.prefs.getString("fb_banner", ""),
                            com.facebook.ads.AdSize.BANNER_HEIGHT_50));
                    FacebookBannerListener listener = new FacebookBannerListener(this, facebookBannerLayout);
                    facebookBanner.loadAd(
                            facebookBanner.buildLoadAdConfig()
                                    .withAdListener(listener)
                                    .build());


                    break;
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds AdMob's max_ad_content_rating network extra set to "MA", which caps ad content at the
     * mature-audience rating. Every AdMob banner, native and interstitial request in this class
     * uses this builder.
     */
    public AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "MA");
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    // Admob interstitial ads, falling back to showGoogleInterstitial when it fails
    public void showGoogleInterstitialFallback(Intent intent, int activity_num) {
        // First AdMob attempt in every chain, using the "admob_ineterstitial_insides" unit. Load
        // failure always continues to showGoogleInterstitial, the second AdMob unit, whatever the
        // setting.
        try {
            InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A not-ready ad dismisses the dialog and navigates without trying
                    // showGoogleInterstitial.
                    if (!interstitialAd.isLoaded()) {
                        {
                            if (adDialog.isShowing())
                                adDialog.dismiss();
                            startNextActivity(intent, activity_num);
                        }
                    } else
                        interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                    if (adDialog.isShowing())
                        adDialog.dismiss();
                    startNextActivity(intent, activity_num);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    showGoogleInterstitial(intent, activity_num);
                }
            });

            interstitialAd.setAdUnitId(PreferenceManager.prefs.getString("admob_ineterstitial_insides", ""));
            // All four cases make the same call, so a "NA" unit passes to showGoogleInterstitial
            // for any recognised setting. An unrecognised setting requests nothing here.
            if (interstitialAd.getAdUnitId().equals("NA"))
                switch (PreferenceManager.getAdSetting()) {
                    case "appnext":
                        showGoogleInterstitial(intent, activity_num);
                        break;
                    case "facebook":
                        showGoogleInterstitial(intent, activity_num);
                        break;
                    case "google":
                        showGoogleInterstitial(intent, activity_num);
                        break;
                    case "applovin":
                        showGoogleInterstitial(intent, activity_num);
                        break;
                }
            else
                interstitialAd.loadAd(buildAdRequest());

        } catch (Exception e) {
            startNextActivity(intent, activity_num);
            e.printStackTrace();
        }
    }

    public void showNativeAd(LinearLayout linearLayout) {
        // Each online call appends a new native_ads_layout to linearLayout. The container is made
        // visible after the switch, before any ad has loaded.
        if (isNetworkAvailable()) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.native_ads_layout, null);
            linearLayout.addView(inflate);

            switch (PreferenceManager.getAdSetting()) {
                case "google":
                    FrameLayout admobNativeContainer = inflate.findViewById(R.id.adContainer);
                    // The loader gets two listeners for the same container: AdMobNativeListener
                    // takes the unified native ad, and AdMobNativeAdListener takes the AdListener
                    // callbacks.
                    AdLoader.Builder admobNativeLoader = new AdLoader.Builder(activity, PreferenceManager.prefs.getString("admob_native", ""));
                    admobNativeLoader.forUnifiedNativeAd(new AdMobNativeListener(AdManager.this, admobNativeContainer));

                    admobNativeLoader.withAdListener(new AdMobNativeAdListener(this, admobNativeContainer))
                            .withNativeAdOptions(new NativeAdOptions.Builder()
                                    // Methods in the NativeAdOptions.Builder class can be
                                    // used here to specify individual options settings.
                                    .build())
                            .build()
                            .loadAd(buildAdRequest());
                    break;
                case "appnext":
                    // Appnext is served through a BannerView from the layout with the
                    // "appnext_native" placement, using the same listener type as the banner case.
                    BannerView appNextNative = inflate.findViewById(R.id.native_ads);
                    appNextNative.setPlacementId(PreferenceManager.prefs.getString("appnext_native", ""));
                    appNextNative.loadAd(new BannerAdRequest());
                    appNextNative.setVisibility(View.VISIBLE);
                    appNextNative.setBannerListener(new AppnextBannerListener(AdManager.this, appNextNative));
                    break;
                case "facebook":
                    // The Facebook native ad reuses FacebookBannerListener, with the
                    // NativeAdLayout as its target.
                    NativeAdLayout facebookAdNative = inflate.findViewById(R.id.native_ad_container);
                    facebookAdNative.setVisibility(View.VISIBLE);
                    facebookNativeAd = new NativeAd(activity, PreferenceManager.prefs.getString("fb_native", ""));
                    facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(new FacebookBannerListener(AdManager.this, facebookAdNative))
                            .build());

                    break;
                case "applovin":
                    FrameLayout nativeAdContainer = inflate.findViewById(R.id.applovinadContainer);
                    // The loader is kept in applovinNativeLoader; AppLovinNativeListener receives
                    // the container for the loaded ad.
                    applovinNativeLoader = new MaxNativeAdLoader(PreferenceManager.prefs.getString("applovin_native", ""), activity);
                    applovinNativeLoader.setNativeAdListener(
                            new AppLovinNativeListener(this, nativeAdContainer));
                    applovinNativeLoader.loadAd();
                    break;
            }
            linearLayout.setVisibility(View.VISIBLE);

        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }


    // Closes the ad dialog and continues according to activity_state
    public void startNextActivity(Intent intent, int activity_state) {

        // Codes 0 and 50 start the intent. 1 starts it for a result with request code 518, and 101
        // and 1032 use their own value as request code. 200 starts and finishes this activity.
        // 1025 starts for result, then finishes. 300 starts and finishes without touching the
        // dialog. 3 ignores the intent and asks to confirm exit. Any other value only dismisses
        // the dialog.
        if (activity_state == 0) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
        } else if (activity_state == 1) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 518);
        } else if (activity_state == 3) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            // The exit prompt can only be closed through its buttons. ExitDialogYesListener
            // receives this manager, and "No" uses the shared CancelDialogListener.INSTANCE.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Are you sure you want to exit this app?");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new ExitDialogYesListener(this));
            builder.setNegativeButton("No", CancelDialogListener.INSTANCE);

            AlertDialog alert = builder.create();
            alert.show();
        } else if (activity_state == 200) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
            activity.finish();
        } else if (activity_state == 300) {
            activity.startActivity(intent);
            activity.finish();
        } else if (activity_state == 101) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 101);
        } else if (activity_state == 1032) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 1032);
        } else if (activity_state == 50) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivity(intent);
        } else if (activity_state == 1025) {
            if (adDialog.isShowing())
                adDialog.dismiss();
            activity.startActivityForResult(intent, 1025);
            activity.finish();
        } else {
            if (adDialog.isShowing())
                adDialog.dismiss();

        }
    }

    public boolean isNetworkAvailable() {
        // Returns false when there is no active network, and true while it is connected or
        // connecting. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


}
