/*
 * Shows one full-screen interstitial from the AppLovin, Appnext, Facebook or Google ad SDKs, each
 * started by its own show method with a unit id read from PreferenceManager.prefs. When a network
 * fails to load or show, its callback picks the next network from a switch on
 * PreferenceManager.getAdSetting(), so that setting decides the fallback chain. With "facebook",
 * for example, a Facebook error moves to showAdMobInterstitial, and a failed AdMob load then moves
 * on to loadAdxAd. Closing an ad, or reaching the end of a chain, usually leads to showRateDialog,
 * which dismisses the shared dialog field and opens a rating prompt.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

public class InterstitialAdManager {
    public Activity activity;
    /**
     * Must be assigned by the caller before any path reaches showRateDialog, because that method
     * dismisses it unconditionally.
     */
    public Dialog dialog;
    /**
     * Holds the last Google interstitial loaded by showAdMobInterstitial, and is set back to null
     * when a load fails.
     */
    public InterstitialAd adMobInterstitial;

    /**
     * The activity given here is the context for every ad SDK call, for the rate dialog and for
     * the store intent.
     */
    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads an interstitial with the "adx_ineterstitial_back" unit id. The loaded ad is handled by
     * AdMobLoadCallback, not by this method.
     */
    public static void loadAdxAd(InterstitialAdManager manager) {
        AdRequest request = new AdRequest.Builder().build();
        // A missing key still sends the request, with an empty unit id rather than skipping the
        // load.
        InterstitialAd.load(manager.activity, PreferenceManager.prefs.getString("adx_ineterstitial_back", ""), request, new AdMobLoadCallback(manager));
    }

    public void showApplovinAd() {
        // Builds a fresh ad object on every call, so each call performs its own new load.
        final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(PreferenceManager.prefs.getString("applovin_ineterstitial_back", ""), this.activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Closing the shown ad ends the flow at the rate prompt.
                InterstitialAdManager.this.showRateDialog();
            }

            @Override
            public void onAdLoadFailed(String str, MaxError maxError) {
                // onAdLoaded and onAdDisplayFailed use the same fallback table: google and
                // facebook go to Appnext, appnext ends at the rate dialog, applovin tries AdMob,
                // and any other value stops with nothing shown.
                String adSetting = PreferenceManager.getAdSetting();
                switch (adSetting) {
                    case "google":
                        InterstitialAdManager.this.showAppNextAd();
                        break;
                    case "appnext":
                        InterstitialAdManager.this.showRateDialog();
                        break;
                    case "facebook":
                        InterstitialAdManager.this.showAppNextAd();
                        break;
                    case "applovin":
                        InterstitialAdManager.this.showAdMobInterstitial();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // A load callback can still arrive while the ad is not ready, and that case takes
                // the same fallback as a load failure.
                if (maxInterstitialAd.isReady()) {
                    maxInterstitialAd.showAd();
                } else {
                    String adSetting = PreferenceManager.getAdSetting();
                    switch (adSetting) {
                        case "google":
                            InterstitialAdManager.this.showAppNextAd();
                            break;
                        case "appnext":
                            InterstitialAdManager.this.showRateDialog();
                            break;
                        case "facebook":
                            InterstitialAdManager.this.showAppNextAd();
                            break;
                        case "applovin":
                            InterstitialAdManager.this.showAdMobInterstitial();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                String adSetting = PreferenceManager.getAdSetting();
                switch (adSetting) {
                    case "google":
                        InterstitialAdManager.this.showAppNextAd();
                        break;
                    case "appnext":
                        InterstitialAdManager.this.showRateDialog();
                        break;
                    case "facebook":
                        InterstitialAdManager.this.showAppNextAd();
                        break;
                    case "applovin":
                        InterstitialAdManager.this.showAdMobInterstitial();
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is attached before loading so that the callbacks above receive the outcome.
        maxInterstitialAd.loadAd();
    }

    public void showAppNextAd() {
        try {
            // Any exception thrown here is only printed, so this path then shows neither an ad nor
            // the rate dialog.
            final Interstitial interstitial = new Interstitial(this.activity, PreferenceManager.prefs.getString("appnext_ineterstitial_back", ""));
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String str) {
                    // The ad is shown only when the SDK reports it loaded; otherwise the flow goes
                    // straight to the rate dialog instead of to another network.
                    if (!interstitial.isAdLoaded()) {
                        InterstitialAdManager.this.showRateDialog();
                    } else {
                        interstitial.showAd();
                    }
                }
            });
            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                }
            });
            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    InterstitialAdManager.this.showRateDialog();
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String str) {
                    // An Appnext error falls back to another network only when the setting is
                    // appnext, which goes to AdMob. The settings google, facebook and applovin end
                    // at the rate dialog, and other values do nothing.
                    String adSetting = PreferenceManager.getAdSetting();
                    switch (adSetting) {
                        case "google":
                            InterstitialAdManager.this.showRateDialog();
                            break;
                        case "appnext":
                            InterstitialAdManager.this.showAdMobInterstitial();
                            break;
                        case "facebook":
                            InterstitialAdManager.this.showRateDialog();
                            break;
                        case "applovin":
                            InterstitialAdManager.this.showRateDialog();
                            break;
                        default:
                            break;
                    }
                }
            });
            // A placement id equal to "NA" is treated as no placement: no request is made and the
            // rate dialog opens at once.
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                showRateDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRateDialog() {
        // The caller's dialog is dismissed before the prompt takes its place; a null dialog field
        // makes this line throw.
        this.dialog.dismiss();
        final RateDialog rateDialog = new RateDialog(this.activity);
        rateDialog.setContentView(R.layout.dailog_rate);
        // The prompt is not cancelable, so back presses and outside taps do nothing, and only the
        // ok and cancle buttons close it.
        rateDialog.setCancelable(false);
        LinearLayout linearLayout = rateDialog.findViewById(R.id.ll_native_ads);
        linearLayout.setVisibility(View.VISIBLE);
        // A separate AdManager fills the native ad container inside the prompt.
        new AdManager(this.activity).showNativeAd(linearLayout);
        rateDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page built from this app's own package name, then closes the
                // prompt.
                InterstitialAdManager.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + InterstitialAdManager.this.activity.getPackageName())));
                rateDialog.dismiss();
            }
        });
        rateDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });
        // A transparent window background replaces the dialog's default frame.
        rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rateDialog.show();
    }

    public void showFacebookAd() {
        try {
            // The unit id comes from "fb_ineterstitial_back", and an empty default still builds
            // the ad object.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this.activity, PreferenceManager.prefs.getString("fb_ineterstitial_back", ""));
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        InterstitialAdManager.this.showRateDialog();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The error code and message are appended with no separator, so code 1001 with
                    // message "No fill" logs as "1001No fill" after the prefix.
                    StringBuilder errorMessage = StringUtils.newBuilder("ADD ERROR = ");
                    errorMessage.append(adError.getErrorCode());
                    errorMessage.append(adError.getErrorMessage());
                    Log.d("TAG", errorMessage.toString());
                    // The fallback table here is: google and appnext move to AppLovin, facebook to
                    // AdMob, applovin to Appnext, and other values stop here.
                    String adSetting = PreferenceManager.getAdSetting();
                    switch (adSetting) {
                        case "google":
                            InterstitialAdManager.this.showApplovinAd();
                            break;
                        case "appnext":
                            InterstitialAdManager.this.showApplovinAd();
                            break;
                        case "facebook":
                            InterstitialAdManager.this.showAdMobInterstitial();
                            break;
                        case "applovin":
                            InterstitialAdManager.this.showAppNextAd();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    InterstitialAdManager.this.showRateDialog();
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build();
            // Uses the same "NA" check as showAppNextAd: there is no load and the rate dialog
            // appears right away.
            if (!interstitialAd.getPlacementId().equals("NA")) {
                interstitialAd.loadAd(loadAdConfig);
            } else {
                showRateDialog();
            }
        } catch (Exception e) {
            // Unlike showAppNextAd, a thrown exception here still ends at the rate dialog.
            showRateDialog();
            e.printStackTrace();
        }
    }

    /**
     * Loads and then immediately shows a Google interstitial, and a failed load hands over to
     * loadAdxAd with the second unit id. Both AdMobLoadCallback methods are overridden without
     * calling super, so that class's own handling does not run on this path.
     */
    public final void showAdMobInterstitial() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(this.activity, PreferenceManager.prefs.getString("admob_ineterstitial_back", ""), request, new AdMobLoadCallback(this) {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                // Clears the failed ad before retrying with the Adx unit.
                InterstitialAdManager.this.adMobInterstitial = null;
                InterstitialAdManager.loadAdxAd(InterstitialAdManager.this);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                InterstitialAdManager.this.adMobInterstitial = interstitialAd;
                Log.i("TAG", "onAdLoaded");
                // The field was assigned just above, so this check fails only if the SDK passed
                // null.
                if (InterstitialAdManager.this.adMobInterstitial != null) {
                    InterstitialAdManager.this.adMobInterstitial.show(InterstitialAdManager.this.activity);
                    // The content callback is attached after show() and is given this load
                    // callback, not the manager.
                    InterstitialAdManager.this.adMobInterstitial.setFullScreenContentCallback(new AdCallback(this));
                    return;
                }
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        });
    }
}
