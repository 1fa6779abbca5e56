/*
 * Shows a full-screen interstitial ad from one of four networks, then starts the given Intent and
 * finishes the current Activity. checkVersionAndShowAd is the entry point. If the stored version
 * matches, it picks a network from PreferenceManager.getAdSetting(); otherwise it shows a blocking
 * update dialog. Each show method reads its unit id from PreferenceManager.prefs, loads the ad,
 * shows it once loaded, and calls startNextActivity when the ad is closed. On failure, most
 * handlers look up the ad setting again to choose the next network, so several networks can be
 * tried before navigation. The AdMob path falls back to loadAdxInterstitial, which navigates if it
 * fails too.
 */
package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bravilin.photolab.activity.FirstScreenActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

public class InterstitialAdHelper {


    /**
     * Shared by every callback below: ads are shown on it, and it is the Activity started from and
     * finished.
     */
    public Activity activity;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void showApplovinInterstitial(Intent intent) {
        // A new AppLovin ad is created on each call, with the unit id stored under
        // "applovin_ineterstitial_splash". Loading starts only at loadAd() below, and the listener
        // drives everything after that.
        MaxInterstitialAd applovinAd = new MaxInterstitialAd(PreferenceManager.prefs.getString("applovin_ineterstitial_splash",""),activity);
        applovinAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd ad) {
                // The ad reports loaded but may still not be ready to show. In that case the same
                // fallback table as a load failure is used.
                if (applovinAd.isReady()) {
                    applovinAd.showAd();

                } else {
                    // Fallback by ad setting: google and facebook go to Appnext, applovin goes to
                    // AdMob, and appnext navigates directly. Any other value matches no case, so
                    // nothing further happens.
                    switch (PreferenceManager.getAdSetting()) {
                        case "google":
                            showAppnextInterstitial(intent);
                            break;
                        case "applovin":
                            showAdmobInterstitial(intent);
                            break;
                        case "facebook":
                            showAppnextInterstitial(intent);
                            break;
                        case "appnext":
                            startNextActivity(intent);
                            break;
                    }

                }


            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Same fallback table as the not-ready branch above. For example, with setting
                // "applovin", a failed load moves on to showAdmobInterstitial.
                switch (PreferenceManager.getAdSetting()) {
                    case "google":
                        showAppnextInterstitial(intent);
                        break;
                    case "applovin":
                        showAdmobInterstitial(intent);
                        break;
                    case "facebook":
                        showAppnextInterstitial(intent);
                        break;
                    case "appnext":
                        startNextActivity(intent);
                        break;
                }

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure after a successful load follows the same fallback table.
                switch (PreferenceManager.getAdSetting()) {
                    case "google":
                        showAppnextInterstitial(intent);
                        break;
                    case "applovin":
                        showAdmobInterstitial(intent);
                        break;
                    case "facebook":
                        showAppnextInterstitial(intent);
                        break;
                    case "appnext":
                        startNextActivity(intent);
                        break;
                }

            }


            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

