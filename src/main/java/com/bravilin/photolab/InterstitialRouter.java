/*
 * Shows a full-screen interstitial ad from one of four SDKs (AppLovin MAX, Appnext, Facebook
 * Audience Network or Google Mobile Ads), then starts the given Intent and finishes the current
 * Activity. Ad unit ids are read from PreferenceManager.prefs. When a load or display fails, the
 * string from PreferenceManager.getAdSetting() picks which network's method runs next, so calls
 * chain across networks. A closed ad or a terminal branch calls launchNextActivity. The activity
 * field is used by every path, and interstitialAd holds the Google ad between loading and showing.
 */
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
 * Each show method builds a new SDK ad object on every call; only the activity and the Google ad
 * are kept as fields.
 */
public class InterstitialRouter {
    /**
     * Serves as the context for every SDK load and is the activity finished once the next one
     * starts.
     */
    public Activity activity;
    /**
     * Set when a Google ad loads, and cleared once it is shown or fails to load.
     */
    public InterstitialAd interstitialAd;

    public InterstitialRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * AppLovin MAX path: creates an ad for the stored unit id, attaches the listener before
     * calling loadAd so that load results reach it, and shows the ad from onAdLoaded.
     */
    public void showApplovinAd(final Intent intent) {
        String id = PreferenceManager.prefs.getString("applovin_ineterstitial_insides", "");
        final MaxInterstitialAd maxAd = new MaxInterstitialAd(id, activity);
        maxAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // isReady is checked again before showing; if the ad is not ready, the same
                // fallback runs as on a load failure.
                if (maxAd.isReady())
                    maxAd.showAd();
                else {
                    // Fallback by setting: "applovin" tries AdMob, "facebook" and "google" try
                    // Appnext, and "appnext" goes straight to the next activity. Any other value
                    // matches no case.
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
                // Uses the same fallback table as when the ad was not ready.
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
                // Normal end of the MAX path: the user closed the ad, so navigation continues.
                launchNextActivity(intent);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Worked chain for setting "applovin": this calls showAdMobAd. If that load fails,
                // loadAdMobAd tries the adx unit, and if that fails too, launchNextActivity runs.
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
        maxAd.loadAd();
    }

    /**
     * Appnext path with the same pattern: build the ad, register callbacks, then load. Closing the
     * ad continues to the next activity.
     */
    public void showAppnextAd(final Intent intent) {
        try {
            final Interstitial appnextAd;
            appnextAd = new Interstitial(activity, PreferenceManager.prefs.getString("appnext_ineterstitial_insides", ""));
            appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerId) {
                    // If the load callback arrives without a loaded ad, navigation continues
                    // instead of waiting.
                    if (!appnextAd.isAdLoaded())
                        launchNextActivity(intent);
                    else
                        appnextAd.showAd();
                }
            });
            appnextAd.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });
            appnextAd.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            appnextAd.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    launchNextActivity(intent);
                }
            });
            appnextAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {

                    // Only setting "appnext" moves on to AdMob; "applovin", "facebook" and
                    // "google" go directly to the next activity.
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
            // A placement id of "NA" skips loading and immediately runs the same two steps as
            // launchNextActivity.
            if (!appnextAd.getPlacementID().equals("NA"))
                appnextAd.loadAd();
            else {
                activity.startActivity(intent);
                activity.finish();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the target and then finishes this activity, which removes it from the back stack.
     * This is the shared final step of the ad paths.
     */
    public void launchNextActivity(Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Facebook Audience Network path: the listener is attached through the load config rather than
     * set on the ad object.
     */
    public void showFacebookAd(final Intent intent) {


        try {
            final com.facebook.ads.InterstitialAd facebookAd;
            facebookAd = new com.facebook.ads.InterstitialAd(activity, PreferenceManager.prefs.getString("fb_ineterstitial_insides", ""));

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    launchNextActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("TAG", "ADD ERROR = " + adError.getErrorCode() + adError.getErrorMessage());
                    // Setting "applovin" goes to Appnext, "facebook" to AdMob, and "appnext" and
                    // "google" to AppLovin MAX.
                    switch (PreferenceManager.getAdSetting()) {
                        case "applovin":
                            showAppnextAd(intent);
                            break;
                        case "facebook":
                            showAdMobAd(intent);
                            break;
                        case "appnext":
                            showApplovinAd(intent);
                            break;
                        case "google":
                            showApplovinAd(intent);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // As with Appnext, a load callback without a loaded ad continues to the next
                    // activity.
                    if (!facebookAd.isAdLoaded())
                        launchNextActivity(intent);
                    else
                        facebookAd.show();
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

            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            // The same "NA" placement check as in the Appnext path decides whether to load or to
            // move on at once.
            if (!facebookAd.getPlacementId().equals("NA"))
                facebookAd.loadAd(loadAdConfig);
            else {
                activity.startActivity(intent);
                activity.finish();

            }

        } catch (Exception e) {
            // Any exception while setting up or loading still starts the next activity; the stack
            // trace is printed afterwards.
            activity.startActivity(intent);
            activity.finish();
            e.printStackTrace();
        }
    }

    /**
     * Google Mobile Ads path using the admob unit id. A load failure hands over to loadAdMobAd,
     * which tries once more with the adx unit id.
     */
    public final void showAdMobAd(Intent intent) {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = PreferenceManager.prefs.getString("admob_ineterstitial_insides", "");
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                // The loaded ad is kept in the shared field so that the content callbacks can
                // reach it and clear it.
                interstitialAd = loadedAd;
                Log.i("TAG", "onAdLoaded");
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Closing the ad is the normal end of this path.
                            launchNextActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // On a show failure, "applovin" loads AdMob again, "appnext" and
                            // "google" try AppLovin MAX, and "facebook" has a case with no action.
                            switch (PreferenceManager.getAdSetting()) {
                                case "applovin":
                                    showAdMobAd(intent);
                                    break;
                                case "facebook":
                                    break;
                                case "appnext":
                                    showApplovinAd(intent);
                                    break;
                                case "google":
                                    showApplovinAd(intent);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Clearing the field here marks the ad as used, since a Google
                        // interstitial object is shown only once.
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
                // The field is cleared before the retry so no earlier ad is kept.
                interstitialAd = null;
                // Passes this router explicitly because loadAdMobAd is static.
                loadAdMobAd(InterstitialRouter.this,intent);

            }
        });
    }

    /**
     * Static second Google attempt on the adx unit id, working through the given router's fields
     * and activity. requireNonNull makes a null router fail at once rather than inside a later
     * callback.
     */
    public static void loadAdMobAd(InterstitialRouter router, Intent intent) {
        Objects.requireNonNull(router);
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = PreferenceManager.prefs.getString("adx_ineterstitial_insides", "");
        InterstitialAd.load(router.activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                router.interstitialAd = loadedAd;
                Log.i("TAG", "onAdLoaded");
                if (router.interstitialAd != null) {
                    router.interstitialAd.show(router.activity);
                    router.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("applovinadss", router.activity.getClass().getSimpleName());
                            router.launchNextActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Uses the same show-failure table as showAdMobAd, including
                            // "applovin" leading back to showAdMobAd.
                            switch (PreferenceManager.getAdSetting()) {
                                case "applovin":
                                    router.showAdMobAd(intent);
                                    break;
                                case "facebook":
                                    break;
                                case "appnext":
                                    router.showApplovinAd(intent);
                                    break;
                                case "google":
                                    router.showApplovinAd(intent);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            router.interstitialAd = null;
                        }
                    });
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                router.interstitialAd = null;
                // Terminal fallback: with both Google units failed to load, navigation continues
                // without an ad.
                router.launchNextActivity(intent);

            }
        });
    }
}
