/*
 * Listens to full-screen ad events and, once an ad is dismissed or fails to show, opens the rate
 * dialog through the manager held by the AdMobLoadCallback host. When the ad appears, the
 * manager's interstitial reference is cleared.
 */
package com.bravilin.photolab;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.bravilin.photolab.utils.PreferenceManager;

public class AdCallback extends FullScreenContentCallback {

    public AdCallback(AdMobLoadCallback host) {
        this.host = host;
    }

    public final AdMobLoadCallback host;


    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        host.manager.showRateDialog();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        // Only the four listed ad settings open the rate dialog on failure; any other setting
        // value matches no case and shows nothing.
        switch (PreferenceManager.getAdSetting()) {
            case "google":
                host.manager.showRateDialog();
                break;
            case "facebook":
                host.manager.showRateDialog();
                break;
            case "appnext":
                host.manager.showRateDialog();
                break;
            case "applovin":
                host.manager.showRateDialog();
                break;
        }


    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is dropped as soon as the ad is shown, before it is dismissed.
        host.manager.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
