/*
 * Shows or hides a native ad container depending on whether an ad loaded, and starts another
 * native ad load when one fails. On failure it hides the container and reads the "adx_native" unit
 * id from shared preferences, using an empty string if it is absent. It then builds a new AdLoader
 * whose unified-native listener and ad listener both get the same owner and container, and loads
 * it with the owner's request.
 */
package com.bravilin.photolab;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.bravilin.photolab.utils.PreferenceManager;

public class AdMobNativeAdListener extends AdListener {
    public final FrameLayout container;
    public final AdManager owner;

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int errorCode) {
        this.container.setVisibility(View.GONE);
        AdManager owner = this.owner;
        FrameLayout frameLayout = this.container;
        AdLoader.Builder builder = new AdLoader.Builder(owner.activity, PreferenceManager.prefs.getString("adx_native", ""));
        builder.forUnifiedNativeAd(new AdMobNativeListener(owner, frameLayout));
        builder.withAdListener(new AdVisibilityListener(owner, frameLayout)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(owner.buildAdRequest());
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        super.onAdLoaded();
        // The container becomes visible only once an ad has loaded.
        this.container.setVisibility(View.VISIBLE);
    }

    public AdMobNativeAdListener(AdManager adManager, FrameLayout frameLayout) {
        this.owner = adManager;
        this.container = frameLayout;
    }
}