                // Navigation waits until the user closes the ad, so the next screen never opens
                // underneath it.
                startNextActivity(intent);
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }
        });
        applovinAd.loadAd();
    }

    public void showAppnextInterstitial(Intent intent){
        try {
            // Builds an Appnext interstitial with the unit id stored under
            // "appnext_ineterstitial_splash". Every callback must be registered before loadAd() is
            // called further down.
            Interstitial appnextAd = new Interstitial(activity,PreferenceManager.prefs.getString("appnext_ineterstitial_splash",""));

            appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerID) {

                    // If the ad is not actually loaded, it navigates instead of showing, so the
                    // user is not left waiting.
                    if (appnextAd.isAdLoaded()){
                        appnextAd.showAd();
                    } else {
                        startNextActivity(intent);
                    }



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

                    // Closing the ad is what moves the user on to the target Activity.
                    startNextActivity(intent);
                }
            });

            appnextAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String bannerID) {
                    // Only the "appnext" setting falls through to AdMob; google, applovin and
                    // facebook navigate directly. So with setting "google", the chain AppLovin →
                    // Appnext → error ends in navigation.
                    switch (PreferenceManager.getAdSetting()) {
                        case "google":
                            startNextActivity(intent);
                            break;
                        case "applovin":
                            startNextActivity(intent);
                            break;
                        case "facebook":
                            startNextActivity(intent);
                            break;
                        case "appnext":
                            showAdmobInterstitial(intent);
                            break;
                    }
                }
            });

            // A placement id of "NA" means no ad is loaded, and the method goes straight to the
            // target Activity.
            if (!appnextAd.getPlacementID().equals("NA")){
                appnextAd.loadAd();

            } else {

                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void checkVersionAndShowAd(Intent intent){
        // Starts the Google Mobile Ads SDK before any path that can reach AdMob or AdX. The second
        // argument is taken from FirstScreenActivity.
        MobileAds.initialize(activity, FirstScreenActivity.defaultValue);

        // Ads are shown only when the stored version_code equals "2.5.0" exactly. Any other stored
        // value, or none, shows the update dialog.
        if(PreferenceManager.prefs.getString("version_code","").equals("2.5.0")){
            switch (PreferenceManager.getAdSetting()) {
                case "google":
                    showAdmobInterstitial(intent);
                    break;
                case "applovin":
                    showApplovinInterstitial(intent);
                    break;
                case "facebook":
                    showFacebookInterstitial(intent);
                    break;
                case "appnext":
                    showAppnextInterstitial(intent);
                    break;


            }


        }else{
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_update);
            // Full screen: the flag is passed as both value and mask.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Back presses and outside touches cannot dismiss the dialog, so only its buttons can
            // close it.
            dialog.setCancelable(false);

            TextView version = dialog.findViewById(R.id.version_name);

            // Prefixes the stored version with "V"; for example, "2.6.0" is shown as "V2.6.0".
            version.setText("V"+ PreferenceManager.prefs.getString("version_code",""));
            dialog.findViewById(R.id.playlink).setOnClickListener(new PlayLinkClickListener(this));

            // The listener receives this helper, the dialog and the target intent.
            dialog.findViewById(R.id.not_click).setOnClickListener(new NotClickListener(this,dialog,intent));


            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
    }
    /**
     * Finishing right after starting removes this Activity from the back stack. Every successful
     * or exhausted ad path ends here.
     */
    public void startNextActivity(Intent intent){
        activity.startActivity(intent);
        activity.finish();
    }

    public void showFacebookInterstitial(Intent intent){

        try {
            // Creates a Meta Audience Network interstitial using the unit id stored under
            // "fb_ineterstitial_splash".
            com.facebook.ads.InterstitialAd facebookAd = new com.facebook.ads.InterstitialAd(activity,PreferenceManager.prefs.getString("fb_ineterstitial_splash",""));
            // The listener is attached through the load config, and the built config is passed to
            // loadAd below.
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    // Interstitial ad displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Interstitial dismissed callback

                    startNextActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d("TAG", "ADD ERROR = " + adError.getErrorCode()+ adError.getErrorMessage());
                    // Fallback by ad setting: google and appnext go to AppLovin, applovin goes to
                    // Appnext, and facebook goes to AdMob. For example, with setting "facebook", a
                    // Meta error leads to AdMob, then AdX, then navigation.
                    switch (PreferenceManager.getAdSetting()) {
                        case "google":
                            showApplovinInterstitial(intent);
                            break;
                        case "applovin":
                            showAppnextInterstitial(intent);
                            break;
                        case "facebook":
                            showAdmobInterstitial(intent);
                            break;
                        case "appnext":
                            showApplovinInterstitial(intent);
                            break;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // If the ad is not actually loaded, it navigates instead of showing.
                    if (facebookAd.isAdLoaded()){
                        facebookAd.show();
                    } else {
                        startNextActivity(intent);
                    }



                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            }).build();

            // The "NA" placement id skips loading and navigates at once, the same as in the
            // Appnext path.
            if (!facebookAd.getPlacementId().equals("NA")){
                facebookAd.loadAd(loadAdConfig);

            } else {

                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e){
            // Any exception while building or loading still moves the user on, so the flow does
            // not stop on this screen.
            activity.startActivity(intent);
            activity.finish();
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently loaded AdMob or AdX ad. It is written by both showAdmobInterstitial
     * and the static loadAdxInterstitial, and set to null when a load fails.
     */
    public InterstitialAd interstitialAd;

    /**
     * Loads an AdMob interstitial using the unit id stored under "admob_ineterstitial_splash",
     * with a default AdRequest.
     */
    public final void showAdmobInterstitial(final Intent intent) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, PreferenceManager.prefs.getString("admob_ineterstitial_splash",""), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Kept in the field so the dismiss callback below is attached to the same
                        // ad that was shown.
                        interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Code to be executed when the interstitial ad is closed.
                                    startNextActivity(intent);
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

                        // AdMob failure always moves on to AdX, whatever the ad setting is.
                        loadAdxInterstitial(InterstitialAdHelper.this,intent);
                    }
                });
    }

    /**
     * A second Google attempt using the "adx_ineterstitial_splash" unit. Because the method is
     * static, the helper is passed in for its activity, its ad field and its navigation. It is the
     * last step in the AdMob chain.
     */
    public static void loadAdxInterstitial(final InterstitialAdHelper helper, final Intent intent) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(helper.activity, PreferenceManager.prefs.getString("adx_ineterstitial_splash",""), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        helper.interstitialAd = ad;
                        Log.i("TAG", "onAdLoaded");
                        if (helper.interstitialAd != null) {
                            helper.interstitialAd.show(helper.activity);
                            helper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Code to be executed when the interstitial ad is closed.
                                    helper.startNextActivity(intent);
                                }
                            });

                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");



                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        helper.interstitialAd = null;
                        // If AdX also fails, the user is sent on to the target Activity, which
                        // ends the chain.
                        helper.startNextActivity(intent);
                    }
                });
    }

}
