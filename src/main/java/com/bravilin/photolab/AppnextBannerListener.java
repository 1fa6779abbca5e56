package com.bravilin.photolab;

import android.view.View;

import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;

/**
 * Hides an Appnext banner or native view when its ad fails to load.
 */
public class AppnextBannerListener extends BannerListener {
    public final AdManager owner;
    public final BannerView bannerView;

    public AppnextBannerListener(AdManager owner, BannerView bannerView) {
        this.owner = owner;
        this.bannerView = bannerView;
    }

    @Override
    public void onError(AppnextError error) {
        // Hides only this view. The owner and its other ads are not changed, and no reload is
        // attempted.
        bannerView.setVisibility(View.GONE);
    }
}
